package extensions

import android.app.Activity
import dialog.ConfirmDialog
import java.util.Locale

/** The add-member button: members join a family through an invitation. */
fun Activity.add() = openScreen(INVITATION)

/** The members row of a profile invites more members to the family. */
@Suppress("UNUSED_PARAMETER")
fun Activity.invite(profileId: Long) = openScreen(INVITATION)

fun Activity.confirm(title: String, message: String, onConfirm: () -> Unit) =
    ConfirmDialog(this, title, message, onConfirm).show()

fun String.capitalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
