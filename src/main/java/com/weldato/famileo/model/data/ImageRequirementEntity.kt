/*
 * Holds one minimum-size rule for images of a given orientation, read by Gson from JSON.
 */
package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName

data class ImageRequirementEntity(
    @SerializedName("orientation")
    val orientation: ImageOrientationEntity,
    @SerializedName("minWidth")
    val minWidth: Int,
    @SerializedName("minHeight")
    val minHeight: Int,
)
