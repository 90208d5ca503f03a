/*
 * Robolectric tests of the payment WebView screens: kitty payment, card update and reactivation.
 * Each screen loads a payment page and registers a JavaScript interface named "Android". The tests
 * act as the page by calling that interface's methods by name through reflection. They then check
 * the confirm dialog, the toast text captured by toastAfter, whether the screen finishes and what
 * the backend recorded. Before each test, pad 10 and a login for user 1 that may use payment info
 * are stored locally.
 */
package com.weldato.famileo.app.payment

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.bound.BoundTest
import com.weldato.famileo.app.takeSubscription.toastAfter
import com.weldato.famileo.stub.paymentsAccepted
import com.weldato.famileo.stub.string
import extras.ExtraKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The kitty and card screens over the payment page; the page's script is played by the test. */
class PaymentScreensTest : BoundTest() {
    /**
     * A card answer carrying a token. noToken is the same answer without hfToken and leads to the
     * missing-parameters or generic error paths.
     */
    private val card = """{"hfToken":"tok-1","holder":"Anna Martin","type":"card"}"""
    private val noToken = """{"holder":"Anna Martin","type":"card"}"""

    @Before
    fun storeUserAndFamily() {
        App.realmStore.saveObject(Pads(ident = 10, name = "Martin family", status = 1))
        App.realmStore.saveObject(LoginResponse(ident = 1, canUsePaymentInfo = true))
    }

    /**
     * The amount is given in cents: 2500 is shown and confirmed as 25,00 and logged as 25.0.
     */
    private fun kitty(amount: Int) = start(PaymentKittyActivity::class.java,
        Intent(app, PaymentKittyActivity::class.java).putExtra(ExtraKey.PaymentAmount.value, amount)).get()

    private fun web(activity: Activity) = shadowOf(activity.findViewById<WebView>(R.id.webView))

    /** Calls [name] of the interface that the screen registered as "Android", as the page's script would. */
    private fun page(activity: Activity, name: String, arg: String) {
        val page = web(activity).getJavascriptInterface("Android")
        // The method is looked up by name with one String parameter, so only single-string methods
        // of the interface can be called this way.
        page.javaClass.getMethod(name, String::class.java).apply { isAccessible = true }.invoke(page, arg)
    }

