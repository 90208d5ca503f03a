/*
 * STAND-IN backend routes (see StubServer) of the account screens: a user's profile and account
 * deletion, the password settings and change, the invoices and payment status, the kitty and its
 * payments. They answer from the server's state and change it.
 */
package com.weldato.famileo.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The backend's codes: a manager can't delete the account; a wrong current password. */
const val CODE_MANAGER = 667
const val CODE_WRONG_PASSWORD = 1405

private fun StubServer.byPad(name: String, padId: Long) = collection(name).filter { it.long("pad_id") == padId }

private fun StubServer.padsOf(userId: Long) =
    collection("pads").filter { pad -> pad.getAsJsonArray("members")?.any { it.asLong == userId } == true }

fun StubServer.accountRoutes() {
    get("users/{userId}/details") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        val userId = request.param("userId")
        val user = find("users", userId) ?: return@get StubResponse.error(404, "No such user")
        val details = user.publicUser()
        collection("profiles").firstOrNull { it.long("user_id") == userId }?.entrySet()
            ?.filter { it.key != "user_id" }?.forEach { details.add(it.key, it.value) }
        val memberIds = padsOf(userId).firstOrNull()?.getAsJsonArray("members")?.map { it.asLong }.orEmpty()
        details.add("family_members", JsonArray().apply {
            memberIds.filter { it != userId }.mapNotNull { find("users", it) }.forEach { member ->
                add(JsonObject().apply {
                    addProperty("id", member.long("id"))
                    addProperty("user_id", member.long("id"))
                    addProperty("firstname", member.string("firstname"))
                    addProperty("lastname", member.string("lastname"))
                })
            }
        })
        StubResponse.ok(details)
    }

    delete("my/account") { request ->
        val user = request.user ?: return@delete StubResponse.unauthorized()
        val userId = user.long("id")
        if (user !in collection("users")) return@delete StubResponse.error(404, "No such user")
        if (collection("walls").any { it.long("manager_id") == userId }) {
            return@delete StubResponse.error(400, "A family manager can't delete the account", CODE_MANAGER)
        }
        collection("users").remove(user)
        padsOf(userId!!).forEach { pad ->
            val members = pad.getAsJsonArray("members")
            members.remove(members.first { it.asLong == userId })
        }
        StubResponse.ok()
    }

    get("config") {
        val requirements = JsonArray().apply { collection("password_requirements").forEach { add(it) } }
        StubResponse.ok(mapOf("name" to "app", "security" to mapOf("password" to mapOf("requirements" to requirements))))
    }

    post("users/updates") { request ->
        val user = request.user ?: return@post StubResponse.unauthorized()
        val form = request.form
        val newPassword = form["password"]
        if (newPassword != null) {
            if (form["old_password"] != user.string("password")) {
                return@post StubResponse.error(400, "Wrong password", CODE_WRONG_PASSWORD)
            }
            user.addProperty("password", newPassword)
        }
        mapOf("firstname" to "firstname", "lastname" to "lastname", "email" to "email", "birthday" to "birthday")
            .forEach { (part, field) -> form[part]?.let { user.addProperty(field, it) } }
        StubResponse.ok(mapOf("user" to user.publicUser(), "code" to 0))
    }

    get("subscription/pad/{padId}/invoices") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        val padId = request.param("padId")
        find("pads", padId) ?: return@get StubResponse.error(404, "No such pad")
        val invoices = byPad("invoices", padId).sortedByDescending { it.string("date_tz") }
        val status = byPad("payment_status", padId).firstOrNull()
        StubResponse.ok(mapOf(
            "active" to (status?.get("active")?.asBoolean ?: false),
            "issue" to (status?.get("issue")?.asBoolean ?: false),
            "amount" to (status?.long("amount") ?: 0L),
            "invoice_number" to invoices.firstOrNull()?.string("number"),
            "date" to invoices.firstOrNull()?.string("date_tz"),
            "invoices" to invoices.map { invoice ->
                invoice.deepCopy().apply { addProperty("file_url", "${baseUrl}api/invoices/${invoice.long("id")}/file") }
            },
        ))
    }

    get("invoices/{id}/file") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        val invoice = find("invoices", request.param("id")) ?: return@get StubResponse.error(404, "No such invoice")
        StubResponse(200, "%PDF-1.4\n% invoice ${invoice.string("number")}\n".toByteArray(), "application/pdf")
    }

    get("subscription/pad/{padId}/moneybox") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        val kitty = byPad("kitties", request.param("padId")).firstOrNull()
            ?: return@get StubResponse.error(404, "No kitty for this pad")
        StubResponse.ok(kitty)
    }

    get("subscription/pad/{padId}/moneybox/payments") { request ->
        request.user ?: return@get StubResponse.unauthorized()
        val offset = request.query["offset"]?.toInt() ?: 0
        val limit = request.query["limit"]?.toInt() ?: 20
        StubResponse.ok(byPad("kitty_payments", request.param("padId")).drop(offset).take(limit))
    }
}
