package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * Periodicity is optional; null means no periodicity criterion was sent.
 */
data class FormulaCriteria(
    @JsonKey("gazette_periodicity")
    val gazettePeriodicity: GazettePeriodicity? = null
)
