/*
 * Decoded update reply: a status code and the updated post, which may be null.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class RawPostUpdateResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("post") val post: RawPost?
)
