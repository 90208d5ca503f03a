/*
 * STAND-IN backend routes (see StubServer) for the wall of the menu version (wall/containers) and
 * push: the structure's wall of a pad ("structurePosts"), the pad's badge (posts limit of the
 * month, unread counts), its members, and the push device's registration ("devices"). The family
 * posts, their deletion and the pad picture are the newer wall's routes (StubRoutesWall.kt), which
 * both walls call.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The pad of the request's `padId` with the id of its user, when the user is one of its members. */
private fun StubServer.memberOf(request: StubRequest): Pair<JsonObject, Long>? {
    val userId = request.user?.long("id") ?: return null
    val pad = find("pads", request.param("padId")) ?: return null
    return if (pad.getAsJsonArray("members").any { it.asLong == userId }) pad to userId else null
}

private fun JsonObject.readBy(userId: Long) = getAsJsonArray("read_by")?.any { it.asLong == userId } == true

fun StubServer.wallContainersRoutes() {
    // The posts that the pad's structure published, newest first; those the user had not seen
    // count as unread, and are seen from now on.
    get("structures/{padId}/wall") { request ->
        val (pad, userId) = memberOf(request) ?: return@get StubResponse.error(403, "Not a member of this family")
        val posts = collection("structurePosts").filter { it.long("pad_id") == pad.long("id") }.sortedByDescending { it.string("date") }
        val unread = posts.count { !it.readBy(userId) }
        posts.filter { !it.readBy(userId) }.forEach { post ->
            (post.getAsJsonArray("read_by") ?: JsonArray().also { post.add("read_by", it) }).add(JsonPrimitive(userId))
        }
        StubResponse.ok(mapOf(
            "unreadPost" to unread,
            "structureWall" to posts.map { mapOf("wall_post_id" to it.long("id"), "author_name" to it.string("author"),
                "text" to it.string("text"), "date_tz" to it.string("date")) },
        ))
    }

    // The pad's badge: its posts of this month against its `post_limit`, and the unread posts.
    get("families/{padId}/badges") { request ->
        val (pad, userId) = memberOf(request) ?: return@get StubResponse.error(403, "Not a member of this family")
        val posts = collection("posts").filter { it.long("pad_id") == pad.long("id") }
        val month = SimpleDateFormat("yyyy-MM", Locale.US).format(Date())
        val limit = pad.long("post_limit")
        StubResponse.ok(mapOf("badges" to listOf(mapOf(
            "pad_id" to pad.long("id"),
            "gazette_waiting_post" to posts.size,
            "post_count_limit" to limit,
            "post_count_limit_exceeded" to (limit != null && posts.count { it.string("date").orEmpty().startsWith(month) } >= limit),
            "unread_msg_family_wall" to posts.count { !it.readBy(userId) },
            "unread_msg_structure" to collection("structurePosts").count { it.long("pad_id") == pad.long("id") && !it.readBy(userId) },
        ))))
    }

    get("families/{padId}/members") { request ->
        val (pad, _) = memberOf(request) ?: return@get StubResponse.error(403, "Not a member of this family")
        val members = pad.getAsJsonArray("members").mapNotNull { find("users", it.asLong) }.map {
            mapOf("id" to it.long("id"), "user_id" to it.long("id"), "image" to "", "firstname" to it.string("firstname"),
                "lastname" to it.string("lastname"))
        }
        StubResponse.ok(mapOf("family_members" to members))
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
