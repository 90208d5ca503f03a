package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName as c_2
import com.weldato.famileo.service.api.config.model.Relationship
import time.Timestamp

/**
 * Holds API Relationship models rather than RelationshipEntity, plus the locale and fetch time.
 */
data class RelationshipsConfigEntity(
    @c_2("relationships")
    val relationships: List<Relationship>,
    @c_2("localeLanguage")
    val localeLanguage: String,
    @c_2("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
