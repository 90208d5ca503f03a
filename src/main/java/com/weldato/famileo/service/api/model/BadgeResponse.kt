package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Holds a single Badge under "badges", while BadgesResponse parses the same key as a list.
 */
data class BadgeResponse(
    @JsonKey("badges")
    var badge: Badge
)
