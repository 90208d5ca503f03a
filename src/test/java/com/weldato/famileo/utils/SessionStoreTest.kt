/*
 * Checks that session values written through one SessionStore are read by a new SessionStore, that
 * clear() empties them and the cookies, and that PersistentCookieJar keeps only unexpired cookies,
 * lets a later cookie of the same name replace the earlier one, and matches them to the request
 * host.
 */
package com.weldato.famileo.utils

import com.weldato.famileo.AppTest
import org.robolectric.RuntimeEnvironment
import com.orhanobut.hawk.Hawk
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SessionStoreTest : AppTest() {

    @Before
    fun setUp() {
        // Hawk has to be initialised with the application context before it is used, and deleteAll
        // then wipes whatever earlier tests stored, so each test starts from empty storage.
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        Hawk.deleteAll()
    }

    @Test
    fun valuesReachTheNextStoreAndClearEmptiesThem() {
        val first = SessionStore()
        first.username = "anna@example.org"
        first.password = "secret1"
        assertNull(first.username)
        val second = SessionStore()
        assertEquals("anna@example.org", second.username)
        assertEquals("secret1", second.password)

        // Clearing through one instance is expected to empty what any later instance reads,
        // cookies included.
        second.clear()
        val third = SessionStore()
        assertNull(third.username)
        assertNull(third.password)
        assertTrue(third.cookies.isEmpty())
    }

    @Test
    fun cookieJarKeepsLiveCookiesAndReplacesOnesOfTheSameName() {
        val url = HttpUrl.get("http://127.0.0.1/api/")
        val jar = com.weldato.famileo.service.PersistentCookieJar()
        val future = System.currentTimeMillis() + 60_000
        fun cookie(name: String, value: String, expires: Long) =
            Cookie.Builder().name(name).value(value).domain("127.0.0.1").expiresAt(expires).build()
        // OLD expired a second before it is saved, so the jar is expected to drop it; the second
        // save then replaces SESSION=a because it carries the same name and domain.
        jar.saveFromResponse(url, listOf(cookie("SESSION", "a", future), cookie("OLD", "x", System.currentTimeMillis() - 1000)))
        jar.saveFromResponse(url, listOf(cookie("SESSION", "b", future)))
        assertEquals(listOf("SESSION=b"), jar.loadForRequest(url).map { "${it.name()}=${it.value()}" })
        // Nothing is sent to localhost, because both cookies were built for the domain 127.0.0.1.
        assertTrue(jar.loadForRequest(HttpUrl.get("http://localhost/api/")).isEmpty())
        // Only the live SESSION cookie reaches the store; the expired cookie and the replaced
        // value do not.
        assertEquals(1, SessionStore().cookies.size)
    }
}
