/*
 * One image constraint: an orientation with a minimum width and height, mapped by Gson under the
 * property names.
 */
package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName

data class ImageRequirementEntity(
    @SerializedName("orientation")
    val orientation: ImageOrientationEntity,
    @SerializedName("minWidth")
    val minWidth: Int,
    @SerializedName("minHeight")
    val minHeight: Int
)
