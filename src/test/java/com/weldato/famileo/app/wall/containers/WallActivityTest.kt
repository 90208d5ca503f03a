/*
 * Tests the WallActivity of the containers package, whose FlexibleAdapter list also feeds a Realm
 * cache, against the stub server. @Before logs in Anna as user 1 on pad 10, and @After resets the
 * preferences and clears the Realm store, so stored posts and notifications do not carry over
 * between tests. The extension helpers lay the list out by hand before reading view holders: at
 * 4000 px when every row is needed, and at 200 px when a scroll position must mean something.
 * Tests drive the wall through its views, its view model and the server's JSON records, then check
 * the list, the Realm contents, the started intents and the dialogs.
 */
package com.weldato.famileo.app.wall.containers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog as PlatformDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.common.data.model.FamilyPost
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.family.list.FamilyActivity
import com.weldato.famileo.app.joinFamily.JoinFamilyActivity
import com.weldato.famileo.app.menu.items.MenuItem
import com.weldato.famileo.app.post.PostActivity
import com.weldato.famileo.app.shop.containers.WelcomeShopActivity
import com.weldato.famileo.stub.long
import com.weldato.famileo.stub.string
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import com.weldato.famileo.utils.date.DateFormatter
import com.weldato.image.crop.CropActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import extras.ExtraKey
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The wall of the menu version against the stub backend. */
class WallActivityTest : AppTest() {

    @Before
    fun logIn() {
        SessionStore().apply { username = "anna@example.org"; password = "secret1"; arn = "arn:device:anna" }
        AppPreferences().currentUserId = 1
        AppPreferences().currentPadId = 10
    }

    @After
    fun forget() {
        // Sets the user and pad back to -1 and drops any pending notification. clearAll leaves the
        // next test's storedPosts with only what that test loads.
        AppPreferences().currentUserId = -1
        AppPreferences().currentPadId = -1
        AppPreferences().notification = null
        App.realmStore.clearAll()
    }

    private fun open(intent: Intent? = null) = launch(WallActivity::class.java, intent)

    private val WallActivity.list: RecyclerView
        get() = shownList(4000)

    private fun WallActivity.shownList(height: Int) =
        findViewById<RecyclerView>(R.id.wallRecyclerView).apply { measure(0, 0); layout(0, 0, 1000, height) }

    private fun WallActivity.texts() =
        (list.adapter as FlexibleAdapter<*>).currentItems.filterIsInstance<WallPostItem>().map { it.post.text }

