/*
 * Gson-mapped list of relationships, stored with a locale language string and a Timestamp.
 */
package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName
import com.weldato.famileo.service.api.config.model.Relationship
import time.Timestamp

/**
 * The list holds the service-layer Relationship type, not RelationshipEntity.
 */
data class RelationshipsConfigEntity(
    @SerializedName("relationships")
    val relationships: List<Relationship>,
    @SerializedName("localeLanguage")
    val localeLanguage: String,
    @SerializedName("lastFetchTimestamp")
    val lastFetchTimestamp: Timestamp
)
