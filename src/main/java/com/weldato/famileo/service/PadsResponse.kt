/*
 * Gson model for the pads array; the list may be null.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads

data class PadsResponse(
    @SerializedName("pads") val pads: List<Pads>?
)
