/*
 * Drives the side menu of AccessibilityActivity, used as a concrete MenuActivity, against the stub
 * backend. Before each test, the setup stores session credentials, two pads, the user record and
 * the current user and pad ids. The tests read the FlexibleAdapter's MenuItem titles and invoke
 * its click listener directly. Then they check the started intents, MenuSelection, AppPreferences
 * and the requests the server received. The teardown resets the store and preferences, because
 * they outlive a test.
 */
package com.weldato.famileo.app

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads
import com.weldato.famileo.R
import com.weldato.famileo.app.family.list.FamilyActivity
import com.weldato.famileo.app.login.LoginActivity
import com.weldato.famileo.app.menu.MenuSelection
import com.weldato.famileo.app.menu.items.MenuItem
import com.weldato.famileo.app.menu.items.MenuItemType
import com.weldato.famileo.stub.StubServer
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import eu.davidea.flexibleadapter.FlexibleAdapter
import extras.ExtraKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The side menu of the screens over MenuActivity, run against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // The device arn is set here so that the logout test can check that it is cleared.
        SessionStore().apply { username = "anna@example.org"; password = "secret1"; arn = "arn:device:anna" }
        // The store is cleared before saving, so that objects left by other tests do not appear as
        // menu entries.
        App.realmStore.clearAll()
        // The user (id 1) manages pad 10 but not pad 11.
        App.realmStore.saveAll(listOf(
            Pads(ident = 10, name = "Martin family", status = 1, managerId = 1),
            Pads(ident = 11, name = "Garden club", status = 1)))
        App.realmStore.saveObject(LoginResponse(ident = 1, username = "anna@example.org", email = "anna@example.org"))
        AppPreferences().currentUserId = 1
        AppPreferences().currentPadId = 10
        // The selection is static; the tap test asserts on it, so it starts null.
        MenuSelection.selection = null
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        // The preferences and the store outlive a test: leave them as found.
        AppPreferences().currentUserId = -1
        AppPreferences().currentPadId = -1
        App.realmStore.clearAll()
        MenuSelection.selection = null
    }

    private fun open(): AccessibilityActivity = Robolectric.buildActivity(AccessibilityActivity::class.java).setup().get()

    private fun adapter(activity: MenuActivity) =
        activity.findViewById<RecyclerView>(R.id.menuRecyclerView).adapter as FlexibleAdapter<*>

    /**
     * Only MenuItem entries carry a title, so other adapter items are skipped.
     */
    private fun titles(activity: MenuActivity) = adapter(activity).currentItems.filterIsInstance<MenuItem>().map { it.title }

    private fun tap(activity: MenuActivity, title: String) {
        val position = adapter(activity).currentItems.indexOfFirst { (it as? MenuItem)?.title == title }
        // Calls the adapter's item click listener at that position, as a tap would. The View
        // passed in is a throwaway.
        adapter(activity).mItemClickListener.onItemClick(View(activity), position)
    }

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    private fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds of roughly 10 ms each. On timeout it returns without failing, and the
        // assertion that follows decides.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun menuListsTheUserAndPadEntriesAndFollowsTheStore() {
        val activity = open()
        // The user comes first, then the pads with the current one first, then the screen entries
        // in a fixed order.
        assertEquals(listOf("anna@example.org", "Martin family", "Garden club", "Join a family", "My family",
            "Gallery", "Gazettes", "Kitty", "Subscription management", "Sponsorship", "Email the family",
            "Support and settings", "Log out"), titles(activity))

        // Saving to the store while the screen is open must add the entry without reopening the
        // menu.
        App.realmStore.saveObject(Pads(ident = 12, name = "Choir", status = 1))
        assertTrue("Choir" in titles(activity))
    }

    @Test
    fun accessibilityFamilyHidesTheFamilySwitchKittyAndMailsButOffersAccessibility() {
        // The pad is marked in both the store and the server's copy, so a refresh from the backend
        // keeps the accessibility flags.
        App.realmStore.saveObject(Pads(ident = 10, name = "Martin family", status = 1, managerId = 1,
            accessibilityMode = true, shopAvailable = true))
        server.find("pads", 10)!!.apply { addProperty("is_accessibility", true); addProperty("is_shop_available", true) }
        // With accessibility on, the other family, "Join a family", "Kitty", "Email the family",
        // "Subscription management" and "Sponsorship" are absent. "Shop" and "Accessibility"
        // appear instead.
        assertEquals(listOf("anna@example.org", "My family", "Gallery", "Gazettes", "Shop", "Accessibility",
            "Support and settings", "Log out"), titles(open()))
    }

    @Test
    fun tapsOpenTheScreenOrSwitchTheFamily() {
        val activity = open()
        tap(activity, "My family")
        assertEquals(FamilyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Opening a screen from the menu records its entry as the selection.
        assertEquals(MenuItemType.FAMILY, MenuSelection.selection)

        // Tapping another family writes its id as the current pad and clears the selection. It
        // also reorders the list so that the tapped family follows the user.
        tap(activity, "Garden club")
        assertEquals(11L, AppPreferences().currentPadId)
        assertNull(MenuSelection.selection)
        assertEquals(listOf("anna@example.org", "Garden club", "Martin family"), titles(activity).take(3))
    }

    @Test
    fun emailTheFamilyOpensTheChooserWithTheMembersAddresses() {
        val activity = open()
        tap(activity, "Email the family")
        var started: Intent? = null
        // The lambda assigns started on each round. nextStartedActivity is consumed when read, so
        // the result is kept in started.
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        // The started intent is a chooser wrapping the mail intent in EXTRA_INTENT.
        val mail = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the other member's address is present; the signed-in user's own address is absent.
        assertEquals(listOf("paul@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // A family with no other member: nothing opens.
        AppPreferences().currentPadId = 11
        tap(activity, "Email the family")
        // Waiting for the second email request means the request for pad 11 has been answered. The
        // idle then runs its reply on the main thread.
        waitFor { server.requests.count { it.endsWith("/member/email") } == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun logoutUnregistersTheDeviceEndsTheSessionAndOpensLogin() {
        val activity = open()
        tap(activity, "Log out")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the confirmed logout on the main thread before the login screen is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The session is cleared after the backend answers, so the test waits for the username to
        // become null.
        waitFor { SessionStore().username == null }
        // The device registration is removed on the server side.
        assertTrue(server.collection("devices").isEmpty())
        assertTrue("GET /api/logout" in server.requests)
        assertNull(SessionStore().arn)

        // The logout broadcast leads to the same end.
        val other = open()
        // A logout sent as a local broadcast to a freshly opened screen must also start
        // LoginActivity.
        LocalBroadcastManager.getInstance(other).sendBroadcast(Intent(ExtraKey.ActionLogout.value))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(other).nextStartedActivity.component?.className)
    }
}
