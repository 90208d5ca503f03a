package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both dimensions default to 0, so a missing size reads as zero.
 */
data class RawImageResolution(
    @c_2("width") val width: Int = 0,
    @c_2("height") val height: Int = 0
)
