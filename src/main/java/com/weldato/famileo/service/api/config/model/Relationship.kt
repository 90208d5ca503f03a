/*
 * Describes one relationship type with a default label and optional male and female variants, all
 * nullable strings filled by Gson.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

/**
 * labelDefault reads the JSON key "label", not "label_default", and each field stays null when its
 * key is missing.
 */
class Relationship(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("label")
    val labelDefault: String? = null,

    @SerializedName("label_male")
    val labelMale: String? = null,

    @SerializedName("label_female")
    val labelFemale: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Relationship) return false
        if (type != other.type) return false
        if (labelDefault != other.labelDefault) return false
        if (labelMale != other.labelMale) return false
        if (labelFemale != other.labelFemale) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0 at their step. With only type set, to a string whose hash is t, the
        // result is 29791t.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (labelDefault?.hashCode() ?: 0)
        result = 31 * result + (labelMale?.hashCode() ?: 0)
        result = 31 * result + (labelFemale?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Relationship(type=$type, labelDefault=$labelDefault, labelMale=$labelMale, labelFemale=$labelFemale)"
    }
}
