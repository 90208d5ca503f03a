/*
 * Walks the subscription screens against the stub server: the family's subscription or its error,
 * the subscription home list, the plan home, the four-step box activation with its payment page,
 * and the standard form steps. Backend answers arrive asynchronously, so tests wait with
 * settleUntil for a visible effect instead of for a fixed time. follow, from AppTest, launches
 * whatever the previous screen started, which chains the steps. The stub's data is both read
 * (booked date, activated flag) and switched mid-test (paymentsAccepted), and @After forgets the
 * selected pad because AppPreferences keeps it between tests.
 */
package com.weldato.famileo.app.takeSubscription

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.subscription.SubscriptionActivity
import com.weldato.famileo.app.subscriptionHome.SubscriptionHomeActivity
import com.weldato.famileo.app.takeSubscription.box.ActivateBoxStep1Activity
import com.weldato.famileo.app.takeSubscription.box.ActivateBoxStep4Activity
import com.weldato.famileo.app.takeSubscription.home.TakeSubscriptionHomeActivity as PlanHomeActivity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep2Activity as StandardStep2Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep3Activity as StandardStep3Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep4Activity as StandardStep4Activity
import com.weldato.famileo.stub.paymentsAccepted
import com.weldato.famileo.stub.string
import com.weldato.famileo.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The subscription screens, plan home, box activation and standard flow against the stub server. */
class SubscriptionScreensTest : AppTest() {

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Calls the dropdown's item listener directly with only a position, bypassing the popup. The
     * null parent and view mean the listener is expected to rely on the position alone.
     */
    private fun pick(input: AutoCompleteTextView, position: Int) =
        input.onItemClickListener.onItemClick(null, null, position, 0)

