/*
 * Holds the Android entry of the reCAPTCHA section, and the nested Android class carries the key
 * read from "key_id". At each level a missing value counts as null in equals and as 0 in hashCode.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class RecaptchaConfig(
    @SerializedName("android")
    val android: Android? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecaptchaConfig) return false
        if (android != other.android) return false
        return true
    }

    override fun hashCode(): Int {
        return android?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RecaptchaConfig(android=$android)"
    }

    /**
     * The property name can change freely, because parsing follows only the "key_id" annotation.
     */
    class Android(
        @SerializedName("key_id")
        val key: String? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Android) return false
            if (key != other.key) return false
            return true
        }

        override fun hashCode(): Int {
            return key?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Android(key=$key)"
        }
    }
}
