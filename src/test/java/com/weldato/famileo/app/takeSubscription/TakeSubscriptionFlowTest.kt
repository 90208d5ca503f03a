/*
 * Drives the subscription purchase screens under Robolectric against the stub server from AppTest:
 * the home plan list, step 1 (identity and photo), step 2 (address), step 3 (plan and date) and
 * step 4 (total, promotion codes and payment). The helpers chooseFirst, pick and fillStep1 put one
 * screen into a valid state, and walkToStep4 chains them. Each step is reached by clicking its
 * submit or validation button and taking the new screen with follow. The tests then check what
 * reaches the server's collections, the extras on the next intent, the latest toast and the field
 * errors.
 */
package com.weldato.famileo.app.takeSubscription

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.AppTest
import com.weldato.famileo.R
import com.weldato.famileo.app.common.contentpicker.ContentPickerActivity
import com.weldato.famileo.app.payment.PaymentActivity
import com.weldato.famileo.stub.long
import com.weldato.famileo.stub.paymentsAccepted
import com.weldato.famileo.stub.string
import com.weldato.image.crop.CropActivity
import com.weldato.image.crop.CropFormat
import com.weldato.image.picture
import com.weldato.image.writePng
import extras.ExtraKey
import navigation.ChooserNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import takesubscription.TakeSubscriptionInfo
import java.io.File
import java.util.GregorianCalendar

/** The subscribe flow: plan choice, steps 1 to 4 and the payment through the billing stand-in. */
class TakeSubscriptionFlowTest : AppTest() {

