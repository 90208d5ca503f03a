/*
 * Names one password rule and carries its Options, both filled by Gson from "name" and "options".
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class PasswordRequirement {

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("options")
    lateinit var options: Options
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordRequirement) return false
        if (name != other.name) return false
        if (options != other.options) return false
        return true
    }

    /**
     * Both lateinit fields must be set before hashing. The result is 31 times the name hash plus
     * the Options hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PasswordRequirement(name=$name, options=$options)"
    }


}
