/*
 * Holds the result of joining a family: a private integer code, the joined Pad and the list of
 * family members.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.Pads as Pad

data class JoinFamilyResponse(
    @SerializedName("code") private var code: Int,
    @SerializedName("pad") var pad: Pad,
    @SerializedName("family_members") var familyMembers: List<FamilyMemberResponse>
)
