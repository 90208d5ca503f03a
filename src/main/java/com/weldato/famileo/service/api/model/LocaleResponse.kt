package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are non-null, and neither has a default value.
 */
data class LocaleResponse(
    @c_2("code") var code: String,
    @c_2("label") var label: String
)
