/*
 * Gson-mapped configuration holding a list of image size requirements and a lastFetchTimestamp
 * value.
 */
package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName
import H7.b_2

data class FullPageConfigEntity(
    @SerializedName("requirements")
    val requirements: List<ImageRequirementEntity>,
    @SerializedName("lastFetchTimestamp")
    val lastFetchTimestamp: b_2,
)