    /**
     * Waits until the adapter holds the row, then measures and lays out the list with fixed
     * bounds. Without a layout no view holders are bound, and findViewHolderForAdapterPosition
     * would return null.
     */
    private fun RecyclerView.clickRow(position: Int) {
        settleUntil { adapter!!.itemCount > position }
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The stored preferences outlive a test (AppPreferences keeps them statically): the pad is forgotten after each. */
    @After
    fun forgetCurrentPad() {
        AppPreferences().currentPadId = -1
    }

    @Test
    fun subscriptionShowsTheFamilysSubscriptionOrItsError() {
        // Pad 10 is expected to have a subscription, with its expiry, weeks left, price and an
        // upgrade button, while pad 11 is expected to show only the error.
        AppPreferences().currentPadId = 10
        val screen = launch(SubscriptionActivity::class.java).window.decorView
        settleUntil { text(screen, R.id.subWeeks).isNotEmpty() }
        assertTrue(text(screen, R.id.subExpiration).contains("2027-03-31"))
        assertEquals("2 weeks left", text(screen, R.id.subWeeks))
        assertTrue(text(screen, R.id.subPrice).contains("7.90"))
        assertEquals("Upgrade", text(screen, R.id.purchaseButton))
        assertTrue(screen.findViewById<View>(R.id.storageSubtitle).isShown)
        assertFalse(screen.findViewById<View>(R.id.errorText).isShown)

        AppPreferences().currentPadId = 11
        val empty = launch(SubscriptionActivity::class.java)
        settleUntil { empty.findViewById<View>(R.id.errorText).isShown }
        assertTrue(empty.findViewById<View>(R.id.errorText).isShown)
    }

    @Test
    fun subscriptionHomeListsItsCategories() {
        val home = launch(SubscriptionHomeActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        // The home must list three categories, and row 0 must open the subscription screen.
        assertEquals(3, list.adapter!!.itemCount)
        list.clickRow(0)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun planHomeShowsTheCheapestPriceAndOpensTheForm() {
        // The plan home loads its data asynchronously, so the test waits for the expected price
        // before clicking through to step 1 of the standard flow.
        val home = launch(PlanHomeActivity::class.java)
        settleUntil { text(home.window.decorView, R.id.c).contains("7.90") }
        assertTrue(text(home.window.decorView, R.id.c).contains("7.90"))
        home.findViewById<View>(R.id.i).performClick()
        assertEquals(
            com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep1Activity::class.java.name,
            shadowOf(home).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun boxActivationBooksADateAndActivatesTheBox() {
        val step1 = launch(ActivateBoxStep1Activity::class.java)
        val code = step1.findViewById<EditText>(R.id.activationCodeInput)
        // An invalid code is submitted first, and the test waits until the layout shows an error.
        // Typing a new code must clear that error at once, before any resubmission.
        code.setText("BOX-0000")
        step1.findViewById<View>(R.id.buttonSubmit).performClick()
        settleUntil { step1.findViewById<TextInputLayout>(R.id.activationCodeLayout).error != null }
        val layout = step1.findViewById<TextInputLayout>(R.id.activationCodeLayout)
        assertNotNull(layout.error)
        code.setText("BOX-1234")
        assertNull(layout.error)
        // The keyboard's done action also submits. peekNextStartedActivity does not remove the
        // intent, which leaves it for follow to launch.
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        settleUntil { shadowOf(step1).peekNextStartedActivity() != null }

        val step2 = follow(step1)!!
        assertTrue(text(step2.window.decorView, R.id.summary).contains("Gift box 6 months"))
        // Choosing date option 1 and continuing must record that date on the stub's box 1 before
        // the next screen opens.
        pick(step2.findViewById(R.id.dateInput), 1)
        step2.findViewById<View>(R.id.buttonContinue).performClick()
        settleUntil { shadowOf(step2).peekNextStartedActivity() != null }
        assertEquals("2027-02-15", server.find("boxes", 1)!!.string("booked_date"))

        // Box activation reuses the standard payment step, which loads the box's payment page from
        // the stub.
        val payment = follow(step2) as StandardStep4Activity
        assertEquals("Formula: Monthly gazette", text(payment.window.decorView, R.id.tvStandardPromotionApplied))
        val web = shadowOf(payment.findViewById<android.webkit.WebView>(R.id.webView))
        assertEquals("${server.baseUrl}payment/box/1", web.lastLoadedUrl)
        // Takes the object registered as the page's "Android" JavaScript interface and calls
        // setPaymentResponse on it, as the page's script would with a card token.
        val page = web.getJavascriptInterface("Android") as com.weldato.famileo.app.payment.PaymentActivity<*>.PaymentPage
        val card = """{"hfToken":"tok-1","holder":"Anna Martin","type":"card"}"""
        // With payments still refused, the screen shows the refusal toast, starts nothing and
        // stays open. After paymentsAccepted is switched on, the same card succeeds.
        assertEquals(payment.getString(R.string.subscription_payment_refused), toastAfter { page.setPaymentResponse(card) })
        assertNull(shadowOf(payment).peekNextStartedActivity())
        assertFalse(payment.isFinishing)
        server.paymentsAccepted = true
        assertEquals(payment.getString(R.string.subscription_payment_success), toastAfter { page.setPaymentResponse(card) })

        // After payment the flow passes through step 3 to step 4, which must show the confirmed
        // state and not the pending one once the stub has marked the box activated.
        val step3 = follow(payment)!!
        val step4 = follow(step3) as ActivateBoxStep4Activity
        settleUntil { step4.findViewById<View>(R.id.confirmedBox).isShown }
        assertTrue(step4.findViewById<View>(R.id.confirmedBox).isShown)
        assertFalse(step4.findViewById<View>(R.id.pendingBox).isShown)
        assertTrue(server.find("boxes", 1)!!.get("activated").asBoolean)
    }

    @Test
    fun standardStepsHandTheInfoOnAndStep3NeedsADate() {
        // The names typed on step 1 are supplied through the intent extra, so the test can start
        // directly at step 2.
        val info = takesubscription.TakeSubscriptionInfo(firstName = "Rose", lastName = "Martin")
        val step2 = FormScreen(launch(StandardStep2Activity::class.java, android.content.Intent()
            .putExtra(takesubscription.TakeSubscriptionInfo.EXTRA, info)))
        // Waits for the language dropdown's adapter, a sign that the form's data has loaded,
        // before filling in the address and submitting.
        settleUntil { step2.activity.findViewById<AutoCompleteTextView>(R.id.gazetteLanguageInput).adapter != null }
        step2.layoutText(R.id.addressForm, "12 rue des Lilas", "75011", "Paris")
        step2.click(R.id.submitButton)
        settle(100)

        val step3 = follow(step2.activity) as StandardStep3Activity
        // Choosing formula row 1 shows the validation button. The date picker button opens the
        // date dropdown without leaving the screen.
        step3.findViewById<RecyclerView>(R.id.formulaList).clickRow(1)
        settle(100)
        assertTrue(step3.findViewById<View>(R.id.validationButton).isShown)
        step3.findViewById<View>(R.id.datePickerButton).performClick()
        assertTrue(step3.findViewById<AutoCompleteTextView>(R.id.dateInput).isPopupShowing)
        assertFalse(step3.isFinishing)
        // Validating without a date puts an error on the date layout and starts nothing.
        step3.findViewById<View>(R.id.validationButton).performClick()
        settle(100)
        assertNotNull(step3.findViewById<TextInputLayout>(R.id.dateLayout).error)
        assertNull(shadowOf(step3).nextStartedActivity)

        // Picking date option 0 then lets validation open step 4 with the chosen formula, and the
        // city typed on step 2 carried through into the selected offer.
        pick(step3.findViewById(R.id.dateInput), 0)
        step3.findViewById<View>(R.id.validationButton).performClick()
        settle(100)
        val step4 = follow(step3) as StandardStep4Activity
        assertEquals("Formula: Fortnightly gazette", text(step4.window.decorView, R.id.tvStandardPromotionApplied))
        assertEquals("Paris", step4.paymentViewModel.uiState.value.selectedOffer.info.city)
        step4.findViewById<TextInputLayout>(R.id.promotionCodeInputLayout).editText!!.setText("WELCOME")
        // Requesting the promotion price with the code WELCOME must end with a toast confirming
        // the code was applied.
        assertEquals("Promotion code WELCOME applied.", toastAfter { step4.findViewById<View>(R.id.btnGetPromotionPrice).performClick() })
    }
}
