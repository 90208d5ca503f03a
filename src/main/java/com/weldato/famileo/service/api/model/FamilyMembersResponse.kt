package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each item keeps both the member id and the user id.
 */
data class FamilyMembersResponse(
    @JsonKey("family_members")
    var familyMembers: List<FamilyMemberResponse>
)
