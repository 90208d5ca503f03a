package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * id and userId come from separate keys, so they need not match.
 */
data class FamilyMemberResponse(
    @JsonKey("id")
    var id: Long,
    @JsonKey("user_id")
    var userId: Long,
    @JsonKey("image")
    var image: String,
    @JsonKey("firstname")
    var firstName: String,
    @JsonKey("lastname")
    var lastName: String
): Serializable
