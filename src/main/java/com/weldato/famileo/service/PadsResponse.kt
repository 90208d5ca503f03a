package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import core.app.api.data.model.Pads

/**
 * Gson model; pads is null, not empty, when the key is missing.
 */
data class PadsResponse(
    @SerializedName("pads") val pads: List<Pads>?
)
