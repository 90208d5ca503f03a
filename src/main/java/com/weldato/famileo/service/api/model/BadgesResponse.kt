package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Same "badges" key as BadgeResponse, but parsed as a list.
 */
data class BadgesResponse(
    @JsonKey("badges")
    var badges: List<Badge>
)
