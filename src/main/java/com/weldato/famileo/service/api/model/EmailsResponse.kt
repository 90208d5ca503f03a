package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Plain address strings with no per-address metadata.
 */
data class EmailsResponse(
    @JsonKey("emails")
    var emails: List<String>
)
