package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * counter is a non-null Int, and it has no default value.
 */
data class SponsorshipResponse(
    @c_2("counter") var counter: Int
)
