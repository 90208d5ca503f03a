/*
 * One minimum-size rule per orientation, filled by Gson from "orientation", "min_width" and
 * "min_height".
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class ImageRequirement {

    @SerializedName("orientation")
    lateinit var orientation: String
        private set

    /**
     * Width and height default to 0 when their keys are missing.
     */
    @SerializedName("min_width")
    var minWidth: Int = 0
        private set

    @SerializedName("min_height")
    var minHeight: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequirement) return false
        if (orientation != other.orientation) return false
        if (minWidth != other.minWidth) return false
        if (minHeight != other.minHeight) return false
        return true
    }

    override fun hashCode(): Int {
        // orientation must be set before hashing. For a hash h, a width of 800 and a height of
        // 600, the result is 961h + 25400.
        var result = orientation.hashCode()
        result = 31 * result + minWidth
        result = 31 * result + minHeight
        return result
    }

    override fun toString(): String {
        return "ImageRequirement(orientation=$orientation, minWidth=$minWidth, minHeight=$minHeight)"
    }

}
