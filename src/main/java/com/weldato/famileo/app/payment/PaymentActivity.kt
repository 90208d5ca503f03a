package com.weldato.famileo.app.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import billing.Flow
import billing.PaymentCallback
import com.google.gson.Gson
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.model.data.PaymentInfo
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.utils.AppPreferences
import common.ScreenType
import extensions.getParams
import extensions.startActivateBoxStep3
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import subscription.PurchaseStatus
import subscription.PurchaseViewModel

/**
 * Base of the subscription payment screens (step 4 of both subscribe flows): the backend's card page
 * in a web view, whose `Android` interface hands on the card details; the screen then buys the
 * subscription through its view model, and this base shows the outcome (paid closes the screen).
 * The hooks stand under the names that each version's screen overrides.
 */
abstract class PaymentActivity<B : ViewBinding> : BaseActivity<B>() {

    open val viewModel: PurchaseViewModel get() = paymentViewModel
    open val paymentViewModel: PurchaseViewModel by viewModels()
    open val flow: Flow = Flow.TakeSubscription
    open val stepperEnabled: Boolean = true
    /**
     * The page's flow, from the intent ([EXTRA_FLOW]); in the reactivation flow a card result changes the family's
     * card, as the update screen does, and a paid box goes on to the box's step 3.
     */
    open val flowType: ScreenType get() = intent.getSerializableExtra(EXTRA_FLOW) as? ScreenType ?: ScreenType.TakeSubscription
    open fun getScreenType(): ScreenType = flowType

    val defaultCurrency = "EUR"
    private var price = 0
    private var currencyCode = defaultCurrency
    /** The amount of the formula being bought, in cents. */
    val totalAmount: Int get() = price
    private var titleText: String? = null
    private var subtitleText: String? = null

    val bindingOrNull: B? get() = bindingOrNull()
    val messageHost = MessageHost()

    fun setPrice(price: Int) {
        this.price = price
    }

    fun setCurrencyCode(currencyCode: String) {
        this.currencyCode = currencyCode
    }

    fun setTitleText(text: String) {
        titleText = text
    }

    fun setSubtitleText(text: String) {
        subtitleText = text
    }

    fun getDefaultText(): String = currencyCode

    open fun setupViews(savedInstanceState: Bundle?) = Unit
    open fun onActivityReady(savedInstanceState: Bundle?) = Unit
    open fun trackPlanSelected() = Unit
    open fun sendPageTracking() = Unit
    open fun bindContent() = Unit
    open fun bindSubscriptionContent() = Unit
    open fun bindStepper(): B? = null
    open fun applyVisibilityState(): B? = null
    open fun isPaymentInProgress(): Boolean = false

    open fun onPaymentCompleted(planId: Long, paymentInfo: PaymentInfo, resultCode: Int, currencyCode: String, callback: PaymentCallback?) = Unit
    open fun onPaymentSuccess(subscriptionId: Long, paymentInfo: PaymentInfo, price: Int, currencyCode: String, callback: PaymentCallback?) {
        if (flowType == ScreenType.Reactivation) viewModel.changeCard(AppPreferences().currentPadId, paymentInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (flowType != ScreenType.Reactivation) {
            listOf(R.id.ivClose, R.id.buttonBack, R.id.stepper, R.id.paymentContent, R.id.textViewExplanation)
                .forEach { findViewById<View>(it)?.isVisible = true }
        }
        titleText?.let(::setToolbarTitle)
        setupViews(savedInstanceState)
        onActivityReady(savedInstanceState)
        bindStepper()
        applyVisibilityState()
        trackPlanSelected()
        sendPageTracking()
        loadPaymentPage()
        viewModel.purchaseStatus
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .filterNotNull()
            .onEach(::showPurchaseStatus)
            .launchIn(lifecycleScope)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPaymentPage() {
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(PaymentPage(), "Android")
        val page = intent.getStringExtra(EXTRA_PAGE) ?: "${ApiClient.getBaseUrl()}payment/${getScreenType().name.lowercase()}/webview"
        webView.loadUrl(page, ApiClient.getHeaders())
    }

    private fun showPurchaseStatus(status: PurchaseStatus) {
        viewModel.consumePurchaseStatus()
        hideLoader()
        when (status) {
            PurchaseStatus.Paid -> {
                appLogger().success(if (flowType == ScreenType.Reactivation) R.string.subscription_payment_change_card_success else R.string.subscription_payment_success)
                if (flowType == ScreenType.ActivateBox) startActivateBoxStep3(intent.getParams())
                setResult(RESULT_OK)
                finish()
            }
            PurchaseStatus.Refused -> appLogger().error(R.string.subscription_payment_refused)
            PurchaseStatus.Failed -> appLogger().genericError()
        }
    }

    /** What the card page calls, on a web view thread. */
    inner class PaymentPage {
        @JavascriptInterface
        fun setPaymentResponse(json: String) {
            val paymentInfo = Gson().fromJson(json, PaymentInfo::class.java) ?: return
            runOnUiThread {
                onPaymentCompleted(0, paymentInfo, RESULT_OK, currencyCode, null)
                onPaymentSuccess(0, paymentInfo, price, currencyCode, null)
            }
        }

        @JavascriptInterface
        fun showError(message: String) = runOnUiThread { appLogger().error(message) }
    }

    companion object {
        /** The page's address, when the backend gave one (the box's payment page). */
        const val EXTRA_PAGE = "paymentPage"
        const val EXTRA_FLOW = "paymentFlow"
    }

    /** The screen's messages, through the base's logger. */
    inner class MessageHost {
        fun showMessage(message: String) = appLogger().error(message)
        fun showFailure() = appLogger().connectionError()
        fun showWarning(message: Int) = appLogger().error(message)
    }
}
