package subscription

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The subscription events that the screens report. */
class SubscriptionService(private val context: Context) {
    /** The payment page of the subscription was shown for [planId]. */
    fun pageTaking(planId: String) =
        FirebaseAnalytics.getInstance(context).logEvent("page_taking", Bundle().apply { putString("plan_id", planId) })
}
