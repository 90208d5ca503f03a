package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import app.core.common.data.model.Pads as Pad

/**
 * code is private, so callers outside this class can read only pad.
 */
data class PadResponse(
    @c_2("code") private var code: Int,
    @c_2("pad") var pad: Pad
)
