/*
 * Gson wrapper for a list of Badge objects under the "badges" key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class BadgesResponse(
    @SerializedName("badges")
    var badges: List<Badge>
)
