/*
 * Gson fills this from a gallery payload: a photo list that may be null, plus image counts read
 * from the nb_* keys.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import core.app.api.data.model.GalleryImage

data class GalleryResponse(
    @SerializedName("gallery") val photos: List<GalleryImage>?,
    @SerializedName("nb_all_image") val all: Int,
    @SerializedName("nb_pad_image") val pad: Int,
    @SerializedName("nb_struct_image") val struct: Int,
    @SerializedName("nb_family_image") val family: Int
)
