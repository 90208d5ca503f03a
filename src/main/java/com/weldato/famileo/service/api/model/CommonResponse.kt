/*
 * Minimal response model that reads only the integer "code" field.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class CommonResponse(
    @SerializedName("code")
    var code: Int
)
