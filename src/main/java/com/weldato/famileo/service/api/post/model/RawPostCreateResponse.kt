/*
 * Decoded create reply: a status code and the created post, which may be null.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class RawPostCreateResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("familyPost") val post: RawPost?
)
