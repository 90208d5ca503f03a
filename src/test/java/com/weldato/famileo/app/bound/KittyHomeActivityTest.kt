/*
 * Tests KittyHomeActivity for the signed-in user's pad against the stub backend. The kitty's
 * details, participation button, problem banner, history and one-time info dialog are read from
 * the screen's binding. The second test edits the server's kitty object directly and refreshes
 * with a pause and resume. This shows each participation state, an empty history and a refused
 * refresh in turn.
 */
package com.weldato.famileo.app.bound

import android.view.View
import com.weldato.famileo.app.kittyHome.KittyHomeActivity
import com.weldato.famileo.databinding.ActivityKittyHomeBinding
import com.weldato.famileo.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class KittyHomeActivityTest : BoundTest() {

    /**
     * The binding receiver is unused; the helper only checks that the view is VISIBLE.
     */
    private fun ActivityKittyHomeBinding.shown(view: View) = view.visibility == View.VISIBLE

    @Test
    fun showsTheKittyItsHistoryAndTheInfoDialogOnce() {
        // The controller is kept so the screen can be paused and resumed to refresh it.
        val controller = start(KittyHomeActivity::class.java)
        val activity = controller.get()
        val binding = activity.binding
        assertEquals("Kitty of Martin family", binding.nameTextView.text.toString())
        assertEquals("3 participant(s)", binding.countTextView.text.toString())
        assertTrue(binding.percentTextView.text.startsWith("25"))
        assertEquals("Gazette for grandma: 12 share(s) needed", binding.goalTextView.text.toString())
        assertTrue(binding.priceTextView.text.startsWith("Price: 15,00"))
        assertEquals("Managed by Anna Martin", binding.hostTextView.text.toString())
        assertTrue(binding.shown(binding.participationButton) && !binding.shown(binding.kittyProblemLayout))
        assertEquals(2, binding.historyRecyclerView.adapter!!.itemCount)
        assertTrue(!binding.shown(binding.emptyHistoryTextView))
        // The info dialog is shown on the first open, and the choice is stored in kittyHelpOk.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(AppPreferences().kittyHelpOk)

        binding.participationButton.performClick()
        assertEquals("com.weldato.famileo.app.kitty.KittyActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // A pause and resume refreshes the screen, but the info dialog is not shown a second time.
        controller.pause().resume()
        settle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun participationStatesEmptyHistoryAndAFailedRefresh() {
        // With kittyHelpOk already set, no info dialog appears, as the count of 0 below confirms.
        AppPreferences().kittyHelpOk = true
        val kitty = server.collection("kitties").first()
        val controller = start(KittyHomeActivity::class.java)
        val binding = controller.get().binding
        fun refresh() { controller.pause().resume(); settle() }

        // The change is made on the server's object and takes effect only after refresh.
        kitty.addProperty("waiting_list", true)
        refresh()
        assertEquals("Waiting list", binding.problemTitleTextView.text.toString())
        // On the waiting list both the problem banner and the participation button show.
        assertTrue(binding.shown(binding.kittyProblemLayout) && binding.shown(binding.participationButton))

        // With the issue value 1500, the price line becomes "Amount due: 15,00" and the
        // participation button is hidden.
        kitty.addProperty("issue", 1500)
        refresh()
        assertEquals("Payment problem", binding.problemTitleTextView.text.toString())
        assertTrue(binding.priceTextView.text.startsWith("Amount due: 15,00"))
        assertTrue(!binding.shown(binding.participationButton))

        kitty.remove("issue"); kitty.addProperty("waiting_list", false); kitty.addProperty("closed", true)
        // With no payments left, the history list is replaced by its empty text.
        server.collection("kitty_payments").clear()
        refresh()
        // A closed kitty shows the full notice and hides both the banner and the participation
        // button.
        assertTrue(binding.shown(binding.kittyFullTextView) && !binding.shown(binding.kittyProblemLayout))
        assertTrue(!binding.shown(binding.participationButton))
        assertTrue(binding.shown(binding.emptyHistoryTextView) && !binding.shown(binding.historyRecyclerView))
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        // A refused refresh (a pad without a kitty): the last kitty stays on screen.
        AppPreferences().currentPadId = 99
        refresh()
        assertEquals("Kitty of Martin family", binding.nameTextView.text.toString())
    }
}
