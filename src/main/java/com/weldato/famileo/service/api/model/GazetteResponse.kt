/*
 * Gson wrapper that parses the "gazettes" array into Gazette objects.
 */
package com.weldato.famileo.service.api.model

import core.app.api.data.model.Gazette
import com.google.gson.annotations.SerializedName

data class GazetteResponse(
    @SerializedName("gazettes")
    var gazettes: List<Gazette>
)
