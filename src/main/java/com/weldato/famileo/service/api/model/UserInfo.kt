package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * This has the same salt-only shape as ResponseSignUp but is a separate type.
 */
data class UserInfo(
    @c_2("salt") var salt: String
)
