/*
 * Tests the view-binding WallActivity of the wall package against the stub server: loading,
 * paging, refreshing and read marks in the list, the family or structure header, the tabs, the
 * gazette banner and its dialogs, the actions on each post, the password prompt, the update
 * dialog, the notification permission and offline mode. open() sets the session credentials and
 * the current user and pad before each launch, so one test can reopen the wall after editing the
 * server's JSON or as another user. The helpers read the adapter's current list and the server
 * records, and tap binds a row by hand so its buttons can be clicked without a laid-out list.
 */
package com.weldato.famileo.app.wall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.WallItemAdapter
import com.google.gson.JsonObject
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.moderation.report.ReportActivity
import com.weldato.famileo.stub.long
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import crop.CropResultData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.WallItem
import java.io.File
import java.time.Duration

/**
 * The tests take pad 10 as the Martin family pad holding posts 101 to 103 and pad 11 as a
 * structure. User 1 (Anna) and user 2 (Paul) are the logged-in users.
 */
class WallActivityTest : AppTest() {

    /**
     * Cookies are cleared and the credentials replaced on every call, because tests reopen the
     * wall several times in a row. With grant set to false, POST_NOTIFICATIONS stays ungranted so
     * the activity's request for it can be checked.
     */
    private fun open(user: String = "anna@example.org", password: String = "secret1", userId: Long = 1, padId: Long = 10, grant: Boolean = true): WallActivity {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        SessionStore().apply { clearCookies(); username = user; this.password = password }
        AppPreferences().apply { currentUserId = userId; currentPadId = padId }
        return launch(WallActivity::class.java)
    }

    /**
     * Throws NoSuchElementException if no wall has that pad_id. Tests edit the returned object
     * before the next open() and expect the next launch to see the change.
     */
    private fun wall(padId: Long): JsonObject = server.collection("walls").first { it.long("pad_id") == padId }

    private fun gazette(padId: Long = 10) = wall(padId).getAsJsonObject("gazette")

    /**
     * Reads currentList of the ListAdapter, meaning what the adapter last committed, not what is
     * on screen.
     */
    private fun items(activity: WallActivity) = (activity.binding.wallRecyclerView.adapter as WallItemAdapter).currentList

    private fun postIds(activity: WallActivity) = items(activity).filterIsInstance<WallItem.PostItem>().map { it.post.id }

    /** Binds row [position] as the list does, then taps the view [id] of it. */
    private fun tap(activity: WallActivity, position: Int, id: Int) {
        val recycler = activity.binding.wallRecyclerView
        val adapter = recycler.adapter as WallItemAdapter
        // A holder of the row's own view type is created and bound outside the RecyclerView, so
        // any position can be tapped. The settle afterwards lets the click's work and list update
        // run.
        val holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        holder.itemView.findViewById<View>(id).performClick()
        settle(500)
    }

    private fun tapPost(activity: WallActivity, postId: Long, id: Int) =
        tap(activity, items(activity).indexOfFirst { it is WallItem.PostItem && it.post.id == postId }, id)

    /**
     * The !! throws if the post no longer exists on the server.
     */
    private fun readBy(postId: Long) = server.find("posts", postId)!!.getAsJsonArray("read_by").map { it.asLong }

