/*
 * Holds a quota's limit and used count; the constructor defaults limit to null and used to zero.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class Quota(
    @SerializedName("limit") val limit : Int? = null,
    @SerializedName("used") val used: Int = 0
)
