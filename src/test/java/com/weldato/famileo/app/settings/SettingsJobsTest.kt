package com.weldato.famileo.app.settings

import android.content.Intent
import com.weldato.famileo.AppTest
import com.weldato.famileo.app.signUp.containers.ResolvePersonalActivity
import com.weldato.famileo.app.signUp.containers.ResolveProfileActivity
import com.weldato.famileo.app.signUp.containers.SignUpLandingActivity
import com.weldato.famileo.app.webview.NavigationWebViewActivity
import com.weldato.famileo.app.webview.WebViewInfo
import android.webkit.WebView
import android.widget.TextView
import com.weldato.famileo.R
import java.net.URL
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** One test per issue-8 job, through the real screens against the stub server. */
class SettingsJobsTest : AppTest() {

    private fun landing(count: Int?): SignUpLandingActivity = launch(SignUpLandingActivity::class.java,
        Intent(app, SignUpLandingActivity::class.java).apply { count?.let { putExtra(ExtraKey.FamilyMembersCount.key, it) } })

    @Test
    fun signUpLandingWithNoMembersOpensTheNamesStep() {
        val screen = landing(0)
        assertTrue(visibleTexts(screen).any { it.startsWith("Share your news with your family") })
        assertEquals("Enter your names", screen.viewBinding.buttonStart.text.toString())
        screen.viewBinding.buttonStart.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ResolvePersonalActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(ResolvePersonalActivity.FROM_SIGN_UP, false))
    }

    @Test
    fun signUpLandingWithMembersOrNoCountOpensTheProfileStepAndBackDoesToo() {
        for (count in listOf(2, null)) {
            val screen = landing(count)
            assertEquals("Start", screen.viewBinding.buttonStart.text.toString())
            screen.viewBinding.buttonStart.performClick()
            assertEquals(ResolveProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            screen.onBackPressedDispatcher.onBackPressed()
            assertEquals(ResolveProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertTrue(!screen.isFinishing)
        }
    }

    @Test
    fun webViewShowsTheStubPageAndBackWalksItsHistoryBeforeClosing() {
        val url = "${server.baseUrl}api/documents/support.html"
        val screen = launch(NavigationWebViewActivity::class.java,
            Intent(app, NavigationWebViewActivity::class.java).putExtra(ExtraKey.WebviewInfo.value, WebViewInfo("Support", url)))
        assertEquals("Support", screen.findViewById<TextView>(R.id.webViewTitle).text.toString())
        val web = shadowOf(screen.findViewById<WebView>(R.id.webView))
        assertEquals(url, web.lastLoadedUrl)
        assertTrue(URL(url).readText().contains("<h1>Support</h1>"))
        web.pushEntryToHistory(url)
        web.pushEntryToHistory("${server.baseUrl}api/documents/privacy.html")
        screen.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
