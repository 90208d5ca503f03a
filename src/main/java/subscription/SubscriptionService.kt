package subscription

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's subscription side, shared by the wall and the shop screens: [refresh] fetches the
 * user's pads again into the store (their shop and subscription rights); the rest tells analytics
 * what the user did there.
 */
class SubscriptionService(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun refresh() {
        BaseViewModel.apiService.getUserPad()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ App.realmStore.pads.updatePads(it.pads.orEmpty()) }, { Timber.w(it, "pads not refreshed") })
    }

    /** [subPage]: the shop page that a deep link opened. */
    fun handleDeepLink(subPage: String) = track("shop_deeplink", "page" to subPage)

    /** The payment page of the subscription was shown for [planId]. */
    fun pageTaking(planId: String) = track("page_taking", "plan_id" to planId)

    fun onNotificationPermissionResult(granted: Boolean) = track("notification_permission", "granted" to granted.toString())

    fun trackGazetteClick() = track("gazette_click")

    fun trackGazetteError(reference: String, status: String, message: String) =
        track("gazette_error", "reference" to reference, "status" to status, "message" to message)

    private fun track(event: String, vararg params: Pair<String, String>) {
        analytics.logEvent(event, Bundle().apply { params.forEach { (key, value) -> putString(key, value) } })
    }
}
