package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must null-check each one separately.
 */
data class SponsorshipStep(
    @c_2("image") var image: String?,
    @c_2("sponsorship_count") var sponsorshipCount: Int?,
    @c_2("title") var title: String?
)
