/*
 * Describes one termination reason with its id, name and code; tips_text is read into tips, and
 * display_comment_field into isCommentPossible.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class TerminationReasonResponse(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("code") var code: String,
    @SerializedName("tips_text") var tips: String,
    @SerializedName("display_comment_field") var isCommentPossible: Boolean
)
