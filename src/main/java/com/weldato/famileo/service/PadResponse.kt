package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import core.app.api.data.model.Pads

/**
 * Gson model; pad may be null whatever code says.
 */
data class PadResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("pad") val pad: Pads?
)
