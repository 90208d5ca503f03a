package com.weldato.famileo.app.popin.data.model

import com.google.gson.annotations.SerializedName as c_2
import a8.b_2

data class LastFetchInfoEntity(
    @c_2("dateTime") val dateTime: b_2,
    @c_2("padId") val padId: Long,
    @c_2("popinIds") val popinIds: List<String>
)
