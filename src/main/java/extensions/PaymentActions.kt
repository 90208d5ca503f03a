package extensions

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.app.Activity
import android.content.Intent
import com.weldato.famileo.utils.SessionStore

/*
 * The screens that the bound screens open are the targets of app/navigation/Navigation.kt's
 * goToInvitation, goToPaymentUpdate, goToKitty and goToKittyHistory. Navigation.kt is not in the
 * build yet (it waits on the menu screens), so they are started here by class name; once it is,
 * these become calls of those goTo functions.
 */
internal const val INVITATION = "com.weldato.famileo.app.invitation.containers.InvitationActivity"

internal fun Activity.openScreen(className: String) = startActivity(Intent().setClassName(this, className))

/** The backend's payment page, where the card is changed. */
fun Activity.openPaymentPage() = openScreen("com.weldato.famileo.app.payment.PaymentUpdateActivity")

fun Activity.openParticipation() = openScreen("com.weldato.famileo.app.kitty.KittyActivity")

fun Activity.openHistory() = openScreen("com.weldato.famileo.app.kittyHistory.KittyHistoryActivity")

/** Downloads [url] into the downloads folder as [name], with the session's cookies. */
fun Context.openFile(url: String?, name: String?) {
    val uri = Uri.parse(url ?: return)
    val request = DownloadManager.Request(uri)
        .addRequestHeader("Cookie", SessionStore().cookies.joinToString("; ") { "${it.name()}=${it.value()}" })
        .setTitle(name)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name ?: uri.lastPathSegment)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
