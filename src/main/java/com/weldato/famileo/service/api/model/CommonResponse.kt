package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * Carries only the integer code from the response body.
 */
data class CommonResponse(
    @JsonKey("code")
    var code: Int
)
