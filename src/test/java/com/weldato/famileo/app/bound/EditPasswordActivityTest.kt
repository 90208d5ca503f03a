/*
 * Tests EditPasswordActivity for a signed-in user against the stub backend. submit fills the three
 * fields, fires the toolbar's first menu action and waits for the backend. The outcome is then
 * read from the server's stored user, from the activity's result and finishing state, and from the
 * TextViews in messageContainer. The requirement rows under the new-password field are checked for
 * visibility and for their activated state as text is typed.
 */
package com.weldato.famileo.app.bound

import android.app.Activity
import android.widget.TextView
import androidx.core.view.children
import com.weldato.famileo.app.family.editProfile.EditPasswordActivity
import com.weldato.famileo.stub.string
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class EditPasswordActivityTest : BoundTest() {

    private fun EditPasswordActivity.submit(current: String, new: String, confirmation: String) {
        binding.currentPasswordInput.setText(current)
        binding.newPasswordInput.setText(new)
        binding.confirmPasswordInput.setText(confirmation)
        val toolbar = baseBinding().toolbar
        // The toolbar's first menu item is the submit action. It is invoked directly instead of
        // clicking the view.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // The password change is a network call, so the looper runs until it completes.
        settle()
    }

    /**
     * Every child of messageContainer is assumed to be a TextView holding one error message.
     */
    private fun EditPasswordActivity.errors() =
        messageContainer.children.map { (it as TextView).text.toString() }.toList()

    private fun anna() = server.collection("users").first { it.string("username") == "anna@example.org" }

    @Test
    fun changesThePasswordAndReturnsOk() {
        val activity = start(EditPasswordActivity::class.java).get()
        activity.submit("secret1", "Garden2026", "Garden2026")

        // The server's stored password has changed.
        assertEquals("Garden2026", anna().string("password"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent flags the update for the caller.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(ExtraKey.PasswordUpdated.key, false))
    }

    @Test
    fun requirementsAreTickedAsTypedAndErrorsKeepThePassword() {
        val activity = start(EditPasswordActivity::class.java).get()
        val layout = activity.binding.newPasswordLayout
        val rows = listOf("length", "uppercase", "digit").map { layout.findViewWithTag<TextView>(it) }
        // The requirement rows stay hidden until the field gains focus.
        assertTrue(rows.all { it.visibility == android.view.View.GONE })

        activity.binding.newPasswordInput.requestFocus()
        assertTrue(rows.all { it.visibility == android.view.View.VISIBLE })
        activity.binding.newPasswordInput.setText("garden2026")
        // "garden2026" is long enough and has a digit but no uppercase letter, giving length true,
        // uppercase false, digit true.
        assertEquals(listOf(true, false, true), rows.map { it.isActivated })
        activity.binding.newPasswordInput.setText("Garden")
        // "Garden" has an uppercase letter but is too short and has no digit.
        assertEquals(listOf(false, true, false), rows.map { it.isActivated })

        // A rule not met and a confirmation that differs: both errors, nothing sent.
        activity.submit("secret1", "Garden", "Gardens")
        assertEquals(
            listOf("The new password does not meet every requirement.", "The confirmation does not match the new password."),
            activity.errors()
        )
        // A wrong current password: its dialog.
        activity.submit("secret9", "Garden2026", "Garden2026")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // A wrong current password leaves the server's password unchanged and keeps the screen
        // open.
        assertEquals("secret1", anna().string("password"))
        assertTrue(!activity.isFinishing)
    }
}
