/*
 * Gson wrapper that parses the "events" array into Event objects.
 */
package com.weldato.famileo.service.api.model

import core.app.api.data.model.Event
import com.google.gson.annotations.SerializedName

data class EventsResponse(
    @SerializedName("events")
    var events: List<Event>
)
