/*
 * Root of the configuration model that Gson fills: each SerializedName key sets the matching
 * field, and nested objects become SecurityConfig, GazetteConfig and PadConfig.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class Config {
    /**
     * Only Gson assigns name, and it must be set before equals, hashCode or toString run, because
     * reading an unset lateinit throws.
     */
    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("security")
    var security: SecurityConfig? = null
        private set

    @SerializedName("gazette")
    var gazette: GazetteConfig? = null
        private set

    @SerializedName("pad")
    var pad: PadConfig? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Config) return false
        if (name != other.name) return false
        if (security != other.security) return false
        if (gazette != other.gazette) return false
        if (pad != other.pad) return false
        return true
    }

    override fun hashCode(): Int {
        // Sections absent from the JSON stay null and add 0 to the hash.
        var result = name.hashCode()
        result = 31 * result + (security?.hashCode() ?: 0)
        result = 31 * result + (gazette?.hashCode() ?: 0)
        result = 31 * result + (pad?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Config(name=$name, security=$security, gazette=$gazette, pad=$pad)"
    }
}
