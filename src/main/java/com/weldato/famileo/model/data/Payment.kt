package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the object can be built without arguments. The SerializedName keys match the
 * property names.
 */
data class Payment(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("successful")
    val successful: Boolean = false,
    @SerializedName("amount")
    val amount: Int = 0,
    @SerializedName("currency")
    val currency: String? = null
)
