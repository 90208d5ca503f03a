/*
 * Holds the arn string returned when registering a device, defaulting to null.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class RegisterDeviceResponse(
    @SerializedName("arn") val arn: String? = null
)
