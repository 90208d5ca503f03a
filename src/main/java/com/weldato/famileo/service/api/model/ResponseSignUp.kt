package com.weldato.famileo.service.api.model

import V6.c_2

/**
 * salt is a non-null string with no default, the same shape as UserInfo.
 */
data class ResponseSignUp(
    @c_2("salt") var salt: String
)
