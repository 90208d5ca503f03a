package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so the object can be built without arguments. The c_2 keys match the
 * property names.
 */
data class Payment(
    @c_2("id")
    val id: Int = 0,
    @c_2("successful")
    val successful: Boolean = false,
    @c_2("amount")
    val amount: Int = 0,
    @c_2("currency")
    val currency: String? = null
)
