/*
 * JSON body holding only the is_full_page flag, written out by Gson.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

data class UpdatePostBody(
    @SerializedName("is_full_page") val isFullPage: Boolean
)
