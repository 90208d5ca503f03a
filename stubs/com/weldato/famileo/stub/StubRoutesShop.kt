/*
 * STAND-IN backend routes (see StubServer) for the shop screens: a family's shops, its events and
 * the address of its shop's web page, from the "shops", "events" and "shopLinks" collections.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonObject

fun StubServer.shopRoutes() {
    // The shops offered to a family, as the list shows them.
    get("shops/{padId}") { request -> forMember(request) { padId -> StubResponse.ok(ofPad("shops", padId)) } }

    // The family's events, soonest first.
    get("families/{padId}/events") { request ->
        forMember(request) { padId -> StubResponse.ok(mapOf("events" to ofPad("events", padId).sortedBy { it.string("date") })) }
    }

    // The family's shop web page, for those who order there.
    get("shops/{padId}/link") { request ->
        forMember(request) { padId ->
            val link = collection("shopLinks").firstOrNull { it.long("pad_id") == padId }
            if (link == null) StubResponse.error(404, "No shop page for this family")
            else StubResponse.ok(mapOf("link" to link.string("link")))
        }
    }
}

/** [answer] for the path's pad when the request's user is one of its members. */
private fun StubServer.forMember(request: StubRequest, answer: (Long) -> StubResponse): StubResponse {
    val user = request.user ?: return StubResponse.unauthorized()
    val padId = request.param("padId")
    val pad = find("pads", padId) ?: return StubResponse.error(404, "No such family")
    if (pad.getAsJsonArray("members").none { it.asLong == user.long("id") }) {
        return StubResponse.error(403, "Not a member of this family")
    }
    return answer(padId)
}

/** The items of a collection that belong to the pad, without that key. */
private fun StubServer.ofPad(name: String, padId: Long): List<JsonObject> =
    collection(name).filter { it.long("pad_id") == padId }.map { it.deepCopy().apply { remove("pad_id") } }
