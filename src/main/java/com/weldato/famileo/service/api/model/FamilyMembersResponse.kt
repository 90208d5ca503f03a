/*
 * Gson wrapper for the "family_members" array of FamilyMemberResponse entries.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class FamilyMembersResponse(
    @SerializedName("family_members")
    var familyMembers: List<FamilyMemberResponse>
)
