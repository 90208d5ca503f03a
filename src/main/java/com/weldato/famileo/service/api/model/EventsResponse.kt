package com.weldato.famileo.service.api.model

import entity.Event
import json.JsonKey

/**
 * Wraps Event entities directly, with no separate response model.
 */
data class EventsResponse(
    @JsonKey("events")
    var events: List<Event>
)
