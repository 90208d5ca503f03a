package promotion

import com.google.gson.annotations.SerializedName

/** A promotion code: its uses left out of its total, the discount and the amount once applied. */
data class Promotion(
    @SerializedName("code") val code: String = "",
    @SerializedName("remaining") val remaining: Int = 0,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("discount") val discount: Int = 0,
    @SerializedName("final_amount") val finalAmount: Int = 0,
    @SerializedName("month_duration") val monthDuration: Int = 0
)
