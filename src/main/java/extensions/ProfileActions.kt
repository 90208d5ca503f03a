package extensions

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.navigation.goToInvitation
import dialog.ConfirmDialog
import java.util.Locale

/** The members row of a profile invites more members to the family. */
@Suppress("UNUSED_PARAMETER")
fun AppCompatActivity.invite(profileId: Long) = goToInvitation()

fun Activity.confirm(title: String, message: String, onConfirm: () -> Unit) =
    ConfirmDialog(this, title, message, onConfirm).show()

fun String.capitalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
