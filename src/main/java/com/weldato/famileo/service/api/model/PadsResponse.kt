/*
 * Holds the list of Pad objects read from the JSON pads array.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads as Pad

data class PadsResponse(
    @SerializedName("pads") var pads: List<Pad>
)
