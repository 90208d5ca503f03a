/*
 * Holds the image size rules for a gazette full page, which Gson reads from the
 * "image_requirements" array into a list of ImageRequirement.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class FullPageConfig(
    @SerializedName("image_requirements")
    val imageRequirements: List<ImageRequirement>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullPageConfig) return false
        if (imageRequirements != other.imageRequirements) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing list hashes as 0, matching equals, which treats two null lists as equal.
        return imageRequirements?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FullPageConfig(imageRequirements=$imageRequirements)"
    }
}
