package com.weldato.famileo.model.data

import com.google.gson.annotations.SerializedName as c_2
import H7.b_2

/**
 * Pairs the list of image requirements with a lastFetchTimestamp value.
 */
data class FullPageConfigEntity(
    @c_2("requirements")
    val requirements: List<ImageRequirementEntity>,
    @c_2("lastFetchTimestamp")
    val lastFetchTimestamp: b_2,
)
