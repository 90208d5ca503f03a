package dialog

import com.weldato.famileo.app.BaseActivity
import errors.ErrorDialogs
import errors.ErrorDisplay
import extensions.showErrorDialog

/** A screen's error reports: the generic error and one message in dialogs, form errors listed in its error area. */
class DialogManager(private val screen: BaseActivity<*>) {
    fun showError() = ErrorDialogs.showDefault(screen)

    fun showErrorDialog(message: Int) = screen.showErrorDialog(screen.getString(message))

    fun showFormErrors(errors: List<Int>) = ErrorDisplay.showErrors(screen.messageContainer, errors)
}
