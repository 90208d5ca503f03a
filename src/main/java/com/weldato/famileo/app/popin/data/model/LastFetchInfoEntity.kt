/*
 * Gson model holding a fetch's dateTime, padId and popin ids under matching JSON keys.
 */
package com.weldato.famileo.app.popin.data.model

import com.google.gson.annotations.SerializedName
import a8.b_2

data class LastFetchInfoEntity(
    @SerializedName("dateTime") val dateTime: b_2,
    @SerializedName("padId") val padId: Long,
    @SerializedName("popinIds") val popinIds: List<String>
)
