/*
 * Gson-mapped pair of a key string and the Timestamp stored with it.
 */
package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName
import time.Timestamp

data class RecaptchaConfigEntity(
    @SerializedName("key")
    val key: String,
    @SerializedName("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
