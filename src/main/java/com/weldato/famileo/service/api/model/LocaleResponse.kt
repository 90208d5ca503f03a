package com.weldato.famileo.service.api.model

import V6.c_2

/**
 * Both fields are non-null, and neither has a default value.
 */
data class LocaleResponse(
    @c_2("code") var code: String,
    @c_2("label") var label: String
)
