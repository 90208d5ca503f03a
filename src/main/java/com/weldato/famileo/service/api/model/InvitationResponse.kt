/*
 * Carries an invitation's nullable subject and content from JSON; subjectText and contentText
 * return those same properties unchanged.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class InvitationResponse(
    @SerializedName("subject") var subject: String?,
    @SerializedName("content") var content: String?
) {
    val subjectText: String?
        get() = subject
    val contentText: String?
        get() = content
}
