package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName

/**
 * The defaults are empty strings and false, so no field is nullable. The SerializedName keys match the
 * property names.
 */
data class PaymentInfo(
    @SerializedName("hfToken")
    val hfToken: String = "",
    @SerializedName("holder")
    val holder: String = "",
    @SerializedName("persist")
    val persist: Boolean = false,
    @SerializedName("renew")
    val renew: Boolean = false,
    @SerializedName("type")
    val type: String = ""
)
