package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

data class InvitationResponse(
    @c_2("subject") var subject: String?,
    @c_2("content") var content: String?
) {
    /**
     * Both getters return the raw values unchanged, so null passes straight through.
     */
    val subjectText: String?
        get() = subject
    val contentText: String?
        get() = content
}
