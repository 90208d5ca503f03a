package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName as c_2
import time.Timestamp

/**
 * Pairs the reCAPTCHA key with the time it was last fetched.
 */
data class RecaptchaConfigEntity(
    @c_2("key")
    val key: String,
    @c_2("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
