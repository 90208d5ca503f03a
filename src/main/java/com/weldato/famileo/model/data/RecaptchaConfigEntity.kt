package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName as c_2
import H7.b_2

/**
 * Holds the reCAPTCHA key together with a lastFetchTimestamp value.
 */
data class RecaptchaConfigEntity(
    @c_2("key")
    val key: String,
    @c_2("lastFetchTimestamp")
    val lastFetchTimestamp: b_2,
)
