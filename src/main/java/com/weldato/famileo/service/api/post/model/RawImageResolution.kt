/*
 * Width and height of a post image as decoded by Gson; absent keys stay 0.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class RawImageResolution(
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0
)
