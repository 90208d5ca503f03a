/*
 * Gson-serializable holder pairing a list of image requirements with a Timestamp; the JSON keys
 * match the property names.
 */
package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName
import time.Timestamp

data class FullPageConfigEntity(
    @SerializedName("requirements")
    val requirements: List<ImageRequirementEntity>,
    @SerializedName("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
