package com.weldato.famileo.service.api.model

import core.app.api.data.model.Gazette
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wraps Gazette entities directly under the "gazettes" key.
 */
data class GazetteResponse(
    @JsonKey("gazettes")
    var gazettes: List<Gazette>
)
