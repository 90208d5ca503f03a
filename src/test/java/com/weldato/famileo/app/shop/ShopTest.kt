/*
 * Exercises two shop implementations against the stub backend: the menu screens from the
 * containers package, imported with Menu-prefixed aliases, and the binding-based screens in this
 * package, followed by the rules they share. Before each test, @Before stores legacy credentials
 * and selects pad 10. After each test, @After restores currentPadId and shopEnabled, because
 * AppPreferences values persist from one test to the next. Dialog answers go through answer(),
 * which clicks a button on the latest AlertDialog and then runs the looper, so the click's effects
 * are in place before the next assertion.
 */
package com.weldato.famileo.app.shop

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.navigation.goToShop
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldato.famileo.app.AccessibilityActivity
import com.weldato.famileo.app.shop.ShopActivity
import com.weldato.famileo.app.shopping.viewmodel.ShopItem
import com.weldato.famileo.app.webview.WebViewInfo
import com.weldato.famileo.utils.AppPreferences
import eu.davidea.flexibleadapter.FlexibleAdapter
import extras.ExtraKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.weldato.famileo.app.shop.containers.ShopActivity as MenuShopActivity
import com.weldato.famileo.app.shop.containers.ShopWebViewActivity as MenuShopWebViewActivity
import com.weldato.famileo.app.shop.containers.WelcomeShopActivity as MenuWelcomeShopActivity

/** Both shop versions against the stub backend, then the rules they rest on. */
class ShopTest : AppTest() {

    @Before
    fun signIn() {
        storeLegacyCredentials("anna@example.org", "secret1")
        // Pad 10 is the pad whose shops the list requests (the GET of /api/shops/10 counted
        // below).
        AppPreferences().currentPadId = 10
    }

    @After
    fun leavePreferences() {
        // The preferences outlive a test: leave them as found.
        AppPreferences().currentPadId = -1
        // True is the value the welcome and goToShop tests expect to find before they turn it off.
        AppPreferences().shopEnabled = true
    }

    /**
     * Returns null when nothing was started. Like nextStartedActivity itself, it removes the
     * intent it reads.
     */
    private fun started(from: android.app.Activity) = shadowOf(from).nextStartedActivity?.component?.className

