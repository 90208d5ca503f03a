/*
 * STAND-IN backend routes (see StubServer): reporting a post or a profile (the reasons offered, the
 * report itself, kept in "reports") and support requests (kept in "supportRequests").
 */
package com.weldato.famileo.stub

import com.google.gson.JsonObject

private fun StubServer.reportTarget(type: String?, id: Long): JsonObject? = when (type) {
    "post" -> find("posts", id)
    "user" -> find("users", id)
    else -> null
}

private fun StubServer.reasonsFor(type: String?): List<String> =
    collection("reportReasons").filter { it.string("type") == type }.mapNotNull { it.string("label") }

fun StubServer.reportRoutes() {
    get("reports/{type}/{id}/reasons") { request ->
        val type = request.params["type"]
        reportTarget(type, request.param("id")) ?: return@get StubResponse.error(404, "Nothing to report")
        StubResponse.ok(mapOf("reasons" to reasonsFor(type)))
    }
    post("reports") { request ->
        val user = request.user ?: return@post StubResponse.unauthorized()
        val body = request.json?.takeIf { it.isJsonObject }?.asJsonObject ?: return@post StubResponse.error(400, "No report")
        val type = body.string("type")
        reportTarget(type, body.long("reportedId") ?: 0L) ?: return@post StubResponse.error(404, "Nothing to report")
        if (body.string("reason") !in reasonsFor(type)) return@post StubResponse.error(400, "Unknown reason")
        if (body.string("comment").isNullOrBlank()) return@post StubResponse.error(400, "Missing comment")
        val id = nextId("reports")
        collection("reports") += body.deepCopy().apply {
            addProperty("id", id)
            addProperty("reporterId", user.long("id"))
        }
        StubResponse.ok(mapOf("success" to true, "id" to id))
    }
    post("support/requests") { request ->
        val user = request.user ?: return@post StubResponse.unauthorized()
        val id = nextId("supportRequests")
        collection("supportRequests") += JsonObject().apply {
            addProperty("id", id)
            addProperty("userId", user.long("id"))
        }
        StubResponse.ok(mapOf("message" to "Support request $id received: we will answer you at ${user.string("email")}."))
    }
}
