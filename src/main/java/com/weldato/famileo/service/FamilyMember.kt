package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName

/** A member of a family, as the profile (and the member lists) show it. */
class FamilyMember(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("image") val image: String? = null,
    @SerializedName("firstname") val firstName: String? = null,
    @SerializedName("lastname") val lastName: String? = null,
) {
    fun displayName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
}
