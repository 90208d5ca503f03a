/*
 * Holds the sponsorship counter as an integer read from JSON.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class SponsorshipResponse(
    @SerializedName("counter") var counter: Int
)
