/*
 * Starts the subscription steps: the plan choice goes to step 1, the standard form opens, and box
 * step 3 goes on to step 4 with the collected info. Each call starts a plain activity without
 * waiting for a result.
 */
package navigation

import android.app.Activity
import android.content.Intent
import com.weldato.famileo.app.takeSubscription.TakeSubscriptionStep1Activity
import com.weldato.famileo.app.takeSubscription.box.ActivateBoxStep4Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep1Activity as StandardStep1Activity
import takesubscription.TakeSubscriptionInfo

object Navigator {
    /** From the plan choice to the pad person's step. */
    fun navigateToNextStep(activity: Activity) =
        activity.startActivity(Intent(activity, TakeSubscriptionStep1Activity::class.java))
}

/**
 * Opens the standard flow's step 1, which is a different class from the one Navigator opens.
 */
fun Activity.navigateToSubscriptionForm() = startActivity(Intent(this, StandardStep1Activity::class.java))

/** Box step 3 hands the info on to step 4. */
fun Activity.openNextStep(info: TakeSubscriptionInfo) =
    startActivity(Intent(this, ActivateBoxStep4Activity::class.java).putExtra(TakeSubscriptionInfo.EXTRA, info))

/**
 * Sets only the code, with no data intent.
 */
fun Activity.setResultCode(resultCode: Int) = setResult(resultCode)
