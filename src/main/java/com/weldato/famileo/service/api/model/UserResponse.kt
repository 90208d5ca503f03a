package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2
import app.core.common.data.model.LoginResponse as User

/**
 * user is nullable, and code is private, so it is unreadable from outside.
 */
data class UserResponse(
    @c_2("user") var user: User?,
    @c_2("code") private var code: Int
)
