package com.weldato.famileo.service.api.model

import V6.c_2
import entity.Pad

/**
 * code is private, so callers outside this class can read only pad.
 */
data class PadResponse(
    @c_2("code") private var code: Int,
    @c_2("pad") var pad: Pad
)
