/*
 * Runs the app's API client against an in-process HttpServer on the loopback address. Its handler
 * records the query string and the x-wsse, Cookie and Application-OS headers of each request,
 * answers the pads path with padsJson and any other path with a fixed user object, and sets a
 * session cookie on every reply. The recorder is started and its address published as the base URL
 * property before each test, then stopped and the property cleared after. Tests check credential
 * and cookie headers, pad storage through BaseViewModel, and how ApiError reads error bodies.
 */
package com.weldato.famileo.service

import com.weldato.famileo.AppTest
import com.orhanobut.hawk.Hawk
import com.sun.net.httpserver.HttpServer
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.utils.SessionStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.weldato.famileo.app.App
import com.weldato.famileo.utils.AppPreferences
import java.net.InetAddress
import java.net.InetSocketAddress

/** The API client against a loopback server that records what each request carried. */
class ApiClientTest : AppTest() {

    /**
     * Holds one map per request in arrival order, so index 0 is the first request a test makes.
     */
    private val seen = mutableListOf<Map<String, String?>>()
    private lateinit var recorder: HttpServer
    /**
     * Body for paths ending in user/pad; it stays empty until a test sets it.
     */
    private var padsJson = ""

    @Before
    fun setUp() {
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        // Starts each test with empty Hawk storage so nothing stored by an earlier test carries
        // over.
        Hawk.deleteAll()
        // Port 0 lets the system pick a free port, which is read back below from recorder.address.
        recorder = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        recorder.createContext("/") { exchange ->
            seen += mapOf("query" to exchange.requestURI.rawQuery, "wsse" to exchange.requestHeaders.getFirst("x-wsse"),
                "cookie" to exchange.requestHeaders.getFirst("Cookie"), "os" to exchange.requestHeaders.getFirst("Application-OS"))
            val body = (if (exchange.requestURI.path.endsWith("user/pad")) padsJson
                else """{"id": 1, "username": "anna@example.org", "firstname": "Anna"}""").toByteArray()
            // Every reply sets a one-hour (3600 s) session cookie, which the client keeps for
            // later requests.
            exchange.responseHeaders.add("Set-Cookie", "SESSION=abc; Path=/; Max-Age=3600")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        recorder.start()
        System.setProperty("famileo.baseUrl", "http://127.0.0.1:${recorder.address.port}/")
    }

    @After
    fun tearDown() {
        recorder.stop(0)
        System.clearProperty("famileo.baseUrl")
    }

    @Test
    fun requestsCarryLocaleHeadersAndStoredCredentialsUntilASessionCookieIsKept() {
        SessionStore().apply { username = "anna@example.org"; password = "secret1" }

        // The first request has no cookie yet, so it carries the stored credentials as a WSSE
        // token along with the locale query and the OS header.
        val user = BaseViewModel.apiService.fetchUser(username = "anna@example.org").blockingGet()
        assertEquals(1L, user.ident)
        assertEquals("Anna", user.firstName)
        assertTrue(seen[0]["query"]!!.contains("locale=fr"))
        assertEquals("android", seen[0]["os"])
        assertTrue(seen[0]["wsse"]!!.startsWith("UsernameToken Username=\"anna@example.org\""))

        // The second request sends the kept session cookie in place of credentials.
        BaseViewModel.apiService.fetchUser().blockingGet()
        assertEquals("SESSION=abc", seen[1]["cookie"])
        assertNull(seen[1]["wsse"])
    }

    @Test
    fun checkPadsStoresTheFetchedPadsAndTellsWhetherOneIsCurrent() {
        App.realmStore.clearAll()
        padsJson = """{"pads": [{"id": 10, "name": "Martin family", "status": 1}, {"id": 11, "name": "Garden club", "status": 1}]}"""
        // With two pads, the first listed (id 10) becomes current, and the store lists them sorted
        // by name.
        assertEquals(BaseViewModel.PadState.HasPad, checkPads())
        assertEquals(10L, AppPreferences().currentPadId)
        assertEquals(listOf("Garden club", "Martin family"), App.realmStore.pads.findAllPads().map { it.name })

        // An empty list gives NoPad and empties the stored pads.
        padsJson = """{"pads": []}"""
        assertEquals(BaseViewModel.PadState.NoPad, checkPads())
        assertEquals(0, App.realmStore.pads.findAllPads().size)
    }

    @Test
    fun apiErrorTakesTheCodeOfAJsonErrorBodyAndNoneOfAnotherBody() {
        fun error(status: Int, body: String) =
            ApiError(retrofit2.HttpException(retrofit2.Response.error<Any>(status, okhttp3.ResponseBody.create(null, body))))
        // A JSON body's code (667) wins over the HTTP status 409.
        assertEquals(667, error(409, """{"code": 667, "msg": "Manager"}""").getCode())
        // An HTML body gives no code, while the status 502 stays readable.
        val gateway = error(502, "<html>Bad gateway</html>")
        assertEquals(502 to null, gateway.getStatusCode() to gateway.getCode())
    }

    /**
     * Runs checkPads and polls for up to 5 s, sleeping 20 ms and idling the main looper each round
     * so posted values reach padState. Returns null if no value arrived in time.
     */
    private fun checkPads(): BaseViewModel.PadState? {
        val viewModel = BaseViewModel()
        viewModel.checkPads()
        val end = System.currentTimeMillis() + 5000
        while (viewModel.padState.value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel.padState.value
    }
}
