package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * isCommentPossible holds the display_comment_field flag for this termination reason.
 */
data class TerminationReasonResponse(
    @c_2("id") var id: Int,
    @c_2("name") var name: String,
    @c_2("code") var code: String,
    @c_2("tips_text") var tips: String,
    @c_2("display_comment_field") var isCommentPossible: Boolean
)
