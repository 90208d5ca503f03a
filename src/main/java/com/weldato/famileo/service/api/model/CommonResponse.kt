package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Carries only the integer code from the response body.
 */
data class CommonResponse(
    @JsonKey("code")
    var code: Int
)
