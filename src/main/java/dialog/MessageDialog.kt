package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity

/**
 * Dialog with a title, a message and an OK button that runs [onConfirm]. A bound screen that
 * answers false to shouldShowDialog() shows none; the screen's dismissDialog() closes the last one.
 */
open class MessageDialog(
    private val context: Context,
    private val title: CharSequence?,
    private val message: CharSequence?,
    private val onShowListener: DialogInterface.OnShowListener? = null,
    private val onConfirm: () -> Unit = {},
) {
    protected open fun AlertDialog.Builder.buttons(): AlertDialog.Builder =
        setPositiveButton(R.string.base_ok) { _, _ -> onConfirm() }

    fun show(): AlertDialog? {
        val host = context as? BaseActivity<*>
        if (host?.shouldShowDialog() == false || (context as? Activity)?.isFinishing == true) return null
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(message).buttons().create()
        dialog.setOnShowListener(onShowListener)
        host?.trackDialog(dialog)
        dialog.show()
        return dialog
    }
}

/** Yes/No dialog; yes runs [onConfirm], by default closing the screen that shows it. */
class ConfirmDialog(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    private val onConfirm: () -> Unit = { (context as? Activity)?.finish() },
    private val onCancel: () -> Unit = {},
) : MessageDialog(context, title, message) {
    override fun AlertDialog.Builder.buttons(): AlertDialog.Builder =
        setPositiveButton(R.string.base_yes) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.base_no) { _, _ -> onCancel() }
}
