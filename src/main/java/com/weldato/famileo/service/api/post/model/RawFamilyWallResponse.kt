package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Neither the counts nor the post list have defaults, so every value must be supplied when
 * constructing this.
 */
data class RawFamilyWallResponse(
    @c_2("gazette_waiting_post") val waitingPost: Int,
    @c_2("unreadPost") val unreadPost: Int,
    @c_2("familyWall") val posts: List<RawPost>
)
