package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName as c_2
import time.Timestamp

/**
 * Pairs the image size requirements with the time they were last fetched.
 */
data class FullPageConfigEntity(
    @c_2("requirements")
    val requirements: List<ImageRequirementEntity>,
    @c_2("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
