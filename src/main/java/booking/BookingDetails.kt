package booking

import com.google.gson.annotations.SerializedName
import com.weldato.famileo.service.Formula
import java.io.Serializable

/** A gift box found by its code: what it holds, its formula and the dates its first gazette may be booked on. */
data class BookingDetails(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("product") val product: String? = null,
    @SerializedName("months") val months: Int? = null,
    @SerializedName("dates") val dates: List<String> = emptyList(),
    @SerializedName("formula") val formula: Formula? = null
) : Serializable
