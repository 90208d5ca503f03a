package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

/**
 * Describes one sponsorship step with an image string, a sponsorship count and a title, each
 * nullable.
 */
data class SponsorshipStep(
    @SerializedName("image") var image: String?,
    @SerializedName("sponsorship_count") var sponsorshipCount: Int?,
    @SerializedName("title") var title: String?
)