    /**
     * Casts to the AppCompat dialog, so it throws when the latest dialog is a platform one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogText(): String = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun banner(activity: WallActivity) = activity.binding.gazetteInfo

    @Test
    fun wallListLoadsRefreshesPagesAndReportsTheVisibleRange() {
        // Adds posts 200 to 211, dated from 28 November back to 17 November 2026 (28 - it gives 28
        // for it = 0 and 17 for it = 11), each already read by user 1.
        repeat(12) { server.collection("posts").add(JsonObject().apply {
            addProperty("id", 200L + it); addProperty("pad_id", 10); addProperty("author_id", 2)
            addProperty("text", "old $it"); addProperty("date", "2026-11-%02d 10:00:00".format(28 - it))
            add("read_by", com.google.gson.JsonArray().apply { add(1) })
        }) }
        val activity = open()
        // The first load holds ten posts: the three default ones followed by 200 to 206. The
        // family code row comes first.
        assertEquals(listOf(101L, 102L, 103L, 200L, 201L, 202L, 203L, 204L, 205L, 206L), postIds(activity))
        assertTrue(items(activity).first() is WallItem.FamilyCodeItem)

        // After eleven seconds on screen, the visible post 101 is expected to be marked read by
        // user 1 on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        settle()
        assertTrue(1L in readBy(101))

        val recycler = activity.binding.wallRecyclerView
        recycler.scrollBy(0, 1_000_000)
        // The private dispatchOnScrollStateChanged is called through reflection so that scroll
        // listeners see the idle state after the jump to the end. The wall then loads the rest,
        // giving all 15 posts.
        RecyclerView::class.java.getDeclaredMethod("dispatchOnScrollStateChanged", Int::class.java)
            .apply { isAccessible = true }.invoke(recycler, RecyclerView.SCROLL_STATE_IDLE)
        settle()
        assertEquals(15, postIds(activity).size)

        server.collection("posts").removeIf { it.long("id") == 102L }
        // The pull gesture is replayed by taking the private mListener field of SwipeRefreshLayout
        // and calling onRefresh. Post 102, deleted on the server, must then drop out of the list.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(activity.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertFalse(102L in postIds(activity))
    }

    @Test
    fun headerShowsTheFamilyCodeForTenSecondsAndUploadsThePadPicture() {
        val activity = open()
        val header = activity.binding.header
        assertEquals("Martin family", header.titleText.text.toString())
        header.familyCodeButton.performClick()
        // The family code replaces the button label until ten seconds of main-looper time have
        // passed, and then the label returns.
        assertEquals("MARTIN10", header.familyCodeButton.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("Family code", header.familyCodeButton.text.toString())

        header.padPartImage.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A 64-byte file stands in for the gallery pick. The expected pad_image ending "/64.jpg"
        // follows its size, as the 300-byte banner does in the other wall test.
        val picture = File(activity.cacheDir, "pad.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.weldato.image.crop.CropActivity", crop.intent.component!!.className)
        // The crop answer carries the file path under CropResultData.EXTRA_FILE, after which the
        // picture is uploaded as pad_image of wall 10.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropResultData.EXTRA_FILE, picture.path))
        settle()
        assertTrue(wall(10).get("pad_image").asString.endsWith("/64.jpg"))
    }

    @Test
    fun structureHeaderShowsItsContacts() {
        val activity = open(padId = 11)
        val header = activity.binding.header
        assertEquals("Garden club residence", header.titleText.text.toString())
        // On a structure pad the family code button is hidden, the phone number shows and the
        // email opens a chooser. The gazette banner is hidden.
        assertEquals(View.GONE, header.familyCodeButton.visibility)
        assertEquals(View.VISIBLE, header.structurePhoneNumber.visibility)
        header.structureEmail.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertEquals(View.GONE, banner(activity).visibility)
    }

    @Test
    fun tabsCountAndFilterThePosts() {
        val activity = open()
        val tabs = activity.binding.tabLayout
        assertEquals("New messages", tabs.getTabAt(0)!!.text)
        // Each of the first two tabs shows a badge of 1.
        assertEquals(1, tabs.getTabAt(0)!!.badge!!.number)
        assertEquals(1, tabs.getTabAt(1)!!.badge!!.number)
        tabs.getTabAt(1)!!.select()
        settle(300)
        assertEquals(1, tabs.selectedTabPosition)
        // Tab 1 keeps only post 102 and no other rows, since the list size is 1. The settle gives
        // the filter time to apply.
        assertEquals(listOf(102L), postIds(activity))
        assertEquals(1, items(activity).size)
        tabs.getTabAt(0)!!.select()
        settle(300)
        assertEquals(listOf(101L, 102L, 103L), postIds(activity))
    }

    @Test
    fun gazetteBannerOpensItsDialogsAndTheActionButtonItsTarget() {
        // The wall is made editable before the launch. Each later change to the server data is
        // followed by a new open(), because the wall is read when the activity starts.
        wall(10).addProperty("gazette_editable", true)
        var activity = open()
        assertEquals(View.VISIBLE, banner(activity).visibility)
        assertTrue(banner(activity).text.startsWith("Next gazette: "))
        banner(activity).performClick()
        // The banner's dialog counts three posts. The action button's dialog names the location
        // and the member Paul.
        assertTrue(dialogText().contains("Posts: 3"))
        activity.binding.actionButton.performClick()
        assertTrue(dialogText().contains("Residence Les Tilleuls"))
        assertTrue(dialogText().contains("Paul"))

        gazette().addProperty("status", "publishing")
        activity = open()
        // A gazette in the "publishing" state changes the banner text, and a tap explains the
        // delay.
        assertEquals("Your gazette is being published", banner(activity).text.toString())
        banner(activity).performClick()
        assertEquals("Your gazette could not be published yet. We are working on it; you will get it as soon as possible.", dialogText())

        // Without location_name, the action button opens PostActivity instead of the dialog.
        wall(10).remove("location_name")
        activity = open()
        activity.binding.actionButton.performClick()
        assertEquals("com.weldato.famileo.app.post.PostActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun gazetteBannerTextFollowsItsState() {
        gazette().addProperty("status", "done")
        gazette().remove("date")
        // A done gazette with no date counts its posters for the next gazette. With a date it
        // names that gazette. When the gazette is no longer editable, the banner says it is
        // published. When it is hidden, the banner is gone for Anna.
        assertEquals("2 posters in the next gazette", banner(open()).text.toString())
        gazette().addProperty("date", "2027-01-15")
        assertTrue(banner(open()).text.startsWith("2 posters in the gazette of "))
        wall(10).addProperty("gazette_editable", false)
        assertEquals("Your gazette has been published", banner(open()).text.toString())
        gazette().addProperty("is_hidden", true)
        assertEquals(View.GONE, banner(open()).visibility)
        // Paul is no admin: the hidden gazette still shows, and a tap asks to confirm.
        wall(10).addProperty("gazette_editable", true)
        val paul = open("paul@example.org", "secret2", 2)
        paul.binding.actionButton.performClick()
        assertEquals("Add a description of where your gazette goes", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun postActionsDeleteReportMarkShareAndOpen() {
        val activity = open()
        // The seen button adds user 1 to read_by of post 101 on the server.
        tapPost(activity, 101, R.id.wall_post_seen)
        assertTrue(1L in readBy(101))

        tapPost(activity, 102, R.id.wall_post_options)
        // The delete sits behind the options button, and only the dialog's positive button
        // deletes. The post then leaves both the server and the list.
        tapPost(activity, 102, R.id.wall_post_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertNull(server.find("posts", 102))
        assertFalse(102L in postIds(activity))

        tapPost(activity, 101, R.id.wall_post_options)
        tapPost(activity, 101, R.id.wall_post_report)
        val report = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ReportActivity::class.java.name, report.intent.component!!.className)
        // The report screen's answer carries the reported id, and that post is flagged as reported
        // in the list.
        shadowOf(activity).receiveResult(report.intent, Activity.RESULT_OK, Intent().putExtra("reported_id", 101L))
        settle(300)
        assertTrue(items(activity).filterIsInstance<WallItem.PostItem>().first { it.post.id == 101L }.post.isReported)

        tapPost(activity, 103, R.id.wall_post_share)
        // After the share tap, post 103 is expected not to be expanded. Its link button then opens
        // the file URL directly.
        assertFalse(items(activity).filterIsInstance<WallItem.PostItem>().first { it.post.id == 103L }.expanded)
        tapPost(activity, 103, R.id.wall_post_link)
        assertEquals(Uri.parse("https://files.example.org/play.pdf"), shadowOf(activity).nextStartedActivity.data)

        tapPost(activity, 101, R.id.wall_post_share)
        tapPost(activity, 101, R.id.wall_post_share_link)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // Row 0 is the family code notice. Its button opens a chooser, and the notice leaves the
        // list.
        tap(activity, 0, R.id.wall_notice_button)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertFalse(items(activity).any { it is WallItem.FamilyCodeItem })
    }

    @Test
    fun passwordPromptUpdateDialogPermissionAndOfflineMode() {
        // Before the launch, user 1 is made to need a password and an update message is stored.
        // The permission is left ungranted so that it is requested.
        server.find("users", 1)!!.addProperty("password_needed", true)
        utils.UpdatePreferences().updateMessage = "Version 6 is here"
        val activity = open(grant = false)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals("Version 6 is here", dialogText())
        assertTrue(items(activity).first() is WallItem.PasswordItem)
        // Row 0 is then the password notice. Its button opens EditPasswordActivity for a result
        // and removes the notice.
        tap(activity, 0, R.id.wall_notice_button)
        assertEquals("com.weldato.famileo.app.family.editProfile.EditPasswordActivity", shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(items(activity).any { it is WallItem.PasswordItem })

        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)
        // Every registered network callback is told the active network was lost, and the offline
        // banner of the base layout must show.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        settle(300)
        assertEquals(View.VISIBLE, activity.baseBinding().offlineBanner.visibility)
    }
}
