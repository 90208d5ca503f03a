package com.weldato.famileo.service

import com.weldato.famileo.utils.SessionStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.Calendar

/**
 * Keeps cookies in the session store and drops the expired ones when loading. A request gets the
 * live cookies that match its URL (domain, path, secure flag).
 */
class PersistentCookieJar : CookieJar {

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // A new SessionStore reads Hawk when it is created, so each load sees the latest saved
        // cookies.
        val sessionStore = SessionStore()
        val cookies = sessionStore.cookies
        val now = Calendar.getInstance().timeInMillis
        val validCookies = cookies.filter { it.expiresAt() > now }.toMutableList()
        // Expired cookies are written back already removed, so the store is pruned on every load.
        sessionStore.cookies = validCookies
        return validCookies.filter { it.matches(url) }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val sessionStore = SessionStore()
        val existingCookies = sessionStore.cookies
        // Stored cookies that share name() with an incoming cookie are dropped, so the incoming copy
        // replaces them.
        val filteredCookies =
            existingCookies.filter { existingCookie -> !cookies.map { it.name() }.contains(existingCookie.name()) }
                .toMutableList()
        filteredCookies.addAll(cookies)

        sessionStore.cookies = filteredCookies
    }
}
