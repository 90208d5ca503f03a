/*
 * Maps the users/{id}/details JSON, keyed by the SerializedName values, to a profile with the
 * user's family members. Every parameter has a default, so Kotlin emits a no-argument constructor
 * and keys absent from the JSON keep those defaults.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import com.weldato.famileo.service.FamilyMember

/** A user's profile as users/{id}/details answers it, with the members of the user's family. */
class UserDetails(
    @SerializedName("id") private val id: Long = 0,
    @SerializedName("firstname") val firstName: String? = null,
    @SerializedName("lastname") val lastName: String? = null,
    @SerializedName("image") private val image: String? = null,
    @SerializedName("relationship") private val relationship: String? = null,
    @SerializedName("email") private val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("family_members") private val members: List<FamilyMember>? = null,
) {
    /**
     * The private fields are read through these functions: image is exposed as avatar and
     * relationship as relation.
     */
    fun id(): Long = id
    fun avatar(): String? = image
    fun relation(): String? = relationship
    fun email(): String? = email
    fun members(): List<FamilyMember>? = members
}
