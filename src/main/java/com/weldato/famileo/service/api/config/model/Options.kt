/*
 * Bounds and character set for one password rule, read by Gson. min and max are nullable, so a
 * missing key stays null rather than becoming 0.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class Options {
    @SerializedName("min")
    var min: Int? = null
        private set
    @SerializedName("max")
    var max: Int? = null
        private set
    /**
     * characters must come from the JSON before equals, hashCode or toString run, since an unset
     * lateinit throws when read.
     */
    @SerializedName("characters")
    lateinit var characters: List<String>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Options) return false
        if (min != other.min) return false
        if (max != other.max) return false
        if (characters != other.characters) return false
        return true
    }

    override fun hashCode(): Int {
        var result = min?.hashCode() ?: 0
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + characters.hashCode()
        return result
    }

    override fun toString(): String {
        return "Options(min=$min, max=$max, characters=$characters)"
    }

}
