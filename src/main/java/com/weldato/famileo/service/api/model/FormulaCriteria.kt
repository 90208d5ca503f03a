/*
 * Optional gazette periodicity criterion, which is null when the JSON omits it.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class FormulaCriteria(
    @SerializedName("gazette_periodicity")
    val gazettePeriodicity: GazettePeriodicity? = null
)
