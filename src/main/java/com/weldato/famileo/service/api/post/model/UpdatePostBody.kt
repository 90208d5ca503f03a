package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the full-page flag, which is non-null and must be given.
 */
data class UpdatePostBody(
    @c_2("is_full_page") val isFullPage: Boolean
)