    /**
     * A 200 px tall list fits only a few rows, so scrolling moves the first visible position away
     * from 0.
     */
    private fun WallActivity.firstVisible() = (shownList(200).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    private fun WallActivity.tapMenu(title: String) {
        val menu = findViewById<RecyclerView>(R.id.menuRecyclerView).adapter as FlexibleAdapter<*>
        // The row is found by menu title and clicked through the adapter's listener with a
        // throwaway View. A missing title gives position -1.
        menu.mItemClickListener.onItemClick(View(this), menu.currentItems.indexOfFirst { (it as? MenuItem)?.title == title })
    }

    /**
     * The header is always adapter item 0 and must be a WallHeaderRow, or the cast throws.
     */
    private fun WallActivity.header() = (list.adapter as FlexibleAdapter<*>).currentItems.first() as WallHeaderRow

    /**
     * The idents of every FamilyPost in the default Realm, sorted, showing what the wall has
     * cached.
     */
    private fun storedPosts() = Realm.getDefaultInstance().where(FamilyPost::class.java).findAll().map { it.ident }.sorted()

    /**
     * Adds a post on pad 10 by user 2, with no read_by array.
     */
    private fun addPost(id: Long, text: String, date: String) = server.collection("posts").add(JsonObject().apply {
        addProperty("id", id); addProperty("pad_id", 10); addProperty("author_id", 2); addProperty("text", text); addProperty("date", date)
    })

    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun wallShowsThePadsPostsNewestFirstKeepsThemAndRefreshesSwitchesAndScrolls() {
        addPost(100, "Oldest", "2026-11-01 08:00:00")
        val wall = open()
        // Posts come newest first, and the added old post is both shown last and cached.
        assertEquals(listOf("Lunch at grandma's on Sunday!", "Photos of the garden", "The school play programme", "Oldest"), wall.texts())
        assertEquals(listOf(100L, 101L, 102L, 103L), storedPosts())
        val header = wall.list.findViewHolderForAdapterPosition(0)!!.itemView
        // The family header counts two news items.
        assertEquals("2", header.findViewById<WallHeaderItem>(R.id.familyHeader).findViewById<TextView>(R.id.textview_wall_number_of_news).text)

        addPost(105, "Just posted", "2026-12-16 10:00:00")
        // The pull: the layout hands it to its listener.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(wall.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertEquals("Just posted", wall.texts().first())

        // A tap on the structure header switches the wall to its posts, 501 and 502. The Realm
        // then holds only those, so a switch replaces the cache.
        header.findViewById<WallHeaderItem>(R.id.structureHeader).performClick()
        settle()
        assertEquals(WallType.Structure, wall.header().wallType)
        assertEquals(listOf("Music afternoon on Friday", "New visiting hours"), wall.texts())
        assertEquals(listOf(501L, 502L), storedPosts())

        // Asked to reload (on resume), the wall scrolls back to its top.
        header.findViewById<WallHeaderItem>(R.id.familyHeader).performClick()
        settle()
        // The list is scrolled at 200 px height so that position 4 pushes the first visible row
        // past 0.
        wall.shownList(200).scrollToPosition(4)
        assertTrue(wall.firstVisible() > 0)
        wall.viewModel.reloadWall()
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(0, wall.firstVisible())
    }

    @Test
    fun withoutAPadTheJoinFamilyScreenOpensAsTaskRoot() {
        // Removes user 1 from every pad's member list, so Anna belongs to no pad.
        server.collection("pads").forEach { it.getAsJsonArray("members").remove(JsonPrimitive(1)) }
        val started = shadowOf(open()).nextStartedActivity
        assertEquals(JoinFamilyActivity::class.java.name, started.component?.className)
        // The mask keeps only the two task flags, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and
            (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun fabOpensTheShopOrOverTheLimitExplainsWhenItResets() {
        val wall = open()
        wall.findViewById<View>(R.id.fab).performClick()
        assertEquals(WelcomeShopActivity::class.java.name, shadowOf(wall).nextStartedActivity.component?.className)

        // Over the limit, with a manager (Anna manages pad 10), then without one.
        server.find("pads", 10)!!.addProperty("post_limit", 1)
        // A post limit of 1 on pad 10 takes effect after the refresh. The fab then starts nothing
        // and shows the limit dialog instead.
        wall.viewModel.refreshWall(); settle()
        wall.findViewById<View>(R.id.fab).performClick()
        assertNull(shadowOf(wall).nextStartedActivity)
        // The reset date in the message is formatted with the same DateFormatter from the view
        // model's limitResetDate.
        val reset = DateFormatter.getInstance().format(wall.viewModel.limitResetDate())
        assertEquals("You have reached the posts limit until $reset.\n\nAsk Anna Martin to raise the limit.", dialogMessage())

        (server.collection("walls") + server.collection("pads")).forEach { it.remove("manager_id") }
        wall.viewModel.checkPads(); settle()
        wall.findViewById<View>(R.id.fab).performClick()
        assertEquals("You have reached the posts limit until $reset.", dialogMessage())
    }

    @Test
    fun deleteNewPostBannerAndEmailLink() {
        val wall = open()
        // The + 1 skips the header row at adapter position 0. Post 102, "Photos of the garden",
        // must be Anna's own post so that its delete button works.
        val own = wall.texts().indexOf("Photos of the garden") + 1
        wall.list.findViewHolderForAdapterPosition(own)!!.itemView.findViewById<View>(R.id.postDelete).performClick()
        settle()
        assertNull(server.find("posts", 102))
        assertFalse("Photos of the garden" in wall.texts())
        // The delete removes the post from the server, the list and the Realm cache.
        assertFalse(102L in storedPosts())

        wall.findViewById<View>(R.id.actionBarRightButton).performClick()
        assertEquals(PostActivity::class.java.name, shadowOf(wall).nextStartedActivity.component?.className)

        // Banner: permissions, gallery, crop, upload.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // In the options dialog (a platform AlertDialog) item 1 leads to the gallery, whose answer
        // starts CropActivity.
        wall.findViewById<View>(R.id.padBannerButton).performClick()
        val options = ShadowDialog.getLatestDialog() as PlatformDialog
        shadowOf(options).clickOnItem(1)
        val gallery = shadowOf(wall).nextStartedActivity
        shadowOf(wall).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos/1")))
        val crop = shadowOf(wall).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component?.className)
        val photo = File(app.cacheDir, "banner.jpg").apply { writeBytes(ByteArray(300)) }
        // The crop answer carries the photo URI under PhotoUri. The uploaded 300-byte file gives a
        // pad_image ending "/300.jpg".
        shadowOf(wall).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(ExtraKey.PhotoUri.value, Uri.fromFile(photo)))
        settle()
        assertTrue(server.collection("walls").first { it.long("pad_id") == 10L }.string("pad_image")!!.endsWith("/300.jpg"))

        // Text that is not an email address starts nothing. An address opens a chooser whose inner
        // intent carries it in EXTRA_EMAIL.
        wall.goToEmail(TextView(wall).apply { text = "hello there" })
        assertNull(shadowOf(wall).nextStartedActivity)
        wall.goToEmail(TextView(wall).apply { text = "paul@example.org" })
        val mail = shadowOf(wall).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("paul@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun offlineLocksTheMenuAndHidesTheFabUntilBackOnline() {
        val wall = open()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Each registered network callback hears that the network was lost. After that, the "My
        // family" menu entry starts nothing and the fab is hidden.
        connectivity.networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        settle(100)
        wall.tapMenu("My family")
        assertNull(shadowOf(wall).nextStartedActivity)
        assertFalse(wall.viewModel.fabVisible.value!!)
        // Once the callbacks hear the network is available again, the fab returns and the menu
        // entry opens FamilyActivity.
        connectivity.networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        settle(100)
        assertTrue(wall.viewModel.fabVisible.value!!)
        wall.tapMenu("My family")
        assertEquals(FamilyActivity::class.java.name, shadowOf(wall).nextStartedActivity.component?.className)
    }

    @Test
    fun pendingNotificationShowsOnceAndTheResetExtraSetsTheFlag() {
        AppPreferences().notification = "The gazette is on its way"
        // The activity is built through a controller so that it can be paused, resumed and sent
        // new intents below.
        val controller = Robolectric.buildActivity(WallActivity::class.java).setup()
        settle()
        assertEquals("The gazette is on its way", dialogMessage())
        // The pending notification is shown as a dialog and cleared from the preferences.
        assertNull(AppPreferences().notification)
        val shown = ShadowDialog.getShownDialogs().size
        // A pause and resume must not show the dialog a second time, so the count of shown dialogs
        // stays the same.
        controller.pause().resume(); settle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // A new intent with ResetWall set to true sets App.wallReset. A new intent without the
        // extra sets it back to false.
        controller.newIntent(Intent().putExtra(ExtraKey.ResetWall.value, true))
        assertTrue(App.wallReset)
        controller.newIntent(Intent())
        assertFalse(App.wallReset)
    }
}
