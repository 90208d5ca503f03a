/*
 * STAND-IN backend route (see StubServer) of the family screens: the pad's manager hands the
 * family's management over to another member (TransferActivity). The manager is the one of the
 * pad's wall entry ("walls"), or of the pad when it has none.
 */
package com.weldato.famileo.stub

fun StubServer.familyRoutes() {
    // Member ids are the users' ids here (families/{padId}/members answers both alike).
    post("subscription/pad/{padId}/change-manager") { request ->
        val userId = request.user?.long("id") ?: return@post StubResponse.unauthorized()
        val pad = find("pads", request.param("padId")) ?: return@post StubResponse.error(404, "No such pad")
        val holder = collection("walls").firstOrNull { it.long("pad_id") == pad.long("id") } ?: pad
        if (holder.long("manager_id") != userId) return@post StubResponse.error(403, "Only the manager hands the family over")
        val memberId = request.form["family_member_id"]?.toLongOrNull()
        if (pad.getAsJsonArray("members").none { it.asLong == memberId }) {
            return@post StubResponse.error(400, "Not a member of this family")
        }
        holder.addProperty("manager_id", memberId)
        StubResponse.ok()
    }
}
