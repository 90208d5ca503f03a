package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * formulaCriteria is nullable, so callers must handle it being absent.
 */
data class HelpSponsorshipResponse(
    @c_2("description") var description: String,
    @c_2("conditions") private var conditions: String,
    @c_2("formula_criteria") var formulaCriteria: FormulaCriteria?
)
