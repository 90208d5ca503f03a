/*
 * Gson model of the misc params response, holding two routes. Only the cvg route is exposed, yet
 * equality, hashing and toString cover both fields.
 */
package com.weldato.famileo.service

import com.google.gson.annotations.SerializedName

class ParamsResponse {

    @SerializedName("support_route")
    private var support: String? = null

    @SerializedName("cvg_route")
    private var cgu: String? = null

    fun getCvgRoute(): String? = cgu
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParamsResponse) return false
        return support == other.support &&
            cgu == other.cgu
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an instance with both fields null hashes to 0.
        var result = support?.hashCode() ?: 0
        result = 31 * result + (cgu?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParamsResponse(support=$support, cgu=$cgu)"
    }
}
