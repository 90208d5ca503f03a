/*
 * STAND-IN backend routes (see StubServer) of the kitty and card screens: the payment page, the kitty
 * payment and the change of a family's payment card; a gift box's page (its charge is the purchase's).
 * The page and the card charge are a billing service and are not rebuilt: the page is a plain card form
 * that hands its fields to the app's `Android` interface, and the charge is refused as unpaid unless a
 * test sets [StubServer.paymentsAccepted]. The kitty and the card answer from the server's state.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private const val PAGE = """<html><body><form onsubmit="Android.setPaymentResponse(JSON.stringify({hfToken: 'tok-' + Date.now(),
holder: this.holder.value, type: 'card'})); return false"><input name="holder" placeholder="Card holder">
<input name="number" placeholder="Card number"><button>OK</button></form></body></html>"""

/** The card details of a multipart `paymentInfo` part, or null without a card token. */
private fun StubRequest.card(): JsonObject? = form["paymentInfo"]?.let { JsonParser.parseString(it).asJsonObject }
    ?.takeIf { !it.string("hfToken").isNullOrBlank() }

fun StubServer.paymentRoutes() {
    listOf("payment/{country}/webview/{merchant}/{salt}", "payment/{flow}/webview", "payment/box/{id}")
        .forEach { path -> get(path) { StubResponse(200, PAGE, "text/html; charset=utf-8") } }

    // Codes of a refused kitty payment: 1101 parameters missing, 1102 no subscription, 1103 bad amount.
    post("subscription/pad/{padId}/credit-moneybox") { request ->
        request.user ?: return@post StubResponse.unauthorized()
        val padId = request.param("padId")
        val kitty = collection("kitties").firstOrNull { it.long("pad_id") == padId }
            ?: return@post StubResponse.error(404, "No kitty for this pad")
        val amount = request.form["amount"]?.toIntOrNull()
        if (request.card() == null || amount == null) return@post StubResponse.error(404, "Missing parameters", 1101)
        if (collection("subscriptions").none { it.long("pad_id") == padId }) return@post StubResponse.error(404, "No subscription", 1102)
        if (amount <= 0) return@post StubResponse.error(404, "Invalid amount", 1103)
        if (!paymentsAccepted) return@post StubResponse.error(402, "Payment refused")
        val payments = collection("kitty_payments")
        payments += JsonObject().apply {
            addProperty("id", nextId("kitty_payments"))
            addProperty("pad_id", padId)
            addProperty("successful", true)
            addProperty("amount", amount)
            addProperty("currency", "EUR")
        }
        val paid = payments.filter { it.long("pad_id") == padId && it.get("successful").asBoolean }.sumOf { it.long("amount")!! }
        StubResponse.ok(mapOf("money_box" to kitty.deepCopy().apply { addProperty("amount", paid); addProperty("currency", "EUR") }))
    }

    post("user/change-bank-details") { request ->
        request.user ?: return@post StubResponse.unauthorized()
        val padId = request.form["padId"]?.toLongOrNull()
        val subscription = collection("subscriptions").firstOrNull { it.long("pad_id") == padId }
            ?: return@post StubResponse.error(404, "No subscription", 1102)
        val card = request.card() ?: return@post StubResponse.error(404, "Missing parameters", 1101)
        subscription.add("card", JsonObject().apply { addProperty("holder", card.string("holder")); addProperty("type", card.string("type")) })
        StubResponse.ok()
    }
}
