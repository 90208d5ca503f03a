package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three routes are non-null strings, and none has a default.
 */
data class ParamsResponse(
    @c_2("support_route") var supportRoute: String,
    @c_2("cvg_route") var cgvRoute: String,
    @c_2("privacy_policy_route") var privacyPolicyRoute: String
)
