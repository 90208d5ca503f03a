/*
 * Checks the edge rules behind the settings jobs: the tutorial's lower bound and its close button,
 * each way out of the sharing screen depending on pads and credentials, the storage-permission
 * gate on the terms download, and the web view's navigation switch. Like the jobs tests, it
 * launches real screens via AppTest against the stub server and reads the outcomes from
 * Robolectric shadows, toasts and AppPreferences. Some tests change shared state part way through,
 * editing a stub pad record in place or clearing the stored session, so the order of steps inside
 * a test matters.
 */
package com.weldato.famileo.app.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ViewFlipper
import com.google.gson.JsonArray
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.joinFamily.JoinFamilyActivity
import com.weldato.famileo.app.login.LoginActivity
import com.weldato.famileo.app.params.home.SupportAndParamsActivity
import com.weldato.famileo.app.post.SelectPadsActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.tutorial.TutorialActivity
import com.weldato.famileo.app.webview.NavigationWebViewActivity
import com.weldato.famileo.app.webview.WebViewInfo
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the issue-8 jobs rest on: tutorial bounds, sharing branches, terms permission, web links. */
class SettingsRulesTest : AppTest() {

    @Test
    fun tutorialGoesNowhereBeforeItsFirstStepAndOnlyClosesWhenNotFollowedByLogin() {
        val screen = launch(TutorialActivity::class.java, Intent(app, TutorialActivity::class.java)
            .putExtra(ExtraKey.ConnectionAfterTutorial.value, false))
        // A right swipe on the first step is ignored: the flipper stays at 0, indicator 1 stays
        // active and indicator 2 stays white.
        swipe(screen, left = false)
        assertEquals(0, screen.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild)
        assertEquals(listOf(R.drawable.item_active, R.drawable.slide_circle_white), listOf(indicator(screen, 1), indicator(screen, 2)))
        // Closing finishes the screen without starting anything and without marking the tutorial
        // done, so closing counts differently from completing.
        screen.findViewById<android.view.View>(R.id.closeButton).performClick()
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(AppPreferences().tutorialDone)
    }

    /**
     * Checks the three signs of a share that gives up: the target screen is started, the latest
     * toast has the given text, and the sharing screen finishes. Only the latest toast is read, so
     * an older toast with the same text would also pass.
     */
    private fun assertLeadsTo(screen: Activity, target: Class<*>, toast: String) {
        assertEquals(target.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sharingWithSeveralPadsChoosesThemFirstAndTheChoiceGoesToTheNewPost() {
        val screen = share("anna@example.org", "secret1")
        // With several pads, sharing first starts SelectPadsActivity for a result, using request
        // code 333.
        val chooser = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SelectPadsActivity::class.java.name, chooser.intent.component!!.className)
        assertEquals(333, chooser.requestCode)
        val chosen = PostData(text = "For both", isShared = true).apply { padIds = mutableListOf(10L, 11L) }
        // Delivers a hand-built PostData as the chooser's result. The new post must carry exactly
        // the chosen ids 10 and 11, which shows the choice is passed on unchanged.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra(ExtraKey.PostData.value, chosen as java.io.Serializable))
        assertEquals(listOf(10L, 11L), newPost(screen).padIds)
    }

    @Test
    fun sharingWithoutPadOrCredentialsOrWithARefusedLoginLeadsToJoiningOrLogin() {
        // Edits the stub's pad 10 record in place before sharing. After that, the same one-pad
        // user is expected to be sent to join a family instead of reaching a post.
        server.find("pads", 10)!!.add("members", JsonArray().apply { add(1) })
        assertLeadsTo(share("paul@example.org", "secret2"), JoinFamilyActivity::class.java,
            "You belong to no family on Famileo yet: join one first.")
        assertLeadsTo(share("paul@example.org", "wrong"), LoginActivity::class.java, "Sign in to share this photo.")
        // The second and third cases expect the same toast text, so the reset keeps a stale toast
        // from satisfying the third check.
        ShadowToast.reset()
        // Clearing the session removes the credentials stored earlier, so share(null, null) really
        // runs with none.
        SessionStore().clear()
        assertLeadsTo(share(null, null), LoginActivity::class.java, "Sign in to share this photo.")
    }

    @Test
    fun termsWaitForTheStoragePermissionAndARefusalSaysWhyItIsNeeded() {
        val screen = launch(SupportAndParamsActivity::class.java)
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvParams)
        list.getChildAt(2).findViewById<android.view.View>(R.id.selectParamButton).performClick()
        // No permission has been granted here, so the click must not queue any download and
        // instead waits for the permission answer.
        assertEquals(0, shadowOf(screen.downloadManager).requestCount)
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Calls the permission callback directly with request code 123 to simulate the system's
        // answer. A denial only shows the explanatory toast.
        screen.onRequestPermissionsResult(123, permissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("The app needs the storage permission to save the document.", ShadowToast.getTextOfLatestToast())
        // Also grants the permission in the shadow app, so the granted answer below matches the
        // app's actual permission state. That answer must queue the terms PDF download.
        shadowOf(app).grantPermissions(*permissions)
        screen.onRequestPermissionsResult(123, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("${server.baseUrl}api/documents/terms-fr.pdf",
            shadowOf(shadowOf(screen.downloadManager).getRequest(screen.downloadId)).uri.toString())
    }

    @Test
    fun webViewFollowsLinksOnlyWhileNavigationIsEnabled() {
        val screen = launch(NavigationWebViewActivity::class.java, Intent(app, NavigationWebViewActivity::class.java)
            .putExtra(ExtraKey.WebviewInfo.value, WebViewInfo("Support", "${server.baseUrl}api/documents/support.html")))
        val web = screen.findViewById<WebView>(R.id.webView)
        // A hand-built main-frame GET request with a gesture, pointing at another stub page,
        // stands in for a tapped link.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("${server.baseUrl}api/documents/privacy.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning false lets the WebView load the link itself. After navigation is disabled the
        // client returns true, claiming the link so the page does not follow it.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        screen.setNavigationEnabled(false)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
    }
}
