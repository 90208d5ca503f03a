/*
 * Holds the sponsorship help text, private conditions and optional formula criteria, each filled
 * by Gson from its matching JSON key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class HelpSponsorshipResponse(
    @SerializedName("description") var description: String,
    @SerializedName("conditions") private var conditions: String,
    @SerializedName("formula_criteria") var formulaCriteria: FormulaCriteria?
)
