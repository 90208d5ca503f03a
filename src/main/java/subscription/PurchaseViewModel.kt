package subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.model.data.PaymentInfo
import com.weldato.famileo.model.data.promotion.PromotionCodeStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import promotion.Promotion
import retrofit2.HttpException
import takesubscription.TakeSubscriptionInfo
import java.text.SimpleDateFormat
import java.util.Locale

enum class PurchaseStatus { Paid, Refused, Failed }

/**
 * The purchase of a subscription once the payment page has given the card details, and the check
 * of promotion codes; the payment screens' view models extend it.
 */
open class PurchaseViewModel(protected val api: SubscriptionApi = SubscriptionApi.create()) : ViewModel() {

    private val purchaseMutable = MutableStateFlow<PurchaseStatus?>(null)
    val purchaseStatus: StateFlow<PurchaseStatus?> = purchaseMutable

    /** Sends the subscription with the card token; the backend refuses an unpaid charge (402). */
    fun purchase(info: TakeSubscriptionInfo, promotionCode: String?, paymentInfo: PaymentInfo) {
        val fields = mapOf(
            "formula_id" to info.formula?.id?.toString(),
            "send_at" to info.gazetteDate,
            "promotion_code" to promotionCode,
            "firstname" to info.firstName,
            "lastname" to info.lastName,
            "birthday" to info.birthday?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) },
            "is_male" to info.gender?.toString(),
            "relationship" to info.relationship,
            "address" to info.address,
            "address_complement" to info.addressComplement,
            "zipcode" to info.zipCode,
            "city" to info.city,
            "country" to info.country,
            "locale" to info.gazetteLanguage,
            "gazette_name" to info.gazetteName,
            "name_day" to if (info.isNameDayEnabled) "1" else "0",
            "box_id" to info.boxId?.toString(),
            "hfToken" to paymentInfo.hfToken,
            "holder" to paymentInfo.holder,
            "type" to paymentInfo.type,
        )
        val parts: Map<String, RequestBody> = fields.mapNotNull { (key, value) -> value?.let { key to it.toPart() } }.toMap()
        send { api.purchase(parts).blockingGet() }
    }

    /** Changes the card that pays the family's subscription (the update and reactivation flows). */
    fun changeCard(padId: Long, paymentInfo: PaymentInfo) =
        send { BaseViewModel.apiService.changeBankDetails(padId, mapOf("paymentInfo" to paymentInfo)).blockingGet() }

    /** Runs a payment call off the main thread; its outcome becomes [purchaseStatus]. */
    private fun send(call: () -> Any) {
        viewModelScope.launch {
            purchaseMutable.value = try {
                withContext(Dispatchers.IO) { call() }
                PurchaseStatus.Paid
            } catch (e: HttpException) {
                if (e.code() == 402) PurchaseStatus.Refused else PurchaseStatus.Failed
            } catch (e: Exception) {
                PurchaseStatus.Failed
            }
        }
    }

    fun consumePurchaseStatus() {
        purchaseMutable.value = null
    }

    /** The backend's verdict on a promotion code for a formula; FAILURE when it can't be reached. */
    protected suspend fun checkPromotion(code: String, formulaId: Long): Pair<PromotionCodeStatus, Promotion?> = try {
        val response = withContext(Dispatchers.IO) { api.checkPromotion(code.toPart(), formulaId).blockingGet() }
        when (response.status) {
            "success" -> PromotionCodeStatus.PROMOTION_CODE_SUCCESS to response.promotion
            "unavailable" -> PromotionCodeStatus.PROMOTION_CODE_UNAVAILABLE to null
            else -> PromotionCodeStatus.PROMOTION_CODE_INVALID to null
        }
    } catch (e: Exception) {
        PromotionCodeStatus.PROMOTION_CODE_FAILURE to null
    }
}