    /**
     * A RecyclerView creates view holders only during layout. Without the measure and layout
     * calls, the lookup of position 0 would give null and the !! would throw. The wait comes first
     * because the list can still be empty when the screen opens.
     */
    private fun chooseFirst(list: RecyclerView) {
        settleUntil { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /**
     * Calls the dropdown's item listener directly with a null parent and view and id 0, so the
     * screen's listener must work from the position alone. It throws if no listener has been set
     * yet.
     */
    private fun pick(input: AutoCompleteTextView, position: Int) =
        input.onItemClickListener.onItemClick(null, null, position, 0)

    private fun fillStep1(step1: FormScreen) = step1.run {
        // Waits for the relationship adapter, because the relationship choice at the end needs the
        // dropdown in place.
        settleUntil { activity.findViewById<AutoCompleteTextView>(R.id.relationshipInput).adapter != null }
        text(R.id.firstNameInput, "Rose")
        text(R.id.lastNameInput, "Martin")
        activity.findViewById<View>(R.id.radioWoman).performClick()
        // GregorianCalendar months start at zero, so (1940, 2, 1) is 1 March 1940.
        activity.findViewById<com.weldato.famileo.components.DatePickerCustom>(R.id.birthdayInput)
            .setDate(GregorianCalendar(1940, 2, 1).time)
        val relationship = activity.findViewById<AutoCompleteTextView>(R.id.relationshipInput)
        // With filter false the text is written without filtering or opening the dropdown. The
        // pick of index 1 then makes the choice, which the first test expects to reach the server
        // as "mother".
        relationship.setText("Mother", false)
        pick(relationship, 1)
    }

    /** From the plan choice, steps 1 to 3 with good input; the step 4 screen reached. */
    private fun walkToStep4(home: Activity): Activity {
        home.findViewById<View>(R.id.continueButton).performClick()
        val step1 = FormScreen(follow(home)!!)
        fillStep1(step1)
        step1.click(R.id.submitButton)
        val step2 = FormScreen(follow(step1.activity)!!)
        // Step 2 is filled only once its gazette language dropdown has an adapter.
        settleUntil { step2.activity.findViewById<AutoCompleteTextView>(R.id.gazetteLanguageInput).adapter != null }
        // The three texts go to street, zip code and city, in the order the form rules test relies
        // on.
        step2.layoutText(R.id.addressForm, "12 rue des Lilas", "75011", "Paris")
        step2.click(R.id.submitButton)
        val step3 = follow(step2.activity)!!
        chooseFirst(step3.findViewById(R.id.formulaList))
        settle(100)
        pick(step3.findViewById(R.id.dateInput), 0)
        // The walk stops here if the validation button is not shown once a plan and the first date
        // have been chosen.
        assertTrue(step3.findViewById<View>(R.id.validationButton).isShown)
        step3.findViewById<View>(R.id.validationButton).performClick()
        settle(100)
        return follow(step3)!!
    }

    @Test
    fun walkThroughStepsReachesThePaymentRefusedUnpaidThenPaid() {
        val home = launch(TakeSubscriptionHomeActivity::class.java)
        settleUntil { home.findViewById<RecyclerView>(R.id.formulaList).adapter!!.itemCount > 0 }
        // The stub server offers two plans.
        assertEquals(2, home.findViewById<RecyclerView>(R.id.formulaList).adapter!!.itemCount)
        val step4 = walkToStep4(home) as TakeSubscriptionStep4Activity
        // The page object is the JavaScript interface the payment WebView registers as "Android".
        // Calling setPaymentResponse on it plays the part of the web page posting its result.
        val page = shadowOf(step4.findViewById<android.webkit.WebView>(R.id.webView))
            .getJavascriptInterface("Android") as PaymentActivity<*>.PaymentPage
        page.setPaymentResponse("""{"hfToken":"tok-1","holder":"Rose Martin","type":"card"}""")
        settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(step4.getString(R.string.subscription_payment_refused), ShadowToast.getTextOfLatestToast())
        // While paymentsAccepted is unset, the token is refused with a toast and no subscription
        // for Rose is stored.
        assertTrue(server.collection("subscriptions").none { it.string("firstname") == "Rose" })

        server.paymentsAccepted = true
        page.setPaymentResponse("""{"hfToken":"tok-1","holder":"Rose Martin","type":"card"}""")
        // Once payments are accepted, the same response makes step 4 finish.
        settleUntil { step4.isFinishing }
        assertTrue(step4.isFinishing)
        // single throws on zero or several matches, so the refused first attempt must not have
        // left a record either.
        val bought = server.collection("subscriptions").single { it.string("firstname") == "Rose" }
        // Formula 1 is the first row chosen at step 3, send_at is the date at index 0 of step 3's
        // list, the zip code comes from step 2 and the relationship from index 1 at step 1.
        assertEquals(1L, bought.long("formula_id"))
        assertEquals("2027-01-15", bought.string("send_at"))
        assertEquals("75011", bought.string("zipcode"))
        assertEquals("mother", bought.string("relationship"))
    }

    @Test
    fun step1PhotoGoesThroughTheGalleryAndTheCropToTheBlockAndStep2() {
        val step1 = FormScreen(launch(TakeSubscriptionStep1Activity::class.java))
        val screen = shadowOf(step1.activity)
        // Tapping the photo asks for content with ACTION_GET_CONTENT, for a result.
        step1.click(R.id.image)
        val gallery = screen.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)

        // The gallery's answer makes step 1 start the crop screen with the picked URI as a string
        // under FilePath and the fixed profile format.
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
        val crop = screen.nextStartedActivityForResult.intent
        assertEquals(CropActivity::class.java.name, crop.component?.className)
        assertEquals("content://media/7", crop.getStringExtra(ExtraKey.FilePath.value))
        assertEquals(CropFormat.Fixed.Profile, crop.getSerializableExtra(ExtraKey.CropFormat.value))

        // The crop screen's answer, as it gives it (its own work is CropActivityTest's).
        val cropped = picture(30, 30, Color.GREEN).writePng(File(step1.activity.cacheDir, "cropped.png"))
        // ChooserNavigator.resultIntent wraps the cropped file the way the crop screen returns it.
        screen.receiveResult(crop, Activity.RESULT_OK, ChooserNavigator.resultIntent(cropped))
        val image = step1.activity.findViewById<ImageView>(R.id.image)
        // The photo is loaded asynchronously, so the test waits until the image holds a bitmap.
        settleUntil { image.drawable is BitmapDrawable }
        assertTrue(image.drawable is BitmapDrawable)

        fillStep1(step1)
        step1.click(R.id.submitButton)
        settle(100)
        val step2 = screen.nextStartedActivity
        // The photo path travels to step 2 inside the TakeSubscriptionInfo extra as the cropped
        // file's absolute path.
        assertEquals(cropped.absolutePath, (step2.getSerializableExtra(TakeSubscriptionInfo.EXTRA) as TakeSubscriptionInfo).photoPath)
    }

    @Test
    fun formRulesOfSteps1And2() {
        val step1 = FormScreen(launch(TakeSubscriptionStep1Activity::class.java))
        // An empty submit sets errors on first name and relationship and starts nothing.
        step1.click(R.id.submitButton)
        settle(100)
        assertNotNull(step1.layoutError(R.id.firstNameLayout))
        assertNotNull(step1.layoutError(R.id.relationshipLayout))
        assertNull(shadowOf(step1.activity).nextStartedActivity)

        val step2 = FormScreen(launch(TakeSubscriptionStep2Activity::class.java))
        // The country field opens ContentPickerActivity. Its answer "Belgium" is expected to reach
        // step 3 as the code "BE".
        step2.click(R.id.countryInput)
        val picker = shadowOf(step2.activity).nextStartedActivity
        assertEquals(ContentPickerActivity::class.java.name, picker.component!!.className)
        shadowOf(step2.activity).receiveResult(picker, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra(ContentPickerActivity.SELECTED_ITEM_KEY, "Belgium"))
        // An empty zip code is an error on the zip field alone, since the city "Paris" passes.
        step2.layoutText(R.id.addressForm, "12 rue des Lilas", "", "Paris")
        step2.click(R.id.submitButton)
        settle(100)
        assertNotNull(step2.activity.findViewById<com.weldato.famileo.components.PadAddressInfoInputLayout>(R.id.addressForm).zipCodeLayout.error)
        assertNull(step2.activity.findViewById<com.weldato.famileo.components.PadAddressInfoInputLayout>(R.id.addressForm).cityLayout.error)
        assertNull(shadowOf(step2.activity).nextStartedActivity)

        // A twelve-character zip code such as "75011-000000" is refused as well, while "75011"
        // below passes.
        step2.layoutText(R.id.addressForm, "12 rue des Lilas", "75011-000000", "Paris")
        step2.click(R.id.submitButton)
        settle(100)
        assertNotNull(step2.activity.findViewById<com.weldato.famileo.components.PadAddressInfoInputLayout>(R.id.addressForm).zipCodeLayout.error)

        step2.layoutText(R.id.addressForm, "12 rue des Lilas", "75011", "Paris")
        step2.click(R.id.submitButton)
        settle(100)
        val step3 = shadowOf(step2.activity).nextStartedActivity
        assertEquals(TakeSubscriptionStep3Activity::class.java.name, step3.component!!.className)
        assertEquals("BE", (step3.getSerializableExtra(TakeSubscriptionInfo.EXTRA) as TakeSubscriptionInfo).country)
    }

    @Test
    fun promotionCodesOnStep4() {
        // Formula 1 is set to GBP before the home screen loads, so the total on step 4 must end
        // with the GBP symbol that java.util.Currency gives for the default locale.
        server.find("formulas", 1)!!.addProperty("currency", "GBP")
        val home = launch(TakeSubscriptionHomeActivity::class.java)
        val step4 = FormScreen(walkToStep4(home))
        val total = step4.activity.findViewById<android.widget.TextView>(R.id.textViewTotalAmount).text.toString()
        // The total is passed as the assertion message, so a failure shows the text that was
        // actually displayed.
        assertTrue(total, total.endsWith(java.util.Currency.getInstance("GBP").symbol))

        // Each code is typed and then applied. toastAfter returns the toast raised by the click:
        // NOPE is invalid, USEDUP is unavailable and WELCOME succeeds, with the code formatted
        // into the message.
        step4.text(R.id.promotionCodeInput, "NOPE")
        assertEquals(step4.activity.getString(R.string.promotion_code_invalid), toastAfter { step4.click(R.id.promotionCodeButton) })

        step4.text(R.id.promotionCodeInput, "USEDUP")
        assertEquals(step4.activity.getString(R.string.promotion_code_unavailable), toastAfter { step4.click(R.id.promotionCodeButton) })

        step4.text(R.id.promotionCodeInput, "WELCOME")
        assertEquals(step4.activity.getString(R.string.promotion_code_success, "WELCOME"), toastAfter { step4.click(R.id.promotionCodeButton) })
        // After WELCOME is applied, the description shows its remaining uses against its total.
        assertEquals("2 uses left out of 3", step4.activity.findViewById<android.widget.TextView>(R.id.promotionCodeDescription).text.toString())
    }
}
