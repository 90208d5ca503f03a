/*
 * Robolectric tests of the profile screen, run against the test backend `server` from BoundTest.
 * Each test starts MyProfileActivity, changes the backend's collections to set up a case, drives
 * the screen through its bound views, and then checks both the views and the backend records.
 * deleteAccount taps delete and confirms the latest AlertDialog, so the screen must already be
 * shown when it is called. listenForLogout puts every logout broadcast into the shared broadcasts
 * list. That list is how the tests tell a finished deletion from a refused one.
 */
package com.weldato.famileo.app.bound

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.family.profile.containers.MyProfileActivity
import com.weldato.famileo.stub.long
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MyProfileActivityTest : BoundTest() {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test. It is filled only by receivers that listenForLogout has registered.
     */
    private val broadcasts = mutableListOf<Intent>()

    /**
     * Precondition: the delete button must open an AlertDialog, because the latest dialog is cast
     * and its positive button pressed. settle() runs before returning, so callers can assert on
     * the outcome right away.
     */
    private fun deleteAccount(activity: MyProfileActivity) {
        activity.binding.deleteAccountButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Listens only for the logout action on the activity's LocalBroadcastManager. The receiver is
     * never unregistered, so every matching broadcast for the rest of the test is added to
     * broadcasts.
     */
    private fun listenForLogout(context: Context) = LocalBroadcastManager.getInstance(context).registerReceiver(
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent }
        }, IntentFilter(ExtraKey.ActionLogout.value)
    )

    @Test
    fun showsTheProfileDeletesTheAccountAndReloadsAfterAnEdit() {
        // No UserId extra is passed, so the screen shows the profile of user 1, the same user
        // whose record the later deletion removes.
        val activity = start(MyProfileActivity::class.java).get()
        val binding = activity.binding
        assertEquals("Anna Martin", binding.nameText.text.toString())
        assertEquals("Relation: Mother", binding.relationText.text.toString())
        assertEquals("anna@example.org", binding.emailText.text.toString())
        assertEquals("+33 6 12 34 56 78", binding.phoneText.text.toString())
        assertEquals(View.VISIBLE, binding.membersView.visibility)
        // The effect of the add-member button is checked through the next started activity that
        // the shadow recorded, compared by class name.
        binding.addMemberButton.performClick()
        assertEquals(
            "com.weldato.famileo.app.invitation.containers.InvitationActivity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )

        // An edit screen returning RESULT_OK on request 101 reloads the profile and flags the refresh.
        server.collection("profiles").first().addProperty("phone", "+33 1 00 00 00 00")
        // Starting for result with code 101 first records the request in the shadow. receiveResult
        // can then match this same Intent and deliver RESULT_OK under that code.
        val edit = Intent()
        activity.startActivityForResult(edit, 101)
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null)
        // The assert reads the phone number changed on the backend after the screen was created,
        // which shows that a fresh load happened.
        settle()
        assertEquals("+33 1 00 00 00 00", binding.phoneText.text.toString())
        assertTrue(App.started)

        // Anna manages no family, so she may leave.
        server.collection("walls").removeIf { it.long("manager_id") == 1L }
        // The listener is registered only now so that broadcasts holds only the deletion's logout,
        // which single() below requires.
        listenForLogout(activity)
        deleteAccount(activity)
        // Deletion is checked on both sides: user 1 is gone from the backend, and the one logout
        // broadcast carries AccountDeleted as true. The default of false covers a missing extra.
        assertFalse(server.collection("users").any { it.long("id") == 1L })
        assertTrue(broadcasts.single().getBooleanExtra(ExtraKey.AccountDeleted.value, false))
    }

    @Test
    fun deletionIsRefusedToAManagerAndToAnotherUsersProfileAndReportsFailures() {
        val own = start(MyProfileActivity::class.java).get()
        listenForLogout(own)
        // A wall with manager_id 1 makes user 1 the manager of pad 10, so deletion gives
        // cannotDeleteAccount instead of removing the user.
        server.collection("walls").add(JsonObject().apply { addProperty("pad_id", 10); addProperty("manager_id", 1) })
        deleteAccount(own)
        assertEquals(own.getString(R.string.cannotDeleteAccount), ShadowToast.getTextOfLatestToast())

        // Any other refusal (here: the account is already gone) gives the generic error.
        val anna = server.collection("users").first()
        server.collection("users").remove(anna)
        deleteAccount(own)
        assertEquals(own.getString(R.string.base_generic_error), ShadowToast.getTextOfLatestToast())
        // Neither refusal sent a logout, even though the listener was registered before the first
        // attempt.
        assertTrue(broadcasts.isEmpty())
        // Put back at index 0 so that first() on users returns this record again and the count of
        // 2 checked at the end holds.
        server.collection("users").add(0, anna)

        // UserId 2 opens another user's profile. There delete is refused before any dialog, which
        // the unchanged count of shown dialogs proves.
        val intent = Intent().putExtra(ExtraKey.UserId.value, 2L)
        val other = start(MyProfileActivity::class.java, intent).get()
        assertEquals("Paul Martin", other.binding.nameText.text.toString())
        val dialogs = ShadowDialog.getShownDialogs().size
        other.binding.deleteAccountButton.performClick()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(other.getString(R.string.cannotDeleteAccount), ShadowToast.getTextOfLatestToast())
        // Both user records remain, so no refusal removed anyone from the backend.
        assertEquals(2, server.collection("users").size)
    }
}
