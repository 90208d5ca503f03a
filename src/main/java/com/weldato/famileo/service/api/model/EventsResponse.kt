package com.weldato.famileo.service.api.model

import core.app.api.data.model.Event
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wraps Event entities directly, with no separate response model.
 */
data class EventsResponse(
    @JsonKey("events")
    var events: List<Event>
)
