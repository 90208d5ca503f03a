/*
 * Carries one salt string, mapped from the salt key in JSON.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("salt") var salt: String
)
