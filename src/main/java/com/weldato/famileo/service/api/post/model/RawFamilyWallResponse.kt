/*
 * Gson fills this from a family wall reply: waiting and unread post counts plus the list of posts.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class RawFamilyWallResponse(
    @SerializedName("gazette_waiting_post") val waitingPost: Int,
    @SerializedName("unreadPost") val unreadPost: Int,
    @SerializedName("familyWall") val posts: List<RawPost>
)
