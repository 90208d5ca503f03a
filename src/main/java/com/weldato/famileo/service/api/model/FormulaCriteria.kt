package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Periodicity is optional; null means no periodicity criterion was sent.
 */
data class FormulaCriteria(
    @JsonKey("gazette_periodicity")
    val gazettePeriodicity: GazettePeriodicity? = null
)
