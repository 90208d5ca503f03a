/*
 * Checks the PhotoPickerActivity base through a minimal subclass that records what its callbacks
 * receive. The photo path goes through the permission check, the options dialog, the gallery
 * picker and the crop screen. Each step is driven by feeding results back with receiveResult. The
 * PDF test checks that the session cookies go onto the DownloadManager request, and that the
 * completion broadcast opens a PDF viewer.
 */
package com.weldato.famileo.app

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.navigation.downloadAndViewPdf
import com.weldato.famileo.utils.SessionStore
import com.weldato.image.crop.CropActivity
import extras.ExtraKey
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Photo picking and the PDF download of the PhotoPickerActivity base. */
@RunWith(RobolectricTestRunner::class)
class PhotoPickerActivityTest {

    /** A screen over the base, as the app's screens are, that keeps the photo it is handed. */
    class PickerScreen : PhotoPickerActivity() {
        var photo: File? = null
        /**
         * Null until onStoragePermissionResult runs, so the test can tell "never called" apart
         * from false.
         */
        var permitted: Boolean? = null
        override fun onPhotoFileReady(file: File) {
            photo = file
        }
        override fun onStoragePermissionResult(permissionGranted: Boolean) {
            permitted = permissionGranted
        }
        /**
         * Exposes the base's own entry point to the tests.
         */
        fun pickPhoto() = showPhotoOptionsIfPermitted()
    }

    @After
    fun tearDown() {
        stopKoin()
        // The cookies persist in SessionStore, so the PDF test's session cookie is cleared here.
        SessionStore().cookies = emptyList()
    }

    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    @Test
    fun galleryPhotoGoesThroughTheCropToTheScreen() {
        val screen = Robolectric.buildActivity(PickerScreen::class.java).setup().get()
        // Without the permissions they are asked for, and no choice opens.
        screen.pickPhoto()
        // Without the permissions no options dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.pickPhoto()
        // The second option starts the ACTION_GET_CONTENT picker checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        // The picked content URI is handed on to CropActivity as the FilePath string extra,
        // unchanged.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CropActivity::class.java.name, crop.intent.component?.className)
        assertEquals("content://media/7", crop.intent.getStringExtra(ExtraKey.FilePath.value))

        val cropped = File(screen.cacheDir, "cropped.jpg")
        // The crop result carries a file URI under PhotoUri, and the screen receives it as the
        // matching File.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(ExtraKey.PhotoUri.value, Uri.fromFile(cropped)))
        assertEquals(cropped, screen.photo)

        // The answer to the permission dialog can reach a screen recreated meanwhile, which asked nothing.
        val recreated = Robolectric.buildActivity(PickerScreen::class.java).setup().get()
        // Request code 123 with no request made by this instance: the result must still reach
        // onStoragePermissionResult.
        recreated.onRequestPermissionsResult(123, arrayOf(Manifest.permission.CAMERA), intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        assertEquals(true, recreated.permitted)
    }

    @Test
    fun pdfIsDownloadedWithTheSessionCookiesAndOpenedWhenDone() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val url = HttpUrl.get("http://127.0.0.1/api/")
        // The cookie is parsed against the API URL with Path=/, so it matches the PDF URL on the
        // same host.
        SessionStore().cookies = listOf(Cookie.parse(url, "FAMILEO_SESSION=abc; Path=/")!!)
        val screen = Robolectric.buildActivity(PickerScreen::class.java).setup().get()

        screen.downloadAndViewPdf("http://127.0.0.1/api/terms.pdf", "terms.pdf")
        val request = shadowOf(screen.downloadManager).getRequest(screen.downloadId)
        // The request carries a Cookie header that begins with the session cookie.
        val cookie = shadowOf(request).requestHeaders.first { it.first == "Cookie" }.second
        assertEquals(true, cookie.startsWith("FAMILEO_SESSION=abc"))

        // Only a successful status leads to the viewer.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        screen.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The idle lets the completion receiver run before the viewer intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
    }
}
