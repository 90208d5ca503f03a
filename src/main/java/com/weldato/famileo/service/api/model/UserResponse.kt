package com.weldato.famileo.service.api.model

import V6.c_2
import entity.User

/**
 * user is nullable, and code is private, so it is unreadable from outside.
 */
data class UserResponse(
    @c_2("user") var user: User?,
    @c_2("code") private var code: Int
)
