package shoplist

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The shop's web page for a pad, offered when the app has no shop to list. */
interface ShopApi {
    @GET("shops/{padId}/link")
    fun getShopLink(@Path("padId") padId: Long): Single<ShopLinkResponse>
}

data class ShopLinkResponse(@SerializedName("link") val link: String? = null)
