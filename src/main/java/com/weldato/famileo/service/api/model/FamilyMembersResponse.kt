package com.weldato.famileo.service.api.model

import json.JsonKey

/**
 * Each item keeps both the member id and the user id.
 */
data class FamilyMembersResponse(
    @JsonKey("family_members")
    var familyMembers: List<FamilyMemberResponse>
)
