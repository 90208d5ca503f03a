/*
 * STAND-IN backend routes (see StubServer): subscriptions, formulas, locales, relationships,
 * promotion codes, the subscription purchase and the activation of gift boxes. They answer from the
 * server's state (stubs/seed.json). The card charge is a billing service and is not rebuilt: the
 * purchase, a gift box's payment included, is refused as unpaid unless a test sets
 * [StubServer.paymentsAccepted]; a box whose payment did not go through is not activated.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Set only by a test: whether the billing stand-in accepts card charges. */
var StubServer.paymentsAccepted: Boolean
    get() = collection("billing").firstOrNull()?.get("accept")?.asBoolean == true
    set(value) {
        collection("billing").apply { clear(); add(JsonObject().apply { addProperty("accept", value) }) }
    }

private fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.asInt ?: 0

fun StubServer.subscriptionRoutes() {
    get("formulas") { request ->
        val count = request.query["nbDateGazettes"]?.toIntOrNull() ?: 2
        val country = request.query["country"].orEmpty()
        StubResponse.ok(collection("formulas")
            .filter { it.string("country") == null || it.string("country").equals(country, true) }
            .map { formula ->
                formula.deepCopy().apply {
                    val dates = getAsJsonArray("next_date_gazettes")
                    add("next_date_gazettes", JsonArray().apply { dates.take(count).forEach(::add) })
                }
            })
    }
    get("intl/locales") { StubResponse.ok(collection("locales")) }
    get("family/relationships") { StubResponse.ok(mapOf("relationships" to collection("relationships"))) }

    get("subscription/pad/{padId}") { request ->
        val pad = find("pads", request.param("padId")) ?: return@get StubResponse.error(404, "No such family")
        val subscription = collection("subscriptions").firstOrNull { it.long("pad_id") == pad.long("id") }
        StubResponse.ok(JsonObject().apply {
            addProperty("id", pad.long("id"))
            addProperty("name", pad.string("name"))
            add("storage", pad.get("storage"))
            add("subscription", subscription)
        })
    }

    post("subscription/promotion") { request ->
        val code = request.form["code"].orEmpty()
        val formulaId = request.form["formula_id"]?.toLongOrNull()
        val promotion = collection("promotions").firstOrNull { it.string("code").equals(code, true) }
        val status = when {
            promotion == null -> "invalid"
            promotion.int("remaining") <= 0 -> "unavailable"
            promotion.has("formula_id") && promotion.long("formula_id") != formulaId -> "unavailable"
            else -> "success"
        }
        StubResponse.ok(mapOf("status" to status, "promotion" to promotion.takeIf { status == "success" }))
    }

    post("subscription/purchase") { request ->
        val box = request.form["box_id"]?.let { find("boxes", it.toLong()) ?: return@post StubResponse.error(404, "Unknown box") }
        val formula = find("formulas", request.form["formula_id"]?.toLongOrNull() ?: box?.long("formula_id") ?: -1)
            ?: return@post StubResponse.error(404, "No such formula", 1101)
        if (request.form["hfToken"].isNullOrBlank()) return@post StubResponse.error(400, "No card", 1101)
        if (!paymentsAccepted) return@post StubResponse.error(402, "Payment refused")
        if (box != null) {
            box.addProperty("paid", true)
            return@post StubResponse.ok(mapOf("success" to true))
        }
        val promotion = collection("promotions").firstOrNull { it.string("code") == request.form["promotion_code"] }
        promotion?.addProperty("remaining", promotion.int("remaining") - 1)
        val padId = nextId("pads")
        val name = "${request.form["firstname"].orEmpty()} ${request.form["lastname"].orEmpty()}".trim()
        collection("pads") += JsonObject().apply {
            addProperty("id", padId)
            addProperty("name", name)
            addProperty("status", 1)
            add("members", JsonArray().apply { request.user?.long("id")?.let(::add) })
        }
        collection("subscriptions") += JsonObject().apply {
            addProperty("id", nextId("subscriptions"))
            addProperty("pad_id", padId)
            addProperty("formula_id", formula.long("id"))
            addProperty("price", promotion?.int("final_amount") ?: formula.int("price"))
            addProperty("currency", formula.string("currency"))
            addProperty("first_gazette", request.form["send_at"])
            request.form.forEach { (key, value) -> if (key != "hfToken") addProperty(key, value) }
        }
        StubResponse.ok(mapOf("success" to true, "pad_id" to padId))
    }

    get("boxes/{code}") { request ->
        val box = collection("boxes").firstOrNull { it.string("code").equals(request.params["code"], true) }
            ?: return@get StubResponse.error(404, "Unknown box code", 1201)
        if (box.get("activated")?.asBoolean == true) return@get StubResponse.error(409, "Box already activated", 1202)
        StubResponse.ok(box.deepCopy().apply { add("formula", find("formulas", long("formula_id") ?: -1)) })
    }
    post("boxes/{id}/booking") { request ->
        val box = find("boxes", request.param("id")) ?: return@post StubResponse.error(404, "Unknown box")
        val date = request.form["date"]
        if (box.getAsJsonArray("dates").none { it.asString == date }) return@post StubResponse.error(400, "Date unavailable")
        box.addProperty("booked_date", date)
        StubResponse.ok(mapOf("payment_url" to "${baseUrl}payment/box/${box.long("id")}"))
    }
    post("boxes/{id}/activate") { request ->
        val box = find("boxes", request.param("id")) ?: return@post StubResponse.error(404, "Unknown box")
        if (box.string("booked_date") == null) return@post StubResponse.error(400, "No booking")
        if (box.get("paid")?.asBoolean != true) return@post StubResponse.error(402, "Box not paid")
        box.addProperty("activated", true)
        StubResponse.ok(mapOf("status" to "confirmed", "box" to box))
    }
}
