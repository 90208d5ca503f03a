/*
 * Gson model for sponsorship help text: a description and its conditions, both nullable.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName

data class HelpSponsorshipResponse(
    @SerializedName("description") val description: String?,
    @SerializedName("conditions") val conditions: String?
)
