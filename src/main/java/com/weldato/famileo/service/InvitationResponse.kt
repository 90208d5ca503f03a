/*
 * Gson model for an invitation's subject and content, both nullable strings.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName

data class InvitationResponse(
    @SerializedName("subject") val subject: String?,
    @SerializedName("content") val content: String?
)
