package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * min is nullable, so absent and zero stay distinguishable.
 */
data class GazettePeriodicity(
    @JsonKey("min")
    val min: Int? = null
)
