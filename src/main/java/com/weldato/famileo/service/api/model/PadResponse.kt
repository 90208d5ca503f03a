/*
 * Wraps a single Pad from the API together with a private integer code.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads as Pad

data class PadResponse(
    @SerializedName("code") private var code: Int,
    @SerializedName("pad") var pad: Pad
)
