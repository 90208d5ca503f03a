package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Quota() gives limit null and used 0; only limit is nullable.
 */
data class Quota(
    @c_2("limit") val limit : Int? = null,
    @c_2("used") val used: Int = 0
)
