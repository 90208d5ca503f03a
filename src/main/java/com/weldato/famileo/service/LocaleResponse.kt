/*
 * Gson model pairing a locale code with its label; both are nullable.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName

data class LocaleResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("label") val label: String?
)
