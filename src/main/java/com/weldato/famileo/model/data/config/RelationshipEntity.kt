/*
 * Gson-mapped pair of a type string and its display name.
 */
package com.weldato.famileo.model.data.config

import com.google.gson.annotations.SerializedName

data class RelationshipEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("displayName")
    val displayName: String
)
