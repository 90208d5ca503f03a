/*
 * Drives the last subscription step, where the user sees the chosen formula's price, may apply a
 * promotion code and then pays. The activity seeds price and currency from the view model's
 * current state before the base class's onCreate runs. It then collects uiState while STARTED,
 * rebinding the content and reporting any promotion result, which it consumes once reported.
 * Submitting a code shows a loader and calls applyPromotion, and the result handler hides the
 * loader again. A completed payment calls purchase with the current subscription and promotion
 * code.
 */
package com.weldato.famileo.app.takeSubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.weldato.famileo.R
import com.weldato.famileo.app.payment.PaymentActivity
import com.weldato.famileo.databinding.ActivityPaymentBinding
import com.weldato.famileo.model.data.PaymentInfo

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import analytics.Analytics
import utils.IntentUtils
import utils.KeyboardUtils
import extensions.formatPrice
import utils.text
import billing.Flow
import billing.PaymentCallback
import subscription.PromotionResult
import com.weldato.famileo.model.data.promotion.PromotionCodeStatus as PromotionStatus
import subscription.TakeSubscriptionViewModel
import subscription.UiState
import promotion.Promotion

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TakeSubscriptionStep4Activity : PaymentActivity<ActivityPaymentBinding>() {
    /**
     * The view model receives this flow and the launching intent's extras, so its state starts
     * from what the previous step passed in.
     */
    override val viewModel: TakeSubscriptionViewModel by viewModel {
        parametersOf(flow, IntentUtils.extras(intent))
    }
    override val flow = Flow.TakeSubscription
    private val analytics by inject<Analytics>()
    override val stepperEnabled = false

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentBinding = ActivityPaymentBinding::inflate
    private var promotionCode = ""

    /**
     * Enabled from creation, so every back press, including the on-screen back button, finishes
     * this activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        KeyboardUtils.configure(this)
        // Runs before super.onCreate so the price and currency are set before the base class's
        // onCreate. Without a formula, neither is set.
        viewModel.uiState.value.subscription.formula?.let { formula ->
            setPrice(formula.price)
            setCurrencyCode(formula.currencyCode ?: defaultCurrency)
        }

        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        super.setupViews(savedInstanceState)
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { uiState ->
                bindUiState(uiState)
                showPromotionResult(uiState.promotionResult)
            }.launchIn(lifecycleScope)
    }

    private fun showPromotionResult(promotionResult: PromotionResult?) {
        // A null result means nothing is pending, so the loader is left as it is.
        promotionResult ?: return

        hideLoader()
        when (promotionResult.status) {
            PromotionStatus.PROMOTION_CODE_SUCCESS -> {
                messageHost.showMessage(
                    getString(R.string.promotion_code_success, viewModel.uiState.value.promotion?.code)
                )
            }
            PromotionStatus.PROMOTION_CODE_FAILURE -> {
                messageHost.showFailure()
            }
            PromotionStatus.PROMOTION_CODE_INVALID -> {
                messageHost.showWarning(R.string.promotion_code_invalid)
            }
            PromotionStatus.PROMOTION_CODE_UNAVAILABLE -> {
                messageHost.showWarning(R.string.promotion_code_unavailable)
            }
        }
        // The description is refreshed from the latest state, and the result is consumed only
        // after its message has been shown.
        showPromotionDescription(viewModel.uiState.value.promotion)
        viewModel.consumePromotionResult()
    }

    /**
     * Only paymentInfo is used. planId, resultCode, currencyCode and callback are ignored, and the
     * loader and purchase call run on the UI thread.
     */
    override fun onPaymentCompleted(
        planId: Long,
        paymentInfo: PaymentInfo,
        resultCode: Int,
        currencyCode: String,
        callback: PaymentCallback?,
    ) =
        runOnUiThread {
            showLoader()
            val uiState = viewModel.uiState.value
            viewModel.purchase(uiState.subscription, uiState.promotion?.code, paymentInfo)
        }

    override fun trackPlanSelected() {
        // With no formula, the null id becomes the string "null".
        analytics.selectPlan(viewModel.uiState.value.subscription.formula?.id.toString())
    }

    private fun bindUiState(uiState: UiState) {
        // The listener is reassigned on every state emission. It goes through the dispatcher, so
        // onBackPressedCallback does the finishing.
        binding.buttonBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        bindContent()

        // The promotion button is wired only when a formula exists, and it captures that formula's
        // id.
        uiState.subscription.formula?.let { setupPromotionSubmit(it.id) }
        showPromotionDescription(uiState.promotion)
    }

    override fun bindContent() {
        val uiState = viewModel.uiState.value
        val bindingStep4 = binding.paymentContent

        bindingStep4.content.visibility = View.VISIBLE
        bindingStep4.textViewFormulaName.text =
            getString(R.string.subscription_formula_name, uiState.subscription.formula?.name)
        bindingStep4.textViewTotalAmount.text =
            formatPrice(this, totalAmount, getDefaultText())

        bindingStep4.textViewAmountLabel.text = getString(R.string.subscription_amount_label)

        bindingStep4.textViewAmountDue.text =
            formatPrice(this, uiState.amountDue, getDefaultText())
        binding.textViewExplanation.run {
            // The explanation stays visible only if it is already visible and nothing is due. For
            // example, if it is visible and amountDue is 500, it becomes GONE, and a later
            // amountDue of 0 leaves it GONE here. Only bindStepper can show it again.
            visibility = if (visibility == View.VISIBLE && uiState.amountDue == 0)
                View.VISIBLE else View.GONE
        }

        // Title, subtitle and payment methods are hidden on every bind of this step.
        listOf(binding.textViewTitle, binding.textViewSubtitle, binding.paymentMethods).forEach {
            it.visibility = View.GONE
        }
    }

    override fun bindStepper(): ActivityPaymentBinding? =
        bindingOrNull?.apply {
            val promotionAvailable = viewModel.canApplyPromotion()
            hideLoader()

            stepper.visibility = View.VISIBLE
            paymentContent.contentWithoutStepper.isVisible = promotionAvailable
            paymentContent.promotionCodeDescription.isVisible =
                promotionAvailable && viewModel.uiState.value.promotion != null
            // The explanation shows only when no promotion can be applied and amountDue is 0.
            textViewExplanation.isVisible = !promotionAvailable && viewModel.uiState.value.amountDue == 0
            // The first-month row needs both a non-null firstMonthAmount and an applicable
            // promotion. Otherwise only amountLayout is hidden, and contentWithoutFirstMonthAmount
            // is not restored.
            if (viewModel.firstMonthAmount() != null && promotionAvailable) {
                textViewAmount.text = getString(R.string.first_month_amount)
                textViewAmount.visibility = View.VISIBLE
                amountLayout.isVisible = true
                paymentContent.contentWithoutFirstMonthAmount.isVisible = false
            } else {
                amountLayout.isVisible = false
            }
        }

    private fun setupPromotionSubmit(formulaId: Long) =
        binding.paymentContent.promotionCodeButton.setOnClickListener {
            KeyboardUtils.hide(this@TakeSubscriptionStep4Activity)
            // The input is trimmed, so input made only of spaces sends nothing and shows no
            // loader.
            promotionCode = binding.paymentContent.promotionCodeInputLayout.text().trim()
            if (promotionCode.isNotBlank()) {
                showLoader()
                viewModel.applyPromotion(promotionCode, formulaId)
            }
        }

    private fun showPromotionDescription(promotion: Promotion?) {
        // The description is visible only when there is a promotion and the view model allows
        // applying one.
        binding.paymentContent.promotionCodeDescription.visibility =
            if (promotion != null && viewModel.canApplyPromotion()) View.VISIBLE else View.GONE

        // The text is replaced only for a non-blank code. With a blank code, the view keeps its
        // previous text even if visible.
        if (promotion != null && promotion.code.isNotBlank()) {
            // remaining selects the plural form and fills the first placeholder, and total fills
            // the second. For remaining 2 and total 3, English uses the "other" form with 2 and 3.
            binding.paymentContent.promotionCodeDescription.text =
                resources.getQuantityString(
                    R.plurals.promotion_code_description,
                    promotion.remaining,
                    promotion.remaining,
                    promotion.total,
                )
        }
    }
}
