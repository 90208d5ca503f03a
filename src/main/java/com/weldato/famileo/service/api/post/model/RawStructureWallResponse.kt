/*
 * Decoded structure wall reply: the unread post count and the list of posts.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class RawStructureWallResponse(
    @SerializedName("unreadPost") val unreadPost: Int,
    @SerializedName("structureWall") val posts: List<RawPost>
)
