package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

/**
 * The current pad's kitty: its participants against the places it has, the price of a share, an
 * amount due after a failed payment, its host, and whether it is closed or taking a waiting list.
 */
class KittyInfoResponse(
    @SerializedName("name") val name: String = "",
    @SerializedName("image") val image: String? = null,
    @SerializedName("subtitle") val subtitle: String = "",
    @SerializedName("unit") val unit: String = "",
    @SerializedName("participants") val participants: Int = 0,
    @SerializedName("max_participants") val maxParticipants: Int = 0,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("issue") val issue: Int? = null,
    @SerializedName("host") val host: String = "",
    @SerializedName("waiting_list") val waitingList: Boolean = false,
    @SerializedName("closed") val closed: Boolean = false,
)
