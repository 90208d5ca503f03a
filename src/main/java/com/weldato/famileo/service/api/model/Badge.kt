/*
 * Holds the per-pad badge counters returned by the API. The two remaining-quota getters subtract
 * used from the Quota limit, clamp negative results to zero and return Int.MAX_VALUE when the
 * limit is null.
 */
package com.weldato.famileo.service.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and Gson keeps
 * these defaults for keys missing from the JSON. Example: a limit of 5 with 7 used gives 0
 * remaining, not -2.
 */
data class Badge(
    @SerializedName("pad_id")
    val padId:                  Long    = 0,
    @SerializedName("gazette_waiting_post")
    var waitingPost:            Int     = 0,
    @SerializedName("gazette_waiting_full_page_post")
    var fullPageWaitingPost:    Int     = 0,
    @SerializedName("post_count_limit_exceeded")
    var limitExceeded:          Boolean = false,
    @SerializedName("unread_msg_family_wall")
    var unreadFamilyMsg:        Int     = 0,
    @SerializedName("unread_msg_structure")
    var unreadStructMsg:        Int     = 0,
    @SerializedName("event_nb")
    val eventNumber:            Int     = 0,
    @SerializedName("post_count_limit")
    val postCountLimit:         Int? = null,
    /** Quota d'unités de publication */
    @SerializedName("post_unit_quota")
    val postUnitQuota:          Quota = Quota(),
    /** Quota de publications pleine page */
    @SerializedName("full_page_post_quota")
    val fullPagePostQuota:      Quota = Quota()
) {
    /**
     * Read-only view of limitExceeded, which stays a var and can change after parsing.
     */
    val isLimitExceeded: Boolean get() = limitExceeded

    /** Publications pleine page restantes. Si pas de limite → retourne Int.MAX_VALUE */
    val fullPagePostRemaining: Int
        get() = if (fullPagePostQuota.limit == null) Int.MAX_VALUE
        else (fullPagePostQuota.limit - fullPagePostQuota.used).coerceAtLeast(0)

    /** Unités de publication restantes. Si pas de limite → retourne Int.MAX_VALUE */
    val postUnitRemaining: Int
        get() = if (postUnitQuota.limit == null) Int.MAX_VALUE
        else (postUnitQuota.limit - postUnitQuota.used).coerceAtLeast(0)
}
