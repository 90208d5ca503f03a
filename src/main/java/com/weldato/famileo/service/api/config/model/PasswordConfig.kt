/*
 * Lists the password rules from the "requirements" array. Equality and hash follow the list in
 * order, so the same rules in another order compare unequal, and a missing array stays null.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class PasswordConfig(
    @SerializedName("requirements")
    val requirements: List<PasswordRequirement>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordConfig) return false
        if (requirements != other.requirements) return false
        return true
    }

    override fun hashCode(): Int {
        return requirements?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PasswordConfig(requirements=$requirements)"
    }
}
