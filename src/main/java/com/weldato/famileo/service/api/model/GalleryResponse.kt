/*
 * A gallery page: the "gallery" photos plus image counts for all, pad, struct, family and mine.
 * The counts are separate fields, so they need not equal the list size.
 */
package com.weldato.famileo.service.api.model

import core.app.api.data.model.GalleryImage as Photo
import com.google.gson.annotations.SerializedName

data class GalleryResponse(
    @SerializedName("gallery")
    var photos: List<Photo>,
    @SerializedName("nb_all_image")
    var all: Int,
    @SerializedName("nb_pad_image")
    var pad: Int,
    @SerializedName("nb_struct_image")
    var struct: Int,
    @SerializedName("nb_family_image")
    var family: Int,
    @SerializedName("nb_mine_image")
    var nbMineImages: Int
)
