package subscription

import androidx.lifecycle.viewModelScope
import billing.Flow
import com.weldato.famileo.model.data.promotion.PromotionCodeStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import promotion.Promotion
import takesubscription.TakeSubscriptionInfo

data class PromotionResult(val status: PromotionCodeStatus)

data class UiState(
    val subscription: TakeSubscriptionInfo,
    val promotion: Promotion? = null,
    val promotionResult: PromotionResult? = null
) {
    /** What the first payment costs: the promoted amount, else the formula's price. */
    val amountDue: Int get() = promotion?.finalAmount ?: subscription.formula?.price ?: 0
}

/** Step 4 of the subscription: the promotion code and the purchase. */
class TakeSubscriptionViewModel(private val flow: Flow, info: TakeSubscriptionInfo) : PurchaseViewModel() {

    private val mutableState = MutableStateFlow(UiState(info))
    val uiState: StateFlow<UiState> = mutableState

    /** Promotion codes apply to subscriptions bought, not to gift boxes. */
    fun canApplyPromotion(): Boolean = flow == Flow.TakeSubscription

    fun firstMonthAmount(): Int? = uiState.value.promotion?.finalAmount

    fun applyPromotion(code: String, formulaId: Long) {
        viewModelScope.launch {
            val (status, promotion) = checkPromotion(code, formulaId)
            mutableState.update {
                it.copy(promotionResult = PromotionResult(status), promotion = promotion ?: it.promotion)
            }
        }
    }

    fun consumePromotionResult() = mutableState.update { it.copy(promotionResult = null) }
}
