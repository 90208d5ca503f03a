package com.weldato.famileo.service.api.model

import core.app.api.data.model.GalleryImage as Photo
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The counts come from their own keys, not from photos.size, so the two can differ.
 */
data class GalleryResponse(
    @JsonKey("gallery")
    var photos: List<Photo>,
    @JsonKey("nb_all_image")
    var all: Int,
    @JsonKey("nb_pad_image")
    var pad: Int,
    @JsonKey("nb_struct_image")
    var struct: Int,
    @JsonKey("nb_family_image")
    var family: Int,
    @JsonKey("nb_mine_image")
    var nbMineImages: Int
)
