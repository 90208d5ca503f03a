/*
 * STAND-IN backend routes (see StubServer) for the wall of the menu version (wall/containers) and
 * push: the structure's wall of a pad ("structurePosts") and the push device's registration
 * ("devices"). The family posts, their deletion and the pad picture are the newer wall's routes
 * (StubRoutesWall.kt), which both walls call.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonObject

fun StubServer.wall4Routes() {
    // The posts that the pad's structure published, newest first; those after `timestamp` (the
    // app's last wall update) count as unread.
    get("structures/{padId}/wall") { request ->
        val user = request.user ?: return@get StubResponse.unauthorized()
        val pad = find("pads", request.param("padId")) ?: return@get StubResponse.error(404, "No such family")
        if (pad.getAsJsonArray("members").none { it.asLong == user.long("id") }) return@get StubResponse.error(403, "Not a member of this family")
        val posts = collection("structurePosts").filter { it.long("pad_id") == pad.long("id") }.sortedByDescending { it.string("date") }
        val since = request.query["timestamp"].orEmpty()
        StubResponse.ok(mapOf(
            "unreadPost" to posts.count { it.string("date").orEmpty() > since },
            "structureWall" to posts.map { mapOf("wall_post_id" to it.long("id"), "author_name" to it.string("author"),
                "text" to it.string("text"), "date_tz" to it.string("date")) },
        ))
    }

    // Registers the user's device for push by its token (once per token) and answers its ARN.
    put("register/device") { request ->
        val user = request.user ?: return@put StubResponse.unauthorized()
        val body = request.json?.asJsonObject
        val token = body?.string("token") ?: return@put StubResponse.error(400, "No token")
        val devices = collection("devices")
        val device = devices.firstOrNull { it.string("token") == token && it.long("user_id") == user.long("id") }
            ?: JsonObject().apply {
                addProperty("arn", "arn:device:${body.string("platform")}:${devices.size + 1}")
                addProperty("user_id", user.long("id"))
                addProperty("token", token)
                devices += this
            }
        StubResponse.ok(mapOf("arn" to device.string("arn")))
    }
}
