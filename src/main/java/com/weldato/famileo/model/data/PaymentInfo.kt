package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * The defaults are empty strings and false, so no field is nullable. The c_2 keys match the
 * property names.
 */
data class PaymentInfo(
    @c_2("hfToken")
    val hfToken: String = "",
    @c_2("holder")
    val holder: String = "",
    @c_2("persist")
    val persist: Boolean = false,
    @c_2("renew")
    val renew: Boolean = false,
    @c_2("type")
    val type: String = ""
)
