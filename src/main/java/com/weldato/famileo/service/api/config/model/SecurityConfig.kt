/*
 * Groups the password and reCAPTCHA sections of the security configuration. Either may be null
 * when its key is absent, and equals, hashCode and toString cover both.
 */
package com.weldato.famileo.service.api.config.model

import com.google.gson.annotations.SerializedName

class SecurityConfig(
    @SerializedName("password")
    val password: PasswordConfig? = null,
    @SerializedName("recaptcha")
    val recaptcha: RecaptchaConfig? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityConfig) return false
        if (password != other.password) return false
        if (recaptcha != other.recaptcha) return false
        return true
    }

    override fun hashCode(): Int {
        // With no password section the hash is just the reCAPTCHA hash, or 0 if that is null too.
        var result = password?.hashCode() ?: 0
        result = 31 * result + (recaptcha?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SecurityConfig(password=$password, recaptcha=$recaptcha)"
    }
}
