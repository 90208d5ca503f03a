/*
 * Gson model for the gazettes array; the list may be null.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName
import core.app.api.data.model.Gazette

data class GazetteResponse(
    @SerializedName("gazettes") val gazettes: List<Gazette>?
)
