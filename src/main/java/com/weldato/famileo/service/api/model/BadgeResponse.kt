/*
 * Wraps a single Badge that the JSON sends under the "badges" key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class BadgeResponse(
    @SerializedName("badges")
    var badge: Badge
)
