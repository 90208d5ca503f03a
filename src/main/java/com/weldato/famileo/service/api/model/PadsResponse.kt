package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import app.core.common.data.model.Pads as Pad

/**
 * pads has no default, and its type still allows an empty list.
 */
data class PadsResponse(
    @c_2("pads") var pads: List<Pad>
)
