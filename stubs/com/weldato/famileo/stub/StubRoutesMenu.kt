/*
 * STAND-IN backend routes (see StubServer) for the side menu: the family's e-mail addresses, the
 * push device's unregistration and the logout.
 */
package com.weldato.famileo.stub

fun StubServer.menuRoutes() {
    // The addresses of the other members of a family that the user belongs to.
    get("families/{padId}/member/email") { request ->
        val user = request.user ?: return@get StubResponse.unauthorized()
        val pad = find("pads", request.param("padId")) ?: return@get StubResponse.error(404, "No such family")
        val members = pad.getAsJsonArray("members").map { it.asLong }
        if (user.long("id") !in members) return@get StubResponse.error(403, "Not a member of this family")
        val emails = members.filter { it != user.long("id") }.mapNotNull { find("users", it)?.string("email") }
        StubResponse.ok(mapOf("emails" to emails))
    }

    // Forgets the user's push device of that ARN.
    put("unregister/device") { request ->
        val user = request.user ?: return@put StubResponse.unauthorized()
        val arn = request.json?.asJsonObject?.string("arn") ?: return@put StubResponse.error(400, "No ARN")
        val removed = collection("devices").removeIf { it.string("arn") == arn && it.long("user_id") == user.long("id") }
        if (removed) StubResponse.ok() else StubResponse.error(404, "No such device")
    }

    // Ends the session that the request's cookie names.
    get("logout") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        endSession(request.headers)
        StubResponse.ok()
    }
}
