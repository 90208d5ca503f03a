package app.core.common.model.api

import com.google.gson.annotations.SerializedName

/** A pad's money box, as the kitty payment answers it. */
data class Kitty(
    @SerializedName("amount") val amount: Int = 0,
    @SerializedName("currency") val currency: String? = null
)
