/*
 * STAND-IN backend routes (see StubServer): the user's identity.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonObject

/** The stored user as the API shows it: every field but the password. */
fun JsonObject.publicUser(): JsonObject = deepCopy().apply { remove("password") }

fun StubServer.coreRoutes() {
    get("user/info") { request ->
        val user = request.user ?: return@get StubResponse.unauthorized()
        StubResponse.ok(user.publicUser())
    }
}
