package popups

import android.app.Activity
import dialog.MessageDialog

/** Popup with a title, a message and one OK button. */
fun showOneButtonPopUp(activity: Activity, title: CharSequence, message: CharSequence) =
    MessageDialog(activity, title, message).show()
