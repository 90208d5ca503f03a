package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * Pairs a relationship type string with the name used to display it.
 */
data class RelationshipEntity(
    @c_2("type")
    val type: String,
    @c_2("displayName")
    val displayName: String
)
