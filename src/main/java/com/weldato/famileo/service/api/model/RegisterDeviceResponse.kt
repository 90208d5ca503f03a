package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * arn defaults to null, so RegisterDeviceResponse() with no arguments is valid.
 */
data class RegisterDeviceResponse(
    @c_2("arn") val arn: String? = null
)
