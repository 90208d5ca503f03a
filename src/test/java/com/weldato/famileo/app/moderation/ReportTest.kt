/*
 * Robolectric tests of the report flow, covering three screens. ContentPickerActivity returns one
 * chosen item. ReportActivity collects a reason, a cause and a comment for a post or a user and
 * sends them. ReportConfirmationActivity returns the reported id or a cancel. reportScreen adds
 * post 7 to the backend, optionally stores credentials, and launches the report screen with
 * whichever post and user extras are not null. chooseReason answers the started picker itself, the
 * dialog helpers read the latest dialog's text, and the tests check the reports and
 * supportRequests collections along with the started or finished screens.
 */
package com.weldato.famileo.app.moderation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.DialogInterface
import android.widget.TextView
import com.google.gson.JsonObject
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.common.contentpicker.ContentPickerActivity
import com.weldato.famileo.app.moderation.confirmation.ReportConfirmationActivity
import com.weldato.famileo.app.moderation.report.ReportActivity
import com.weldato.famileo.stub.long
import com.weldato.famileo.stub.string
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import post.Post
import reporting.ReportViewModel
import reporting.ReportedUser

class ReportTest : AppTest() {

    /**
     * The reasons offered for a post, in order. Post reports use index 1.
     */
    private val reasons = listOf("Offensive or hurtful content", "Private information shared", "Spam or advertising")

    /**
     * Post 7 is added on every call, so Post(99) points at content the backend lacks. login=false
     * leaves out the credentials, and the submit is then refused.
     */
    private fun reportScreen(post: Post? = Post(7), user: ReportedUser? = null, login: Boolean = true): ReportActivity {
        server.collection("posts").add(JsonObject().apply { addProperty("id", 7) })
        if (login) storeLegacyCredentials("anna@example.org", "secret1")
        val intent = Intent(app, ReportActivity::class.java)
        post?.let { intent.putExtra(ExtraKey.ReportedPost.key, it) }
        user?.let { intent.putExtra(ExtraKey.ReportedUser.key, it) }
        return launch(ReportActivity::class.java, intent)
    }

