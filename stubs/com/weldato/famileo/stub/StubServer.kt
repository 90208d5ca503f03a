/*
 * STAND-IN for the Famileo backend, which can't be had here: a small HTTP server on loopback that
 * answers the ApiService endpoints the app calls, from in-memory state seeded from a data file
 * (stubs/seed.json). It is started by the tests and by the start command (tools/start); ApiClient
 * reaches it through the `famileo.baseUrl` setting. Each area adds its routes in a file of its own
 * beside this one (StubRoutes*.kt) and registers them in `init` below.
 */
package com.weldato.famileo.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

class StubServer(seed: File = File(System.getProperty("famileo.stubSeed", "stubs/seed.json"))) {

    /** Collections of JSON objects by name ("users", "pads", "posts", ...), as the API shapes them. */
    val state: MutableMap<String, MutableList<JsonObject>> = mutableMapOf()

    /** Every request received, newest last: "METHOD /api/path". */
    val requests = mutableListOf<String>()

    private val routes = mutableListOf<Route>()
    private val sessions = mutableMapOf<String, JsonObject>()
    private var server: HttpServer? = null

    init {
        val root = JsonParser.parseString(seed.readText()).asJsonObject
        for ((name, items) in root.entrySet()) {
            state[name] = items.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
        coreRoutes()
        accountRoutes()
        wallRoutes()
        reportRoutes()
        menuRoutes()
        subscriptionRoutes()
        wallContainersRoutes()
        settingsRoutes()
        shopRoutes()
        familyRoutes()
        paymentRoutes()
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts on a free loopback port (or the given one) and points the app's ApiClient at it. */
    fun start(port: Int = 0): StubServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty("famileo.baseUrl", baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun collection(name: String): MutableList<JsonObject> = state.getOrPut(name) { mutableListOf() }

    fun find(name: String, id: Long): JsonObject? = collection(name).firstOrNull { it.long("id") == id }

    fun nextId(name: String): Long = (collection(name).maxOfOrNull { it.long("id") ?: 0L } ?: 0L) + 1

    fun route(method: String, path: String, handler: (StubRequest) -> StubResponse) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    fun get(path: String, handler: (StubRequest) -> StubResponse) = route("GET", path, handler)
    fun post(path: String, handler: (StubRequest) -> StubResponse) = route("POST", path, handler)
    fun put(path: String, handler: (StubRequest) -> StubResponse) = route("PUT", path, handler)
    fun delete(path: String, handler: (StubRequest) -> StubResponse) = route("DELETE", path, handler)

    /**
     * The user a request acts for: its WSSE header (UsernameToken with PasswordDigest =
     * Base64(SHA-1(nonce + created + password))) checked against the stored users, or the session
     * cookie that an authenticated request was given.
     */
    private fun authenticate(headers: Map<String, String>): Pair<JsonObject?, String?> {
        val wsse = headers["x-wsse"]
        if (wsse != null) {
            val fields = Regex("(\\w+)=\"([^\"]*)\"").findAll(wsse).associate { it.groupValues[1] to it.groupValues[2] }
            val user = collection("users").firstOrNull { it.string("username") == fields["Username"] }
                ?: return null to null
            val expected = wsseDigest(fields["Nonce"].orEmpty(), fields["Created"].orEmpty(), user.string("password").orEmpty())
            if (expected != fields["PasswordDigest"]) return null to null
            val token = UUID.randomUUID().toString()
            sessions[token] = user
            return user to token
        }
        return sessions[sessionToken(headers)] to null
    }

    /** Forgets the session that the request's cookie names (logout). */
    fun endSession(headers: Map<String, String>) {
        sessions.remove(sessionToken(headers))
    }

    private fun sessionToken(headers: Map<String, String>): String? =
        headers["cookie"].orEmpty().split(';').map { it.trim() }
            .firstOrNull { it.startsWith("$SESSION_COOKIE=") }?.substringAfter('=')

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val path = exchange.requestURI.rawPath.removePrefix("/api").trim('/').split('/')
            val method = exchange.requestMethod
            synchronized(this) { requests += "$method /api/${path.joinToString("/")}" }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val match = routes.firstNotNullOfOrNull { route -> route.match(method, path)?.let { route to it } }
            if (match == null) {
                StubResponse.error(404, "No such endpoint")
            } else {
                synchronized(this) {
                    val (user, token) = authenticate(headers)
                    val request = StubRequest(match.second, query(exchange.requestURI.rawQuery),
                        headers, exchange.requestBody.readBytes(), user)
                    val result = match.first.handler(request)
                    if (token != null) result.copy(headers = result.headers + ("Set-Cookie" to "$SESSION_COOKIE=$token; Path=/"))
                    else result
                }
            }
        } catch (e: Exception) {
            StubResponse.error(500, e.toString())
        }
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        val bytes = response.bytes()
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private class Route(val method: String, val segments: List<String>, val handler: (StubRequest) -> StubResponse) {
        fun match(method: String, path: List<String>): Map<String, String>? {
            if (method != this.method || path.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            for ((pattern, value) in segments.zip(path)) {
                if (pattern.startsWith("{")) params[pattern.trim('{', '}')] = URLDecoder.decode(value, "UTF-8")
                else if (pattern != value) return null
            }
            return params
        }
    }

    companion object {
        const val SESSION_COOKIE = "FAMILEO_SESSION"

        fun wsseDigest(nonce: String, created: String, password: String): String {
            val sha1 = MessageDigest.getInstance("SHA-1").digest((nonce + created + password).toByteArray())
            return Base64.getEncoder().encodeToString(sha1)
        }
    }
}

/** One request: path parameters, query, headers, body (JSON or multipart form) and its user. */
class StubRequest(
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val user: JsonObject?
) {
    fun param(name: String): Long = params.getValue(name).toLong()

    val json: JsonElement? by lazy {
        if (body.isEmpty() || headers["content-type"]?.startsWith("multipart/") == true) null
        else JsonParser.parseString(String(body))
    }

    /** The parts of a multipart body: text parts as strings, file parts as their bytes' length. */
    val form: Map<String, String> by lazy {
        val type = headers["content-type"].orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return@lazy emptyMap<String, String>()
        String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val value = if (head.contains("filename=")) content.length.toString()
            else String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            name to value
        }.toMap()
    }
}

data class StubResponse(
    val status: Int,
    val body: Any?,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap()
) {
    fun bytes(): ByteArray = when (body) {
        null -> ByteArray(0)
        is ByteArray -> body
        is String -> if (contentType.startsWith("application/json")) GSON.toJson(body).toByteArray() else body.toByteArray()
        else -> GSON.toJson(body).toByteArray()
    }

    companion object {
        private val GSON = Gson()
        fun ok(body: Any? = mapOf("success" to true)) = StubResponse(200, body)
        fun error(status: Int, message: String, code: Int? = null) =
            StubResponse(status, mapOf("success" to false, "message" to message, "code" to (code ?: status)))
        fun unauthorized() = error(401, "Not authenticated")
    }
}

fun JsonObject.long(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong
fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