    /** The page hands on a card; the user answers yes to "pay X?". */
    private fun pay(activity: Activity, json: String = card) = toastAfter {
        page(activity, "setPaymentResponse", json)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * The card holder stored on the first subscription, or null when it has no card.
     */
    private fun storedCardHolder() = server.collection("subscriptions").first().getAsJsonObject("card")?.string("holder")

    @Test
    fun kittyPaymentIsRefusedUnpaidThenPaidAndLogged() {
        val activity = kitty(2500)
        val web = web(activity)
        assertTrue(web.lastLoadedUrl.startsWith("${server.baseUrl}payment/"))
        // The URL ends with canusepaymentinfo=1 from the stored login's flag, and the load carries
        // an Application-OS header.
        assertTrue(web.lastLoadedUrl.endsWith("&canusepaymentinfo=1"))
        assertEquals("android", web.lastAdditionalHttpHeaders["Application-OS"])
        // The page-finished callback is called by hand, after which the screen shows the amount.
        web.webViewClient.onPageFinished(activity.findViewById(R.id.webView), web.lastLoadedUrl)
        assertTrue(visibleTexts(activity).any { it.startsWith("Amount: 25,00") })

        // The page's script calls in on a thread of its own.
        Thread { page(activity, "setPaymentResponse", card) }.apply { start(); join() }
        // The answer came from another thread, so settle runs before the dialog is read on the
        // main thread.
        settle(100)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Confirm the payment of 25,00"))
        // Declining sends no credit-moneybox request.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle(100)
        assertFalse(server.requests.any { it.endsWith("credit-moneybox") })

        // While the backend does not accept payments, a confirmed payment shows the card problem
        // message, adds no kitty payment and leaves the screen open.
        val payments = server.collection("kitty_payments").size
        assertEquals(activity.getString(R.string.payment_error_credit_card_problem), pay(activity))
        assertEquals(payments, server.collection("kitty_payments").size)
        assertFalse(activity.isFinishing)

        // Once payments are accepted, 2500 is stored, the screen finishes, and
        // success_payment_kitty is logged with value 25.0.
        server.paymentsAccepted = true
        assertTrue(pay(activity).startsWith("Your payment of 25,00"))
        assertTrue(activity.isFinishing)
        assertEquals(2500L, server.collection("kitty_payments").last().get("amount").asLong)
        val logged = FirebaseAnalytics.getInstance(activity).events.last()
        assertEquals("success_payment_kitty", logged.first)
        assertEquals(25.0, logged.second!!.getDouble(FirebaseAnalytics.Param.VALUE), 0.001)
    }

    @Test
    fun refusedKittyPaymentsGiveTheMessageOfTheirCode() {
        // Each refusal has its own message: amount 0 is invalid, a missing token means missing
        // parameters, no subscription has its own text, and no kitty gives the generic error.
        assertEquals(app.getString(R.string.payment_error_invalid_amount), pay(kitty(0)))
        val activity = kitty(2500)
        assertEquals(app.getString(R.string.payment_error_missing_parameters), pay(activity, noToken))
        server.collection("subscriptions").clear()
        assertEquals(app.getString(R.string.payment_error_no_subscription), pay(activity))
        server.collection("kitties").clear()
        assertEquals(app.getString(R.string.generic_error_message), pay(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun pageConditionsErrorsAndAnSslFailure() {
        // Storage permission is granted before the page asks for the conditions, whose URL is
        // queued unchanged with DownloadManager.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = kitty(2500)
        page(activity, "showConditions", "${server.baseUrl}api/terms.pdf")
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals("${server.baseUrl}api/terms.pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        // showError toasts the page's text and keeps the screen open, while an SSL error toasts
        // its own message and finishes the screen.
        assertEquals("Card expired", toastAfter { page(activity, "showError", "Card expired") })
        assertFalse(activity.isFinishing)

        val view = activity.findViewById<WebView>(R.id.webView)
        // An untrusted-certificate error for the loaded URL.
        val error = SslError(SslError.SSL_UNTRUSTED, SslCertificate("page", "nobody", "2020-01-01", "2030-01-01"), web(activity).lastLoadedUrl)
        assertEquals(activity.getString(R.string.ssl_error_android), toastAfter { web(activity).webViewClient.onReceivedSslError(view, null, error) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cardUpdateChangesTheFamilysCardOnTheBackend() {
        val activity = start(PaymentUpdateActivity::class.java).get()
        // On card update there is no confirm dialog: a token-less answer gives the generic error,
        // and a full card replaces the subscription's card, read back through storedCardHolder.
        assertEquals(activity.getString(R.string.generic_error_message), toastAfter { page(activity, "setPaymentResponse", noToken) })
        assertFalse(activity.isFinishing)

        assertEquals(activity.getString(R.string.subscription_payment_change_card_success), toastAfter { page(activity, "setPaymentResponse", card) })
        assertTrue(activity.isFinishing)
        assertEquals("Anna Martin", storedCardHolder())
    }

    @Test
    fun reactivationChangesTheCardThroughItsOwnFlowsPage() {
        val activity = start(PaymentReactivationActivity::class.java).get()
        // Reactivation loads its own page. Its interface can be cast to PaymentActivity's inner
        // PaymentPage, so setPaymentResponse is called directly.
        assertEquals("${server.baseUrl}payment/reactivation/webview", web(activity).lastLoadedUrl)
        val page = web(activity).getJavascriptInterface("Android") as PaymentActivity<*>.PaymentPage
        assertEquals(activity.getString(R.string.subscription_payment_change_card_success), toastAfter { page.setPaymentResponse(card) })
        assertTrue(activity.isFinishing)
        assertEquals("Anna Martin", storedCardHolder())
    }
}