    /** Opens the picker from the reason field and answers it with [reason]; returns the picker's items. */
    private fun ReportActivity.chooseReason(reason: String): List<String>? {
        binding.reasonInput.performClick()
        val picker = shadowOf(this).nextStartedActivity
        // receiveResult needs the same Intent that was started, so picker is reused to deliver
        // RESULT_OK with the reason under SELECTED_ITEM_KEY.
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(ContentPickerActivity.SELECTED_ITEM_KEY, reason))
        settle(100)
        // The items the screen offered the picker, or null if that extra is missing.
        return picker.getStringArrayExtra("items_key")?.toList()
    }

    private fun ReportActivity.fillPostReport() {
        chooseReason(reasons[1])
        // The cause chosen here shows up in the recorded report as typeOther true.
        binding.causeImage.performClick()
        binding.comment.setText("It shows my address")
        settle(100)
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Reads the message view by default. Pass another id, such as the alert title, to read that
     * view instead.
     */
    private fun dialogText(id: Int = android.R.id.message) = dialog().findViewById<TextView>(id).text.toString()

    @Test
    fun contentPickerFiltersAsYouTypeAndReturnsTheChosenItem() {
        val intent = ContentPickerActivity.newIntent(app, R.string.report_detail_cause_title, arrayOf("Apple", "Banana", "Cherry"), true)
        val picker = launch(ContentPickerActivity::class.java, intent)
        assertEquals("Reason for the report", picker.binding.titleTextView.text.toString())
        // The query "AN" leaves one item: of Apple, Banana and Cherry only Banana contains "an",
        // so matching ignores case.
        picker.binding.searchBar.setQuery("AN", false)
        settle(100)
        // Laid out by hand so that the view holder at position 0 exists for the click.
        val list = picker.binding.searchRecyclerView.apply { measure(0, 0); layout(0, 0, 800, 800) }
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle(100)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Banana", shadowOf(picker).resultIntent.getStringExtra(ContentPickerActivity.SELECTED_ITEM_KEY))
    }

    @Test
    fun postReportIsRecordedAndOpensTheConfirmation() {
        val screen = reportScreen()
        assertEquals(reasons, screen.chooseReason(reasons[1]))
        screen.binding.causeImage.performClick()
        screen.binding.comment.setText("It shows my address")
        screen.binding.btnSubmit.performClick()
        settle()
        // single() requires exactly one report. It records post 7, the chosen reason, the comment,
        // typeOther and reporter 1.
        val report = server.collection("reports").single()
        assertEquals(7L, report.long("reportedId"))
        assertEquals(reasons[1], report.string("reason"))
        assertEquals("It shows my address", report.string("comment"))
        assertTrue(report.get("typeOther").asBoolean)
        assertEquals(1L, report.long("reporterId"))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ReportConfirmationActivity::class.java.name, next.component!!.className)
        // The confirmation is started with the reported post's id.
        assertEquals(7L, next.getLongExtra(ExtraKey.ReportedId.key, 0))
    }

    @Test
    fun profileConfirmationNamesTheUserAndConfirmReturnsTheId() {
        // GenericBoolean true selects the profile wording, which names UserName. False, in the
        // last test, gives the wall wording.
        val intent = Intent(app, ReportConfirmationActivity::class.java).putExtra(ExtraKey.ReportedId.key, 2L)
            .putExtra(ExtraKey.UserName.key, "Paul").putExtra(ExtraKey.GenericBoolean.key, true)
        val screen = launch(ReportConfirmationActivity::class.java, intent)
        assertEquals("Thank you for your report", screen.binding.titleText.text.toString())
        assertEquals("We will look at the profile of Paul and act if needed.", screen.binding.messageView.text.toString())
        assertEquals("Back to the profile", screen.binding.primaryButtonText.text.toString())
        screen.binding.confirmButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Confirm returns RESULT_OK with the same id it was given.
        assertEquals(2L, shadowOf(screen).resultIntent.getLongExtra(ExtraKey.ReportedId.key, 0))
    }

    @Test
    fun backIsBlockedOnlyWhileTheReportIsSending() {
        val screen = reportScreen().apply { fillPostReport() }
        screen.binding.btnSubmit.performClick()
        // Back is pressed before settle, while the report is still sending, and is ignored. After
        // settle the same press finishes the screen.
        screen.onBackPressedDispatcher.onBackPressed()
        assertFalse(screen.isFinishing)
        settle()
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    // Rules of the form and its error paths

    @Test
    fun submitIsEnabledOnlyWithReasonCauseAndComment() {
        val screen = reportScreen()
        val submit = screen.binding.btnSubmit
        screen.chooseReason(reasons[0])
        // The comment field stays hidden after a reason is chosen until causeText is clicked.
        assertFalse(screen.binding.commentLayout.isShown)
        screen.binding.causeText.performClick()
        assertTrue(screen.binding.commentLayout.isShown)
        assertFalse(submit.isActivated)
        // Blank text counts as no comment: with three spaces, submit stays inactive and the click
        // sends no POST, while "Rude" activates it without a settle.
        screen.binding.comment.setText("   ")
        submit.performClick()
        settle(200)
        assertFalse(submit.isActivated)
        assertTrue(server.requests.none { it.startsWith("POST") })
        screen.binding.comment.setText("Rude")
        assertTrue(submit.isActivated)
    }

    @Test
    fun profileReportOffersUserReasonsAndNeedsNoCause() {
        // A user report with no post: the picker offers the two user reasons, the description
        // takes the profile subtitle and there is no cause, so reason and comment alone activate
        // submit.
        val screen = reportScreen(post = null, user = ReportedUser(2, "Paul"))
        assertEquals(listOf("Harassment", "Impersonation"), screen.chooseReason("Harassment"))
        assertEquals(screen.getString(R.string.report_profile_detail_subtitle_explain_situation), screen.binding.tvDescTitle.text.toString())
        assertFalse(screen.binding.causeText.isShown)
        screen.binding.comment.setText("Pretends to be me")
        assertTrue(screen.binding.btnSubmit.isActivated)
    }

    @Test
    fun missingReasonAndCommentMarkBothFieldsInOnePopup() {
        val screen = reportScreen()
        // The view model is read by reflection through the Kotlin lazy delegate's backing field,
        // reportViewModel$delegate, so that submitForm can be called with a blank comment and no
        // reason.
        val field = ReportActivity::class.java.getDeclaredField("reportViewModel\$delegate").apply { isAccessible = true }
        ((field.get(screen) as Lazy<*>).value as ReportViewModel).submitForm(" ")
        settle(100)
        assertNotNull(screen.binding.reasonLayout.error)
        assertNotNull(screen.binding.commentLayout.error)
        // Both errors go into one popup message, one per line, with the reason first.
        assertEquals("Please choose a reason.\nPlease write a comment.", dialogText())
    }

    @Test
    fun missingContentMakesTheReportUnavailableAndClosesIt() {
        // Post 99 is not in the backend's posts, so the screen says on opening that it can no
        // longer be reported. Confirming that popup finishes the screen.
        val screen = reportScreen(post = Post(99))
        assertEquals("This content can no longer be reported.", dialogText())
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(50)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun refusedReportShowsTheRetryPopupAndStays() {
        // Without stored credentials the submit fails: the retry popup shows, no report is stored
        // and the screen stays open.
        val screen = reportScreen(login = false).apply { fillPostReport() }
        screen.binding.btnSubmit.performClick()
        settle()
        assertEquals("The request failed. Please try again.", dialogText())
        assertTrue(server.collection("reports").isEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun supportRequestIsRecordedAndItsAnswerShown() {
        val screen = reportScreen()
        // Each tap records one more support request. The popup title carries the request's running
        // number and the email of the signed-in user.
        screen.binding.btnSupport.performClick()
        settle()
        assertEquals(1, server.collection("supportRequests").size)
        assertEquals("Support request 1 received: we will answer you at anna@example.org.",
            dialogText(androidx.appcompat.R.id.alertTitle))
        assertTrue(dialogText().startsWith("\u2022 Support handles"))
        // Asked again, support gets a new request and the screen its answer.
        screen.binding.btnSupport.performClick()
        settle()
        assertEquals(2, server.collection("supportRequests").size)
        assertTrue(dialogText(androidx.appcompat.R.id.alertTitle).startsWith("Support request 2 received"))
    }

    @Test
    fun pickerHomeAndConfirmationCancelReturnCanceled() {
        val picker = launch(ContentPickerActivity::class.java,
            ContentPickerActivity.newIntent(app, R.string.report_detail_cause_title, arrayOf("A"), false))
        // The Home menu item finishes the picker with RESULT_CANCELED.
        shadowOf(picker).clickMenuItem(android.R.id.home)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        val confirmation = launch(ReportConfirmationActivity::class.java,
            Intent(app, ReportConfirmationActivity::class.java).putExtra(ExtraKey.GenericBoolean.key, false))
        assertEquals("Back to the wall", confirmation.binding.primaryButtonText.text.toString())
        // Cancel finishes the confirmation with RESULT_CANCELED.
        confirmation.binding.cancelButton.performClick()
        assertTrue(confirmation.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirmation).resultCode)
    }
}
