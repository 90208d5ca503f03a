/*
 * Describes one family member with its ids, image and names, mapped from snake_case keys. It
 * implements java.io.Serializable, so any field added must itself be serializable.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FamilyMemberResponse(
    @SerializedName("id")
    var id: Long,
    @SerializedName("user_id")
    var userId: Long,
    @SerializedName("image")
    var image: String,
    @SerializedName("firstname")
    var firstName: String,
    @SerializedName("lastname")
    var lastName: String
): Serializable
