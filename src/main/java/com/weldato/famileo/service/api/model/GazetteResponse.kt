package com.weldato.famileo.service.api.model

import entity.Gazette
import json.JsonKey

/**
 * Wraps Gazette entities directly under the "gazettes" key.
 */
data class GazetteResponse(
    @JsonKey("gazettes")
    var gazettes: List<Gazette>
)
