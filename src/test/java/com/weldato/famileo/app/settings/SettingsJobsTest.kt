/*
 * Drives each settings-area screen through Robolectric against the stub server that AppTest holds,
 * with one test per user-facing job: routing from the sign-up landing, the navigation web view,
 * the settings list with its terms download and tutorial row, stepping through the tutorial, and
 * sharing an image. Each test launches a real screen with launch, acts on its views, then reads
 * what the shadows recorded: the next started activity with its extras and flags, the queued
 * download, or the web view history. The swipe, indicator, share and newPost helpers supply the
 * gestures and the sharing setup, and AppPreferences carries the tutorial-done flag that the
 * tutorial test reads.
 */
package com.weldato.famileo.app.settings

import android.content.Intent
import android.Manifest
import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.app.login.LoginActivity
import com.weldato.famileo.app.params.home.SupportAndParamsActivity
import com.weldato.famileo.app.tutorial.TutorialActivity
import com.weldato.famileo.utils.AppPreferences
import java.io.File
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

    /**
     * Puts the member-count extra on the intent only when count is non-null, so null tests a
     * landing with no extra at all, which differs from an explicit 0.
     */
    private fun landing(count: Int?): SignUpLandingActivity = launch(SignUpLandingActivity::class.java,
        Intent(app, SignUpLandingActivity::class.java).apply { count?.let { putExtra(ExtraKey.FamilyMembersCount.key, it) } })

    @Test
    fun signUpLandingWithNoMembersOpensTheNamesStep() {
        val screen = landing(0)
        assertTrue(visibleTexts(screen).any { it.startsWith("Share your news with your family") })
        assertEquals("Enter your names", screen.viewBinding.buttonStart.text.toString())
        screen.viewBinding.buttonStart.performClick()
        // nextStartedActivity removes the intent it returns, so every check reads each started
        // activity once.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ResolvePersonalActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(ResolvePersonalActivity.FROM_SIGN_UP, false))
    }

    @Test
    fun signUpLandingWithMembersOrNoCountOpensTheProfileStepAndBackDoesToo() {
        // Both a count of 2 and a missing count must lead to the profile step, and each case
        // launches a fresh landing so the two cases' intents stay separate.
        for (count in listOf(2, null)) {
            val screen = landing(count)
            assertEquals("Start", screen.viewBinding.buttonStart.text.toString())
            screen.viewBinding.buttonStart.performClick()
            assertEquals(ResolveProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            // Back does not close the landing; it starts the profile step again, and the screen
            // stays unfinished.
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
        // The shadow web view only records the URL it was given, so the page is fetched directly
        // to prove the stub really serves the expected HTML there.
        assertTrue(URL(url).readText().contains("<h1>Support</h1>"))
        // Pushing two history entries lets the web view go back, so the first back press calls
        // goBack once and keeps the screen; the second press has nothing behind it and finishes
        // the activity.
        web.pushEntryToHistory(url)
        web.pushEntryToHistory("${server.baseUrl}api/documents/privacy.html")
        screen.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    /**
     * Reads the RecyclerView's laid-out children rather than its adapter items, so only rows that
     * are bound and attached are seen; here all four rows fit.
     */
    private fun rows(screen: SupportAndParamsActivity): List<View> =
        screen.findViewById<RecyclerView>(R.id.rvParams).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun settingsListShowsFourRowsTermsDownloadsTheStubPdfAndTutorialStacksOnTop() {
        // Granting storage access first lets the terms click start the download at once, without
        // going through the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = launch(SupportAndParamsActivity::class.java)
        val rows = rows(screen)
        assertEquals(listOf("Contact us", "Frequently asked questions", "Terms and conditions", "Tutorial"),
            rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // Index 2 is "Terms and conditions", following the title order asserted just above.
        // Clicking it queues a DownloadManager request whose id the screen keeps in downloadId.
        rows[2].findViewById<View>(R.id.selectParamButton).performClick()
        // The inner shadowOf looks up the queued request by id, and the outer one exposes that
        // request's URI and destination.
        val request = shadowOf(shadowOf(screen.downloadManager).getRequest(screen.downloadId))
        val url = "${server.baseUrl}api/documents/terms-fr.pdf"
        assertEquals(url, request.uri.toString())
        assertEquals("famileo terms.pdf", request.destination.lastPathSegment)
        assertTrue(String(URL(url).readBytes()).startsWith("%PDF-1.4"))
        rows[3].findViewById<View>(R.id.selectParamButton).performClick()
        val tutorial = shadowOf(screen).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        // The default passed is true, so a missing extra would fail the test: the tutorial must be
        // told explicitly not to lead on to login.
        assertFalse(tutorial.getBooleanExtra(ExtraKey.ConnectionAfterTutorial.value, true))
        // A zero masked result means CLEAR_TASK is not set, so the tutorial opens on top of
        // settings instead of replacing the task.
        assertEquals(0, tutorial.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun tutorialStepsForwardAndBackThenMarksItselfDoneAndOpensLogin() {
        val screen = launch(TutorialActivity::class.java)
        val flipper = screen.findViewById<ViewFlipper>(R.id.viewFlipper)
        assertEquals("Welcome to Famileo, the family gazette", screen.findViewById<TextView>(R.id.step1Title).text.toString())
        // A left swipe (500 to 100 px) advances one step. Indicators are numbered from 1 while
        // flipper children count from 0, so child 1 pairs with indicator 2.
        swipe(screen, left = true)
        assertEquals(1, flipper.displayedChild)
        assertEquals(R.drawable.item_active, indicator(screen, 2))
        swipe(screen, left = false)
        assertEquals(0, flipper.displayedChild)
        // Three more left swipes from child 0 reach child 3, the last step, and the tutorial is
        // not yet marked done.
        repeat(3) { swipe(screen, left = true) }
        assertEquals(3, flipper.displayedChild)
        assertFalse(AppPreferences().tutorialDone)
        // Swiping past the last step marks the tutorial done and, since the launch carried no
        // ConnectionAfterTutorial extra, opens login.
        swipe(screen, left = true)
        assertTrue(AppPreferences().tutorialDone)
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharingAnImageAsAOnePadUserReachesTheNewPostForTheCurrentPad() {
        // The stored credentials are expected to resolve to a single pad (id 10), so sharing goes
        // straight to the image viewer (ACTION_VIEW on the shared URI) with no pad choice.
        val screen = share("paul@example.org", "secret2")
        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(SHARED, viewer.data)
        val photo = File(app.cacheDir, "shared.jpg")
        // Simulates the viewer returning with request code 3 and a photo URI for a file in the
        // cache. The new post must then target pad 10, carry that file's path and the original
        // content URI, be flagged as shared, and the sharing screen must finish.
        shadowOf(screen).callOnActivityResult(3, Activity.RESULT_OK, Intent().putExtra(ExtraKey.PhotoUri.value, Uri.fromFile(photo)))
        val post = newPost(screen)
        assertEquals(listOf(10L), post.padIds)
        assertEquals(photo.path, post.photoFile!!.path)
        assertEquals(SHARED.toString(), post.imageUri)
        assertTrue(post.isShared)
        assertTrue(screen.isFinishing)
    }
}
