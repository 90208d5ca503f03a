/*
 * Holds the single salt string read from the JSON salt key.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

data class ResponseSignUp(
    @SerializedName("salt") var salt: String
)
