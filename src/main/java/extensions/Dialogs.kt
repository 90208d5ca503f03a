/*
 * Shows an untitled message dialog or a yes/no confirmation on the activity. Either returns null
 * when MessageDialog.show declines to show it.
 */
package extensions

import android.app.Activity
import dialog.ConfirmDialog
import dialog.MessageDialog

fun Activity.showErrorDialog(message: String, onConfirm: () -> Unit = {}) =
    MessageDialog(this, null, message, onConfirm = onConfirm).show()

fun Activity.showConfirmationDialog(message: String, onConfirm: () -> Unit, onCancel: () -> Unit = {}) =
    ConfirmDialog(this, null, message, onConfirm, onCancel).show()
