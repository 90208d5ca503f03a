package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import app.core.common.data.model.Pads as Pad

/**
 * The familyMembers type is non-null, but the list itself may still be empty.
 */
data class JoinFamilyResponse(
    @c_2("code") private var code: Int,
    @c_2("pad") var pad: Pad,
    @c_2("family_members") var familyMembers: List<FamilyMemberResponse>
)
