/*
 * Logs the select_plan event to Firebase Analytics, with the chosen plan id under plan_id.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The subscription flows' analytics events. */
class Analytics(private val context: Context) {
    fun selectPlan(planId: String) =
        FirebaseAnalytics.getInstance(context).logEvent("select_plan", Bundle().apply { putString("plan_id", planId) })
}
