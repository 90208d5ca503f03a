/*
 * Declares the backend's subscription, promotion, purchase and box endpoints as a Retrofit
 * interface returning RxJava Singles, built by create from the app's ApiClient. Multipart text
 * fields are sent as text/plain bodies made by toPart, and replies are parsed by Gson into small
 * response classes whose fields are all nullable.
 */
package subscription

import booking.BookingDetails
import com.google.gson.annotations.SerializedName
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.service.api.model.RelationshipResponse
import io.reactivex.Single
import model.Family
import okhttp3.MediaType
import okhttp3.RequestBody
import promotion.Promotion
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

/** The backend's subscription, promotion, purchase and box endpoints. */
interface SubscriptionApi {

    @GET("subscription/pad/{padId}")
    fun getFamilySubscription(@Path("padId") padId: Long): Single<Family>

    @GET("family/relationships")
    fun getRelationships(): Single<RelationshipResponse>

    @Multipart
    @POST("subscription/promotion")
    fun checkPromotion(@Part("code") code: RequestBody, @Part("formula_id") formulaId: Long): Single<PromotionResponse>

    /**
     * JvmSuppressWildcards keeps Kotlin from emitting a wildcard value type in the Java signature,
     * which Retrofit refuses for parameter types; the map holds only the fields the caller
     * actually has.
     */
    @Multipart
    @POST("subscription/purchase")
    fun purchase(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Single<PurchaseResponse>

    @GET("boxes/{code}")
    fun getBox(@Path("code") code: String): Single<BookingDetails>

    @Multipart
    @POST("boxes/{id}/booking")
    fun bookDate(@Path("id") id: Long, @Part("date") date: RequestBody): Single<BookingResponse>

    @POST("boxes/{id}/activate")
    fun activateBox(@Path("id") id: Long): Single<ActivationResponse>

    companion object {
        // Builds a new Retrofit proxy on each call, so callers that need one client should keep
        // the instance.
        fun create(): SubscriptionApi = ApiClient().buildRetrofit().create(SubscriptionApi::class.java)
    }
}

/**
 * Wraps the string as a text/plain part, so the multipart field carries the raw text.
 */
fun String.toPart(): RequestBody = RequestBody.create(MediaType.parse("text/plain"), this)

/**
 * Defaults let Gson leave any key missing from the reply as null.
 */
data class PromotionResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("promotion") val promotion: Promotion? = null
)

data class PurchaseResponse(@SerializedName("pad_id") val padId: Long? = null)

data class BookingResponse(@SerializedName("payment_url") val paymentUrl: String? = null)

data class ActivationResponse(@SerializedName("status") val status: String? = null)
