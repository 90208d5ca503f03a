package com.weldato.famileo.utils

import android.util.Base64
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The sign-in of a user: toBody() is the WSSE UsernameToken header value (x-wsse) that user/info
 * takes, its digest Base64(SHA-1(nonce + created + password)).
 */
class LoginRequest(private val username: String, private val password: String) {

    fun toBody(): String {
        val nonce = UUID.randomUUID().toString()
        val created = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val digest = MessageDigest.getInstance("SHA-1").digest((nonce + created + password).toByteArray())
        return "UsernameToken Username=\"$username\", PasswordDigest=\"${Base64.encodeToString(digest, Base64.NO_WRAP)}\", " +
            "Nonce=\"$nonce\", Created=\"$created\""
    }
}
