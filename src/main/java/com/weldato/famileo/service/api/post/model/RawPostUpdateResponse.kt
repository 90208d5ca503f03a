package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Same shape as RawPostCreateResponse; post may be null and must be checked first.
 */
data class RawPostUpdateResponse(
    @c_2("code") val code: Int,
    @c_2("post") val post: RawPost?
)
