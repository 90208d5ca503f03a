/*
 * Queues a file download with the system DownloadManager and sends the stored session cookies as
 * one Cookie header.
 */
package extensions

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.weldato.famileo.utils.SessionStore

/** Downloads [url] into the downloads folder as [name], with the session's cookies. */
fun Context.openFile(url: String?, name: String?) {
    val uri = Uri.parse(url ?: return)
    // Cookies are joined as name=value pairs separated by "; ". A null name saves the file under
    // the URL's last path segment, while the title stays null.
    val request = DownloadManager.Request(uri)
        .addRequestHeader("Cookie", SessionStore().cookies.joinToString("; ") { "${it.name()}=${it.value()}" })
        .setTitle(name)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name ?: uri.lastPathSegment)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
