/*
 * Robolectric tests of the family member list and the management transfer screen. Before each
 * test, signIn stores the credentials and makes user 1 current on pad 10. It then replaces the
 * local pads with pads 10 and 11 and adds user 3 to the backend as a member of pad 10. The helpers
 * read the list rows as text, tap a row by adapter position, give the short class name of the next
 * started activity, and confirm the latest AlertDialog. Tests set currentPadId to 11 to reach the
 * family where the user is the only member.
 */
package com.weldato.famileo.app.family

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.common.data.model.Pads
import com.google.gson.JsonParser
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.family.list.FamilyActivity
import com.weldato.famileo.app.family.list.TransferActivity
import com.weldato.famileo.stub.long
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.SessionStore
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The member lists: Anna on the Martin family (Paul, and Lucie added here) or alone on the Garden club. */
class MemberListTest : AppTest() {

    /**
     * clearAll runs before saveAll so that the local store holds only pads 10 and 11.
     */
    @Before
    fun signIn() {
        SessionStore().apply { username = "anna@example.org"; password = "secret1" }
        AppPreferences().apply { currentUserId = 1; currentPadId = 10 }
        App.realmStore.clearAll()
        App.realmStore.saveAll(listOf(Pads(ident = 10, name = "Martin family", status = 1), Pads(ident = 11, name = "Garden club", status = 1)))
        server.collection("users") += JsonParser.parseString("""{"id": 3, "firstname": "Lucie", "lastname": "Durand"}""").asJsonObject
        // Appending id 3 to pad 10's members gives a third member, which the search and transfer
        // tests pick.
        server.find("pads", 10)!!.getAsJsonArray("members").add(3)
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Each row is cast to TextView, and only the attached children are read, not every adapter
     * item.
     */
    private fun names(activity: Activity) = list(activity).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as android.widget.TextView).text.toString() }
    }

    private fun tap(activity: Activity, index: Int) {
        // The holder at that adapter position is null for rows not laid out yet. settle(300)
        // follows each tap so its effect can be checked.
        list(activity).findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        settle(300)
    }

    /**
     * For example, the full component name of the invitation screen becomes InvitationActivity.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className.substringAfterLast('.')

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the main looper is idled, so a test can check the screen while the backend call
        // started by the click is still pending.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    @Test
    fun familyListsTheOtherMembersFiltersOpensTheirProfilesAndInvites() {
        val family = launch(FamilyActivity::class.java)
        assertEquals(listOf("Paul Martin", "Lucie Durand"), names(family))
        assertFalse(shown(family, R.id.textViewTop))

        // Leading spaces and upper case still match, so the filter trims and ignores case: "  LUC"
        // keeps only the row of user 3.
        family.findViewById<EditText>(R.id.editText).setText("  LUC")
        settle(300)
        assertEquals(listOf("Lucie Durand"), names(family))
        tap(family, 0)
        val profile = shadowOf(family).nextStartedActivity
        assertEquals("ProfileActivity", profile.component!!.className.substringAfterLast('.'))
        // The tapped row opens the profile with UserId 3, the id added in signIn.
        assertEquals(3L, profile.getLongExtra(ExtraKey.UserId.value, 0))
        // A search that finds no one empties the list; the members come back with the empty search.
        family.findViewById<EditText>(R.id.editText).setText("zz")
        settle(300)
        assertEquals(emptyList<String>(), names(family))
        family.findViewById<EditText>(R.id.editText).setText("")
        settle(300)
        assertEquals(listOf("Paul Martin", "Lucie Durand"), names(family))
        assertFalse(shown(family, R.id.textViewTop))

        family.findViewById<View>(R.id.actionBarRightButton).performClick()
        assertEquals("InvitationActivity", started(family))

        AppPreferences().currentPadId = 11
        // On pad 11 the user is alone, so the alone text shows and the adapter has no items.
        val alone = launch(FamilyActivity::class.java)
        assertTrue(visibleTexts(alone).contains("You are the only member of Garden club for now."))
        assertEquals(0, list(alone).adapter!!.itemCount)
    }

    @Test
    fun transferHandsTheManagementToTheChosenMemberAndCloses() {
        // The validate button stays hidden until a member is chosen. Position 1 is user 3, who
        // becomes the manager of pad 10 below.
        val transfer = launch(TransferActivity::class.java)
        assertFalse(shown(transfer, R.id.rightTextButton))
        tap(transfer, 1)
        val validate = transfer.findViewById<Button>(R.id.rightTextButton)
        assertTrue(validate.isShown)
        validate.performClick()
        // Read-only while the backend answers (held here): no list, no button.
        synchronized(server) {
            confirm()
            assertFalse(shown(transfer, R.id.recyclerView) || validate.isShown)
        }
        // After the lock is released, settle lets the answer arrive. Pad 10's wall then names user
        // 3 as manager, and the screen finishes.
        settle()
        assertEquals(3L, server.collection("walls").first { it.long("pad_id") == 10L }.long("manager_id"))
        assertTrue(transfer.isFinishing)
    }

    @Test
    fun aRefusedTransferShowsTheErrorAndAnAloneManagerIsSentToInvite() {
        // With user 2 already the manager of pad 10, the transfer requested by user 1 is refused
        // by the backend.
        server.collection("walls").first { it.long("pad_id") == 10L }.addProperty("manager_id", 2)
        val transfer = launch(TransferActivity::class.java)
        tap(transfer, 0)
        transfer.findViewById<Button>(R.id.rightTextButton).performClick()
        confirm()
        settle()
        // The request is still sent. The refusal shows the generic toast, and the list and button
        // come back while the screen stays open.
        assertTrue("POST /api/subscription/pad/10/change-manager" in server.requests)
        assertEquals(transfer.getString(R.string.generic_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(2L, server.collection("walls").first { it.long("pad_id") == 10L }.long("manager_id"))
        assertTrue(shown(transfer, R.id.recyclerView) && shown(transfer, R.id.rightTextButton) && !transfer.isFinishing)

        AppPreferences().currentPadId = 11
        // On pad 11 no one can take over, so the screen offers the invite button, which opens
        // InvitationActivity and closes this screen.
        val alone = launch(TransferActivity::class.java)
        alone.findViewById<Button>(R.id.inviteButton).performClick()
        assertEquals("InvitationActivity", started(alone))
        assertTrue(alone.isFinishing)
    }
}
