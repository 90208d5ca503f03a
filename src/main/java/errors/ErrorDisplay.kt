package errors

import android.app.Activity
import android.view.ViewGroup
import com.weldato.famileo.R
import extensions.showErrorDialog
import logging.AppLogger.Companion.showErrors

/** Form errors listed in a screen's error container. */
object ErrorDisplay {
    fun showErrors(container: ViewGroup, errorStringIds: List<Int>) =
        container.showErrors(errorStringIds.map(container.context::getString))

    fun showError(container: ViewGroup) = showErrors(container, listOf(R.string.base_generic_error))
}

/** Errors shown in a dialog on the screen. */
object ErrorDialogs {
    fun showDefault(host: Activity) = host.showErrorDialog(host.getString(R.string.base_generic_error))

    fun show(host: Activity, messages: List<String>) = host.showErrorDialog(messages.joinToString("\n"))
}