    /**
     * The cast fails if the latest dialog is not an AppCompat AlertDialog, which catches a screen
     * showing some other kind of dialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun answer(button: Int) {
        dialog().getButton(button).performClick()
        // The looper run lets work queued by the click handler, such as finishing, happen before
        // the caller asserts.
        settle(100)
    }

    private fun shopPage(): MenuShopWebViewActivity = launch(MenuShopWebViewActivity::class.java,
        Intent(app, MenuShopWebViewActivity::class.java)
            .putExtra(ExtraKey.WebviewInfo.value, WebViewInfo("Shop", "https://shop.example.org/prints")))

    @Test
    fun menuWelcomeTurnsThePreferenceOffAndOpensTheList() {
        val welcome = launch(MenuWelcomeShopActivity::class.java)
        assertTrue(visibleTexts(welcome).containsAll(listOf("The Famileo shop", welcome.getString(R.string.shop_welcome_content))))

        // Validating turns the shop preference off, opens the menu list and finishes the welcome
        // screen, so the welcome is shown only until it is confirmed.
        welcome.findViewById<Button>(R.id.shop_validate_button).performClick()
        assertFalse(AppPreferences().shopEnabled)
        assertEquals(MenuShopActivity::class.java.name, started(welcome))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun menuListShowsThePadsShopsAndOpensAShopsPage() {
        val list = launch(MenuShopActivity::class.java)
        // Only ShopItem entries are counted, so any other kind of row in the adapter does not
        // affect the expected two shops.
        val adapter = list.findViewById<RecyclerView>(R.id.shop_recyclerView).adapter as FlexibleAdapter<*>
        assertEquals(2, adapter.currentItems.filterIsInstance<ShopItem>().size)
        assertTrue(visibleTexts(list).containsAll(listOf("Photo prints", "Calendars")))

        // Clicking adapter position 1 must open the menu web page with the title "Shop" and the
        // calendars shop URL.
        list.findViewById<RecyclerView>(R.id.shop_recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = shadowOf(list).nextStartedActivity
        assertEquals(MenuShopWebViewActivity::class.java.name, page.component?.className)
        assertEquals(WebViewInfo("Shop", "https://shop.example.org/calendars"), page.getSerializableExtra(ExtraKey.WebviewInfo.value))
    }

    @Test
    fun menuShopPageShowsThePageAndClosesOnlyOnceConfirmed() {
        val page = shopPage()
        assertEquals("https://shop.example.org/prints", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Shop", page.findViewById<TextView>(R.id.webViewTitle).text.toString())

        // The left button asks for confirmation with the shop_cancel_confirmation text, and only
        // the positive answer finishes the page.
        page.findViewById<ImageButton>(R.id.webViewLeftButton).performClick()
        assertEquals(page.getString(R.string.shop_cancel_confirmation), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(page.isFinishing)
    }

    @Test
    fun boundWelcomeTurnsTheMessageOffAndOpensTheShop() {
        val welcome = launch(WelcomeShopActivity::class.java)
        val texts = visibleTexts(welcome)
        assertTrue(texts.contains("Welcome to the shop"))
        assertTrue(texts.any { it.startsWith("Famileo now has a shop") })

        // The bound welcome also turns shopEnabled off, but it hands on to the menu list activity
        // rather than to a list in this package.
        welcome.binding.buttonStart.performClick()
        assertFalse(AppPreferences().shopEnabled)
        assertEquals(MenuShopActivity::class.java.name, started(welcome))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun boundShopPageHandsTheDeepLinksPageOnAndClosesOnceConfirmed() {
        // Clears the events recorded on the analytics instance so that the single() lookup sees
        // only the event from this launch. The logged page value "offers" is the last path segment
        // of the deep link passed as the third WebViewInfo argument.
        val analytics = FirebaseAnalytics.getInstance(app).apply { events.clear() }
        val page = launch(ShopWebViewActivity::class.java, Intent(app, ShopWebViewActivity::class.java).putExtra(ExtraKey.WebviewInfo.value,
            WebViewInfo("Shop", "https://shop.example.org/prints", "https://famileo.example.org/shop/offers")))
        assertEquals("offers", analytics.events.single { it.first == "shop_deeplink" }.second!!.getString("page"))

        page.findViewById<ImageButton>(R.id.webViewLeftButton).performClick()
        assertEquals(page.getString(R.string.error_dialog_message_shop_close), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Showing the close dialog alone must not finish the page; only the positive answer does.
        assertFalse(page.isFinishing)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(page.isFinishing)
    }

    // Rules

    @Test
    fun goToShopOpensTheWelcomeOnlyWhileThePreferenceIsOnAndTheListReloadsOnResume() {
        // AccessibilityActivity only serves as a host activity for the goToShop extension.
        val from = Robolectric.buildActivity(AccessibilityActivity::class.java).setup().get()
        // shopEnabled starts true (restored by @After), so the first call opens the welcome. With
        // it off, the call goes straight to the list.
        from.goToShop()
        assertEquals(MenuWelcomeShopActivity::class.java.name, started(from))
        AppPreferences().shopEnabled = false
        from.goToShop()
        assertEquals(MenuShopActivity::class.java.name, started(from))

        val list = Robolectric.buildActivity(MenuShopActivity::class.java).setup()
        settle()
        // The pause/resume cycle must fetch the shops again, so exactly two GETs are expected: one
        // from the first load and one from the resume.
        list.pause().resume()
        settle()
        assertEquals(2, server.requests.count { it == "GET /api/shops/10" })
    }

    @Test
    fun menuShopPageStaysWhenCloseIsRefusedAndBackWalksTheHistoryFirst() {
        val page = shopPage()
        page.findViewById<ImageButton>(R.id.webViewLeftButton).performClick()
        // A negative answer leaves the page open.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(page.isFinishing)

        val webView = page.findViewById<android.webkit.WebView>(R.id.webView)
        // While the web view can go back, a back press calls goBack once and shows no dialog; the
        // unchanged dialog count proves that.
        shadowOf(webView).setCanGoBack(true)
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        page.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)

        // With no history left, a back press asks for confirmation instead, and the positive
        // answer finishes the page.
        shadowOf(webView).setCanGoBack(false)
        page.onBackPressed()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(page.isFinishing)
    }

    /**
     * Share intents arrive wrapped in a chooser, so the text sits in the intent under
     * EXTRA_INTENT. The result is null when no such inner intent exists.
     */
    private fun sharedText(intent: Intent): String? =
        intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun boundListShowsEventsThenShopsAndOffersAShopsLink() {
        val list = launch(ShopActivity::class.java)
        // The hidden loader shows loading has ended. The rows must list the birthday events first
        // and then the shops, and all three backend endpoints must have been called.
        assertFalse(list.findViewById<android.view.View>(R.id.loader).isShown)
        val rows = visibleTexts(list).filter { it.contains("birthday") || it == "Photo prints" || it == "Calendars" }
        assertEquals(listOf("Anna's birthday · 2026-12-24", "Paul's birthday · 2027-01-12", "Photo prints", "Calendars"), rows)
        assertTrue(server.requests.containsAll(listOf("GET /api/families/10/events", "GET /api/shops/10", "GET /api/user/pad")))
  
        // Position 3 is the second shop row after the two events. Its dialog is titled "Shop", and
        // the neutral button shares that shop's URL.
        list.binding.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Shop", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle(100)
        assertEquals("https://shop.example.org/calendars", sharedText(shadowOf(list).nextStartedActivity))
    }
  
    @Test
    fun boundListWithNoShopSharesTheShopPageFromItsError() {
        // With pad 11 the list shows the shop_error text instead of shops. Clicking the error
        // still shares a shop page URL, read from the inner share intent.
        AppPreferences().currentPadId = 11
        val list = launch(ShopActivity::class.java)
        val error = list.baseBinding().errorText
        assertEquals(list.getString(R.string.shop_error), error.text.toString())
        assertTrue(error.isShown)
  
        error.performClick()
        assertEquals("https://shop.example.org/garden-club", sharedText(shadowOf(list).nextStartedActivity))
    }
}
