package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * salt is a non-null string with no default, the same shape as UserInfo.
 */
data class ResponseSignUp(
    @c_2("salt") var salt: String
)
