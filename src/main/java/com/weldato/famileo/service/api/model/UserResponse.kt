/*
 * Wraps a nullable user, where User is the alias for LoginResponse, alongside a private integer
 * code.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName
import app.core.common.data.model.LoginResponse as User

data class UserResponse(
    @SerializedName("user") var user: User?,
    @SerializedName("code") private var code: Int
)
