/*
 * Hosts a web payment page in a WebView and turns the page's JavaScript calls into app actions
 * that subclasses finish. onCreate builds the page URL from the API base, the current pad's
 * country and the locale, then wires the view model, loads the page with the API headers, and
 * attaches a JavaScript bridge and a WebViewClient. Through the bridge the page can hand back
 * payment details to onPaymentResult, ask for the conditions PDF to be downloaded, or report an
 * error as a toast. Each view model State drives the loader, the content visibility and messages,
 * and once paid it triggers onPaymentComplete and then finish.
 */
package com.weldato.famileo.app.payment

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import com.weldato.famileo.utils.appendLocaleParameter
import com.weldato.famileo.utils.formatCurrency
import com.weldato.famileo.utils.resolveCountry
import app.ViewIds
import app.navigation.downloadAndViewPdf
import app.navigation.simplify
import app.navigation.toast

abstract class PaymentBaseActivity : MenuActivity() {
    /**
     * Name under which the bridge object is exposed to the page's scripts.
     */
    private val INTERFACE_NAME = "Android"
    /**
     * Stays 0 unless a subclass sets it. It is passed to onPaymentResult and formatted into every
     * state message when the observer runs.
     */
    protected var amount : Int = 0
    protected lateinit var viewModel: PaymentViewModel
    /**
     * Empty until the page calls showConditions, and kept so a later permission result can start
     * the same download again.
     */
    private var conditionsUrl = ""

    /**
     * Starts the conditions download again once storage permission is granted. A refusal only
     * shows a toast.
     */
    override fun onStoragePermissionResult(permissionGranted: Boolean) {
        if (permissionGranted) {
            startConditionsDownload()
        } else {
            toast(getString(R.string.write_permissions_android))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_payment)
        val realmStore = App.realmStore
        val loginResponse = realmStore.users.findCurrentUser()
        val family = realmStore.pads.findCurrentPad()
        // Null when no pad is current, and then the bridge drops every payment result.
        val padId = family?.id
        val base = ApiClient.getBaseUrl()
        val country = resolveCountry(family, this)
        val merchantId = "WEBVIEW_MERCHANT_ID_PLACEHOLDER"
        val salt = "WEBVIEW_SALT_PLACEHOLDER"
        var url = "${base}payment/$country/webview/$merchantId/$salt"
        // The flag below is joined with '&', so it goes after whatever query this step produces.
        url = appendLocaleParameter(url)

        // Must run before the page can finish loading, because onPageFinished uses the lateinit
        // viewModel.
        setupViewModel()

        val webView: WebView = findViewById(ViewIds.webView)
        webView.settings.javaScriptEnabled = true
        // The canusepaymentinfo=1 flag is added only for a logged-in user whose login response
        // allows it. A null user gets the plain URL.
        val finalUrl = if(loginResponse != null && loginResponse.canUsePaymentInfo)
        "$url&canusepaymentinfo=1" else url
        webView.loadUrl(finalUrl, ApiClient.getHeaders())
        // Callbacks invoked by the payment page's JavaScript
        webView.addJavascriptInterface(object : Any() {

            @android.webkit.JavascriptInterface
            fun setPaymentResponse(stringPaymentInfo: String) {
                // If parsing throws, the error is printed and ignored. A null result or a missing
                // pad skips onPaymentResult without any message.
                try {
                    val paymentInfo = Gson()
                            .fromJson(stringPaymentInfo, BankDetails::class.java)
                    if (padId != null && paymentInfo != null) {
                        onPaymentResult(padId, paymentInfo, amount)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            @android.webkit.JavascriptInterface
            fun showConditions(stringUri: String) {
                // Stored before the download so that a permission callback can retry with the same
                // URL.
                conditionsUrl = stringUri
                startConditionsDownload()
            }

            @android.webkit.JavascriptInterface
            fun showError(message: String) {
                toast(message)
            }
        }, INTERFACE_NAME)

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The initial State has isFetching true, so the loader stays up until this clears
                // it.
                viewModel.updateState(false)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
                // Any certificate error cancels the load, shows a toast and closes the screen.
                handler?.cancel()
                val message = getString(R.string.ssl_error_android)
                toast(message)
                finish()
            }
        }
    }

    /**
     * Hook for subclasses. The base class ignores payment results.
     */
    open fun onPaymentResult(id: Long, paymentInfo: BankDetails, amount: Int) {}

    open fun setupViewModel() {
        viewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        viewModel.state.observe(this, Observer{
            findViewById<Group>(ViewIds.groupContent).visibility = if (it.isFetching) View.GONE else View.VISIBLE
            if (it.isFetching) {
                showLoader()
            } else {
                hideLoader()
            }
            it.messageResourceId?.let {
                // The message is formatted with the activity's amount, not with State.amount.
                // Strings without a placeholder ignore the extra argument.
                val errorMessage = getString(it, formatCurrency(amount))
                toast(errorMessage)
            }
            // Finish runs after onPaymentComplete, so subclass logging happens while the activity
            // is still alive.
            if (it.isPaid) {
                onPaymentComplete()
                finish()
            }
        })
    }

    open fun onPaymentComplete() {}

    private fun startConditionsDownload() {
        // The file name is built from the app's short name and passed through simplify before the
        // download.
        val fileName = getString(R.string.filename_cgv_cgu_android, getString(R.string.app_name_short))
        downloadAndViewPdf(conditionsUrl, fileName.simplify())
    }
}
