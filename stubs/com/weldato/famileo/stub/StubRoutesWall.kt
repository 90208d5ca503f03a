/*
 * STAND-IN backend routes (see StubServer): the newer wall of a pad (app/wall/WallActivity) - its
 * posts by pages, deleting a post, marking one seen, the pad picture and the wall's header and
 * gazette ("walls", one entry per pad).
 */
package com.weldato.famileo.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

private fun StubServer.wallOf(padId: Long): JsonObject? = collection("walls").firstOrNull { it.long("pad_id") == padId }

private fun JsonObject.memberIds(name: String): List<Long> = getAsJsonArray(name)?.map { it.asLong }.orEmpty()

/** The pad, when the user is one of its members. */
private fun StubServer.padOf(request: StubRequest): JsonObject? {
    val userId = request.user?.long("id") ?: return null
    return find("pads", request.param("padId"))?.takeIf { userId in it.memberIds("members") }
}

private fun StubServer.rawPost(post: JsonObject, userId: Long): Map<String, Any?> {
    val author = find("users", post.long("author_id") ?: 0L)
    return mapOf(
        "wall_post_id" to post.long("id"),
        "author_id" to post.long("author_id"),
        "author_name" to listOfNotNull(author?.string("firstname"), author?.string("lastname")).joinToString(" "),
        "date_tz" to post.string("date"),
        "text" to post.string("text"),
        "file" to post.string("file"),
        "image_2x" to post.string("image"),
        "is_private" to (post.get("is_private")?.asBoolean == true),
        "is_read" to (userId in post.memberIds("read_by")),
    )
}

fun StubServer.wallRoutes() {
    get("user/pad") { request ->
        val userId = request.user?.long("id") ?: return@get StubResponse.unauthorized()
        val pads = collection("pads").filter { userId in it.memberIds("members") }.map { pad ->
            pad.deepCopy().apply { wallOf(pad.long("id")!!)?.long("manager_id")?.let { addProperty("manager_id", it) } }
        }
        StubResponse.ok(mapOf("pads" to pads))
    }
    get("families/{padId}/posts") { request ->
        val pad = padOf(request) ?: return@get StubResponse.error(403, "Not a member of this pad")
        val userId = request.user!!.long("id")!!
        val posts = collection("posts").filter { it.long("pad_id") == pad.long("id") }.sortedByDescending { it.string("date") }
        val page = posts
            .filter { post -> request.query["timestamp"]?.let { post.string("date").orEmpty() < it } ?: true }
            .filter { post -> request.query["user_id"]?.let { post.long("author_id") == it.toLong() } ?: true }
            .take(request.query["maxResult"]?.toInt() ?: 10)
        StubResponse.ok(mapOf(
            "gazette_waiting_post" to posts.size,
            "unreadPost" to posts.count { userId !in it.memberIds("read_by") },
            "familyWall" to page.map { rawPost(it, userId) },
        ))
    }
    delete("families/{padId}/posts/{id}") { request ->
        val pad = padOf(request) ?: return@delete StubResponse.error(403, "Not a member of this pad")
        val post = find("posts", request.param("id"))?.takeIf { it.long("pad_id") == pad.long("id") }
            ?: return@delete StubResponse.error(404, "No such post")
        val userId = request.user!!.long("id")
        if (post.long("author_id") != userId && wallOf(pad.long("id")!!)?.long("manager_id") != userId) {
            return@delete StubResponse.error(403, "Only its author or the manager deletes a post")
        }
        collection("posts").remove(post)
        StubResponse.ok(mapOf("code" to 200))
    }
    post("families/{padId}/posts/{id}/seen") { request ->
        val pad = padOf(request) ?: return@post StubResponse.error(403, "Not a member of this pad")
        val post = find("posts", request.param("id"))?.takeIf { it.long("pad_id") == pad.long("id") }
            ?: return@post StubResponse.error(404, "No such post")
        val readBy = post.getAsJsonArray("read_by") ?: JsonArray().also { post.add("read_by", it) }
        val userId = request.user!!.long("id")!!
        if (userId !in post.memberIds("read_by")) readBy.add(JsonPrimitive(userId))
        StubResponse.ok(mapOf("code" to 200))
    }
    post("pads/{padId}/images") { request ->
        val pad = padOf(request) ?: return@post StubResponse.error(403, "Not a member of this pad")
        val size = request.form["picture"]?.toIntOrNull() ?: return@post StubResponse.error(400, "No picture")
        val wall = wallOf(pad.long("id")!!) ?: JsonObject().also { it.addProperty("pad_id", pad.long("id")); collection("walls").add(it) }
        wall.addProperty("pad_image", "${baseUrl}pads/${pad.long("id")}/image/$size.jpg")
        StubResponse.ok(mapOf("code" to 200, "pad" to pad))
    }
    get("families/{padId}/wall/info") { request ->
        val pad = padOf(request) ?: return@get StubResponse.error(403, "Not a member of this pad")
        val user = request.user!!
        val wall = wallOf(pad.long("id")!!) ?: JsonObject()
        val info = wall.deepCopy().apply {
            remove("pad_id")
            addProperty("pad_name", pad.string("name"))
            addProperty("is_admin", wall.long("manager_id") == user.long("id"))
            addProperty("password_needed", user.get("password_needed")?.asBoolean == true)
            wall.long("location_author_id")?.let { find("users", it) }?.let { addProperty("location_author", it.string("firstname")) }
        }
        StubResponse.ok(info)
    }
}
