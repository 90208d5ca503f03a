package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Gives the minimum width and height for images of one orientation.
 */
data class ImageRequirementEntity(
    @c_2("orientation")
    val orientation: ImageOrientationEntity,
    @c_2("minWidth")
    val minWidth: Int,
    @c_2("minHeight")
    val minHeight: Int
)
