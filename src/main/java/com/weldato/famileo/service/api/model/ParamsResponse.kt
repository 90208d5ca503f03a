/*
 * Carries three route strings read from JSON: support, privacy policy, and the cvg_route key
 * exposed as cgvRoute.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class ParamsResponse(
    @SerializedName("support_route") var supportRoute: String,
    @SerializedName("cvg_route") var cgvRoute: String,
    @SerializedName("privacy_policy_route") var privacyPolicyRoute: String
)
