/*
 * Robolectric tests of the payment home screen against the BoundTest backend. One test checks that
 * the price, the latest invoice details and the invoice list are shown, that a row's download is
 * queued with DownloadManager, and that the button opens the card page. The other empties the
 * invoices and flags an issue, then points the preferences at an unknown pad to run the empty and
 * failing load paths.
 */
package com.weldato.famileo.app.bound

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.app.paymentHome.PaymentHomeActivity
import com.weldato.famileo.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PaymentHomeActivityTest : BoundTest() {
    /**
     * The class started by the download button, compared with the started component's name.
     */
    private val PAYMENT_PAGE = "com.weldato.famileo.app.payment.PaymentUpdateActivity"

    @Test
    fun showsTheStatusAndInvoicesAndDownloadsAnInvoice() {
        val activity = start(PaymentHomeActivity::class.java).get()
        val binding = activity.binding

        assertTrue(binding.titleTextView.text.toString().contains("7,90"))
        assertEquals("Invoice no. F-2026-0012\nDated 01/12/2026", binding.detailsTextView.text.toString())
        assertEquals("Invoices: 2", binding.countTextView.text.toString())
        assertEquals(View.GONE, binding.issueLayout.visibility)
        assertEquals(View.GONE, binding.emptyListTextView.visibility)
        val list = binding.invoiceRecyclerView
        // Measured and laid out by hand inside a 1000 by 1000 box, so the list creates its item
        // views now and childCount sees both invoices.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.childCount)
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.invoicePrice).text.contains("7,90"))

        list.getChildAt(0).findViewById<View>(R.id.invoiceDownload).performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        // The first row's download points at invoice 1's file on the API. The loader is hidden
        // again once the request is queued.
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("/api/invoices/1/file"))
        assertEquals(View.GONE, activity.baseBinding().loader.visibility)

        binding.downloadButton.performClick()
        assertEquals(PAYMENT_PAGE, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnpaidPadWithoutInvoicesAndAFailedLoad() {
        // With no invoices and an issue flag on the status, the issue banner and empty text show
        // while the list and details are hidden.
        server.collection("invoices").clear()
        server.collection("payment_status").first().addProperty("issue", true)
        val controller = start(PaymentHomeActivity::class.java)
        val binding = controller.get().binding
        assertEquals(View.VISIBLE, binding.issueLayout.visibility)
        assertEquals(View.VISIBLE, binding.emptyListTextView.visibility)
        assertEquals(View.GONE, binding.invoiceRecyclerView.visibility)
        assertEquals(View.GONE, binding.detailsTextView.visibility)

        // Back from another screen on a pad that the backend doesn't know: the error is reported.
        AppPreferences().currentPadId = 99
        // The load must run again on resume, now reading pad 99 from the preferences, for the
        // backend's refusal to reach the screen.
        controller.pause().resume()
        settle()
        assertEquals(controller.get().getString(R.string.base_generic_error), ShadowToast.getTextOfLatestToast())
        // The loader is hidden again after the failure as well.
        assertEquals(View.GONE, controller.get().baseBinding().loader.visibility)
    }
}
