package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Like RawFamilyWallResponse but without a waiting-post count; neither field has a default.
 */
data class RawStructureWallResponse(
    @c_2("unreadPost") val unreadPost: Int,
    @c_2("structureWall") val posts: List<RawPost>
)
