package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Minimum width and height required for an image of this orientation.
 */
data class ImageRequirementEntity(
    @c_2("orientation")
    val orientation: ImageOrientationEntity,
    @c_2("minWidth")
    val minWidth: Int,
    @c_2("minHeight")
    val minHeight: Int,
)
