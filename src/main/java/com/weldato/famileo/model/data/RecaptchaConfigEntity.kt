/*
 * Gson-mapped recaptcha configuration with a key string and a lastFetchTimestamp value.
 */
package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName
import H7.b_2

data class RecaptchaConfigEntity(
    @SerializedName("key")
    val key: String,
    @SerializedName("lastFetchTimestamp")
    val lastFetchTimestamp: b_2,
)
