/*
 * Pairs a locale code with its label, both read from JSON.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class LocaleResponse(
    @SerializedName("code") var code: String,
    @SerializedName("label") var label: String
)
