package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * Holds a single Badge under "badges", while BadgesResponse parses the same key as a list.
 */
data class BadgeResponse(
    @JsonKey("badges")
    var badge: Badge
)
