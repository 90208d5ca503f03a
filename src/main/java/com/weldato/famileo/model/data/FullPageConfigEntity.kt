package com.weldato.famileo.model.data

import C6.c_2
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
