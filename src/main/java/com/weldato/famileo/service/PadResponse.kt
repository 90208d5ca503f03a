/*
 * Gson model with an Int code and one nullable Pads object.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads

data class PadResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("pad") val pad: Pads?
)
