package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * post is nullable, so check it alongside code before using the created post.
 */
data class RawPostCreateResponse(
    @c_2("code") val code: Int,
    @c_2("familyPost") val post: RawPost?
)
