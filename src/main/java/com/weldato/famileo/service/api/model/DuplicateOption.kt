package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * pad_id is required here, unlike Badge where it defaults to 0.
 */
data class DuplicateOption(
    @JsonKey("pad_id")
    val padId: Long
)
