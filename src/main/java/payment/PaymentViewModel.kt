/*
 * Holds the payment page's state for one offer: the offer, any promotion applied to it and the
 * status of the last code check. checkPromoCode runs checkPromotion in the view model scope and
 * merges the result into the state flow. checkoutPromotionCode hands the offer's info to the
 * inherited purchase. resetPromotionStatus clears only the status, so a promotion already applied
 * keeps its price.
 */
package payment

import androidx.lifecycle.viewModelScope
import com.weldato.famileo.model.data.PaymentInfo
import com.weldato.famileo.model.data.promotion.PromotionCodeStatus
import com.weldato.famileo.model.data.promotion.PromotionEntity
import common.ScreenType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.PurchaseViewModel
import takesubscription.TakeSubscriptionInfo

/** The formula being bought, as the payment page names it. */
data class Plan(val subscriptionId: Long, val name: String?, val message: String, val subtitle: String?)

data class Offer(val info: TakeSubscriptionInfo) {
    /**
     * The plan's message repeats the formula name, or is empty when the name is null; an info with
     * no formula gives no plan.
     */
    val plan: Plan? get() = info.formula?.let { Plan(it.id, it.name, it.name.orEmpty(), info.gazetteName) }
}

data class SubscriptionUiState(
    val selectedOffer: Offer,
    val promotionPrice: PromotionEntity? = null,
    val promotionCodeStatus: PromotionCodeStatus? = null
) {
    /**
     * The amount to charge. A promotion's final amount wins over the formula price, and with
     * neither the amount is 0; for example, a formula price of 1000 with a promotion final amount
     * of 800 gives 800.
     */
    val availablePrice: Int get() = promotionPrice?.finalAmount ?: selectedOffer.info.formula?.price ?: 0

    /** The formula's price, in cents. */
    fun getSubscriptionCount(): Int = selectedOffer.info.formula?.price ?: 0
}

/** The standard flow's step 4: the promotion code and the purchase. */
class PaymentViewModel(private val screenType: ScreenType, info: TakeSubscriptionInfo) : PurchaseViewModel() {

    private val mutableState = MutableStateFlow(SubscriptionUiState(Offer(info)))
    val uiState: StateFlow<SubscriptionUiState> = mutableState

    /** Whether promotion codes apply: to subscriptions bought, not to gift boxes. */
    fun canApplyPromotion(): Boolean = screenType == ScreenType.TakeSubscription

    fun getSubscription(): Plan? = uiState.value.selectedOffer.plan

    fun checkPromoCode(code: String, subscriptionId: Long) {
        viewModelScope.launch {
            val (status, promotion) = checkPromotion(code, subscriptionId)
            // A check that returns no promotion replaces only the status and keeps the earlier
            // promotion price, so a rejected second code does not undo a promotion already
            // applied.
            mutableState.update { state ->
                state.copy(
                    promotionCodeStatus = status,
                    promotionPrice = promotion?.let { PromotionEntity(it.code, it.discount, it.monthDuration, it.finalAmount) }
                        ?: state.promotionPrice
                )
            }
        }
    }

    fun checkoutPromotionCode(offer: Offer, code: String?, paymentInfo: PaymentInfo) = purchase(offer.info, code, paymentInfo)

    fun resetPromotionStatus() = mutableState.update { it.copy(promotionCodeStatus = null) }
}
