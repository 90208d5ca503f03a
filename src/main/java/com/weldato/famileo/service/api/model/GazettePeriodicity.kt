/*
 * Holds an optional "min" value, which is null when the JSON omits it.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class GazettePeriodicity(
    @SerializedName("min")
    val min: Int? = null
)
