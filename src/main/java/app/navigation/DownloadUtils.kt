/*
 * Downloads a file through the system DownloadManager and opens it once the download completes.
 * downloadAndViewPdf enqueues the request and records its id on the activity.
 * registerDownloadReceiver listens for completion broadcasts and uses that id to find the result,
 * and unregisterDownloadReceiver undoes the registration. The activity's isDownloading flag tracks
 * whether a receiver is registered, so a second register or unregister call does nothing.
 */
package app.navigation

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import com.weldato.famileo.app.PhotoPickerActivity
import com.weldato.famileo.utils.SessionStore

fun allowFileUriExposure() {
    disableFileUriDeath()
}

fun PhotoPickerActivity.downloadAndViewPdf(pdfUriString: String, localFileName: String, cookies: String? = null) {
    // Nothing is enqueued without storage permission. The Cookie header uses the given cookies, or
    // else the session's cookies joined by semicolons, and the file is saved in the public
    // Downloads folder under localFileName.
    if (checkStoragePermission()) {

        showDownloadLoader()
        val request = DownloadManager.Request(Uri.parse(pdfUriString)).apply {
            addRequestHeader("Cookie", cookies ?: SessionStore().cookies.joinToString(";"))
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, localFileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        }
        // Stored so the completion receiver can query this download's status.
        downloadId = downloadManager.enqueue(request)
    }

}

// Turns off StrictMode's file Uri exposure check on Android 7.0+ through reflection
private fun disableFileUriDeath() {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
        try {
            val m = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
            m.invoke(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

fun PhotoPickerActivity.registerDownloadReceiver() {
    if (!isDownloading) {
        downloadReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                if (action != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    // hideDownloadLoader runs for every completion broadcast, before the stored
                    // download's status is checked.
                    hideDownloadLoader()
                    // This is turned off before opening because the path for versions before
                    // Android 10 below passes on the Uri read from the COLUMN_LOCAL_URI column.
                    allowFileUriExposure()

                    val query = DownloadManager.Query()
                    query.setFilterById(this@registerDownloadReceiver.downloadId)
                    val c = this@registerDownloadReceiver.downloadManager.query(query)
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (context != null && c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                            // Android 10 and above get the Uri from DownloadManager, while older
                            // versions parse the local Uri column.
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                this@registerDownloadReceiver.downloadManager.getUriForDownloadedFile(this@registerDownloadReceiver.downloadId)
                            } else {
                                Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                            }
                            this@registerDownloadReceiver.goToPdf(uri)
                        }
                    }
                    c.close()
                }
            }

        }
        // isDownloading is set only after registration, so a second call is skipped.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        isDownloading = true
    }
}

fun PhotoPickerActivity.unregisterDownloadReceiver() {
    if (isDownloading) {
        // Any error from unregistering is ignored, and the flag is reset anyway.
        try {
            unregisterReceiver(downloadReceiver)
        } catch (ex: Exception) { }
        isDownloading = false
    }
}
