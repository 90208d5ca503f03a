/*
 * Runs the payment step of a standard subscription, where the user can enter a promotion code
 * before paying. The view model's uiState flow drives the screen: each emission rebinds the
 * promotion block, then reports and resets any promotion status. The apply button shows the loader
 * and checks the code, and that status later hides the loader. A payment success checks out the
 * selected offer with the current promotion code. applyVisibilityState derives promotionApplied
 * from canApplyPromotion() and uses it to show or hide the amount, description and explanation
 * views.
 */
package com.weldato.famileo.app.takeSubscription.standard

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import com.weldato.famileo.app.payment.PaymentActivity
import com.weldato.famileo.databinding.ActivityPaymentBinding
import com.weldato.famileo.model.data.PaymentInfo
import com.weldato.famileo.model.data.promotion.PromotionCodeStatus
import com.weldato.famileo.model.data.promotion.PromotionEntity
import billing.PaymentCallback
import common.ScreenType
import extensions.formatPrice
import extensions.getParams
import app.navigation.closeKeyboard as hideKeyboard
import extensions.inputText
import extensions.setStatusBarColor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.PaymentViewModel
import payment.SubscriptionUiState
import subscription.SubscriptionService

class TakeSubscriptionStep4Activity : PaymentActivity<ActivityPaymentBinding>() {
    /**
     * Koin builds the view model lazily on first access, passing getScreenType() and the intent
     * params; onCreate triggers this before super.onCreate.
     */
    override val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(getScreenType(), intent.getParams())
    }
    /**
     * Written only in applyVisibilityState and read by isPaymentInProgress, so it holds the
     * canApplyPromotion() result from the last visibility pass.
     */
    private var promotionApplied = false
    private val subscriptionService: SubscriptionService by inject()
    /**
     * Holds the trimmed input of the last click; checkout uses the code in promotionPrice instead.
     */
    private var promotionCode = ""

    /**
     * Back presses, including the close button routed through the dispatcher, just finish this
     * activity.
     */
    override fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * A null status returns early, before hiding the loader, so emissions without a status leave
     * the UI as renderUiState set it.
     */
    private fun onPromotionStatusChanged(status: PromotionCodeStatus?) {
        status ?: return

        // The loader shown when the code was submitted is hidden for every status, including
        // failures.
        hideLoader()
        when (status) {
            // The message embeds promotionPrice?.code from the current state, which may be null.
            PromotionCodeStatus.PROMOTION_CODE_SUCCESS -> appLogger().success(
                getString(
                    R.string.payment_promotion_applied, paymentViewModel.uiState.value.promotionPrice?.code
                )
            )
            PromotionCodeStatus.PROMOTION_CODE_FAILURE -> appLogger().connectionError()
            PromotionCodeStatus.PROMOTION_CODE_INVALID -> appLogger().error(R.string.payment_promotion_invalid)
            PromotionCodeStatus.PROMOTION_CODE_UNAVAILABLE -> appLogger().error(R.string.payment_promotion_unavailable)
        }
        bindPromotionDescription(paymentViewModel.uiState.value.promotionPrice)
        // Called after every reported status, so a status handled here is not passed back to the
        // view model again.
        paymentViewModel.resetPromotionStatus()
    }

    /**
     * Collection runs only while the activity is at least STARTED and restarts on return. Each
     * emission renders first and then handles the status, so the description is bound twice per
     * status.
     */
    private fun observeUiState() {
        paymentViewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                renderUiState(it)
                onPromotionStatusChanged(it.promotionCodeStatus)
            }.launchIn(lifecycleScope)
    }

    /**
     * Runs on every render, replacing the listener with one bound to the latest subscriptionId. A
     * blank code does nothing and shows no loader.
     */
    private fun setupPromotionButton(subscriptionId: Long) {
        binding.includePromotionCode.btnGetPromotionPrice.setOnClickListener {
            hideKeyboard()

            promotionCode = binding.includePromotionCode.promotionCodeInputLayout.inputText().trim()
            if (promotionCode.isNotBlank()) {
                showLoader()
                paymentViewModel.checkPromoCode(promotionCode, subscriptionId)
            }
        }
    }

    private fun bindPromotionDescription(promotion: PromotionEntity?) {
        // The description shows only when there is a promotion and canApplyPromotion() is true.
        binding.includePromotionCode.promotionCodeDescription.isVisible = promotion != null && paymentViewModel.canApplyPromotion()

        // The plural form is chosen by monthDuration, which is also the first format argument. For
        // monthDuration 3 and discount 20, the plural form for 3 is filled with 3 and 20. A blank
        // code keeps the earlier text.
        if (promotion != null && promotion.code.isNotBlank()) {
            binding.includePromotionCode.promotionCodeDescription.text = resources.getQuantityString(
                R.plurals.promotion_description_payment, promotion.monthDuration, promotion.monthDuration, promotion.discount
            )
        }
    }

    /**
     * The close listener is reset on every render; going through the dispatcher reaches the
     * callback from registerBackHandler.
     */
    private fun renderUiState(uiState: SubscriptionUiState) {
        binding.ivClose.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        bindSubscriptionContent()

        // Without a plan, no new promotion listener is attached.
        uiState.selectedOffer.plan?.let {
            setupPromotionButton(it.subscriptionId)
        }
        bindPromotionDescription(uiState.promotionPrice)
    }

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentBinding get() = ActivityPaymentBinding::inflate

    override fun getScreenType(): ScreenType {
        // The same value is also passed as a view model parameter.
        return flowType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor()

        // Reads the view model before super.onCreate; if there is no plan, no title or subtitle is
        // set, and a null subtitle falls back to getDefaultText().
        paymentViewModel.uiState.value.selectedOffer.plan?.run {
            setTitleText(message)
            setSubtitleText(subtitle ?: getDefaultText())
        }

        super.onCreate(savedInstanceState)

        registerBackHandler()
    }

    override fun onActivityReady(savedInstanceState: Bundle?) {
        super.onActivityReady(savedInstanceState)

        observeUiState()
    }

    override fun sendPageTracking() {
        // Without a plan, the null id becomes the string "null".
        subscriptionService.pageTaking(paymentViewModel.uiState.value.selectedOffer.plan?.subscriptionId.toString())
    }

    override fun isPaymentInProgress() = promotionApplied

    override fun onPaymentSuccess(
        subscriptionId: Long,
        paymentInfo: PaymentInfo,
        price: Int,
        currencyCode: String,
        callback: PaymentCallback?
    ) {
        // Runs the view work through runOnUiThread, so it happens on the main thread whichever
        // thread calls this; the loader stays until later UI updates hide it.
        runOnUiThread {
            showLoader()
            paymentViewModel.checkoutPromotionCode(
                paymentViewModel.uiState.value.selectedOffer,
                paymentViewModel.uiState.value.promotionPrice?.code,
                paymentInfo
            )
        }
    }

    override fun applyVisibilityState(): ActivityPaymentBinding? {
        // With no binding, returns null and leaves promotionApplied unchanged.
        return bindingOrNull?.also {
            // The promotionApplied property comes from canApplyPromotion().
            promotionApplied = paymentViewModel.canApplyPromotion()
            hideLoader()
            it.stepper.isVisible = true

            it.includePromotionCode.contentWithoutStepper.isVisible = promotionApplied

            it.includePromotionCode.promotionCodeDescription.isVisible =
                promotionApplied && paymentViewModel.uiState.value.promotionPrice != null

            // The explanation shows only when canApplyPromotion() is false and availablePrice is 0.
            it.textViewExplanation.isVisible =
                !(promotionApplied || paymentViewModel.uiState.value.availablePrice != 0)

            // The amount layout, labelled with the pay button text, needs both a subscription and
            // an applicable promotion.
            if (paymentViewModel.getSubscription() != null && promotionApplied) {
                it.textViewAmount.text = getString(R.string.takesubscription_livepay_button)
                it.textViewAmount.isVisible = true
                it.amountLayout.isVisible = true

                it.includePromotionCode.contentWithoutFirstMonthAmount.isVisible = false
            } else {
                it.amountLayout.isVisible = false
            }
        }
    }

    override fun bindSubscriptionContent() {
        paymentViewModel.uiState.value.apply {
            binding.includePromotionCode.run {
                content.isVisible = true
                tvStandardPromotionApplied.text = getString(R.string.payment_promotion_standard_applied, selectedOffer.plan?.name)
                tvPromotionSubscriptionNumber.text = formatPrice(getSubscriptionCount(), getDefaultText())
                tvPromotionPriceDescription.text = getString(R.string.payment_promotion_description)
                tvPromotionAmount.text = formatPrice(paymentViewModel.uiState.value.availablePrice, getDefaultText())
            }

            binding.textViewExplanation.isVisible =
                binding.textViewExplanation.isVisible && paymentViewModel.uiState.value.availablePrice == 0

            // These four views are hidden on every bind, whatever the visibility set above.
            listOf(
                binding.includePricingDetails,
                binding.includePricingUi,
                binding.tvPayloadMessage,
                binding.textViewExplanation
            ).forEach {
                it.isVisible = false
            }

        }
    }
}
