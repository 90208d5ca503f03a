/*
 * Maps relationship keys from the "relationships" JSON object to Relationship entries. Map
 * equality compares entries, not their order, and a missing object leaves the map null.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class PadConfig(
    @SerializedName("relationships")
    val relationships: Map<String, Relationship>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PadConfig) return false
        if (relationships != other.relationships) return false
        return true
    }

    override fun hashCode(): Int {
        return relationships?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PadConfig(relationships=$relationships)"
    }
}
