/*
 * Wraps the optional "full_page" section of the gazette configuration. Equality, hash and text all
 * delegate to that one FullPageConfig, and an absent section stays null.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class GazetteConfig(
    @SerializedName("full_page")
    val fullPage: FullPageConfig? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GazetteConfig) return false
        if (fullPage != other.fullPage) return false
        return true
    }

    override fun hashCode(): Int {
        return fullPage?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GazetteConfig(fullPage=$fullPage)"
    }
}
