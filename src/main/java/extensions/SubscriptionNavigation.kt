/*
 * Starts the subscription and box-activation step screens, passing a TakeSubscriptionInfo or
 * StepData as a serializable extra. It reads those extras back with empty defaults when they are
 * missing or of another type. It also styles buttons, the status bar and booking texts.
 */
package extensions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import booking.BookingDetails
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.app.payment.PaymentActivity
import com.weldato.famileo.app.takeSubscription.TakeSubscriptionHomeActivity
import com.weldato.famileo.app.takeSubscription.TakeSubscriptionStep2Activity
import com.weldato.famileo.app.takeSubscription.TakeSubscriptionStep3Activity
import com.weldato.famileo.app.takeSubscription.TakeSubscriptionStep4Activity
import com.weldato.famileo.app.takeSubscription.box.ActivateBoxStep2Activity
import com.weldato.famileo.app.takeSubscription.box.ActivateBoxStep3Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep2Activity as StandardStep2Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep3Activity as StandardStep3Activity
import com.weldato.famileo.app.takeSubscription.standard.TakeSubscriptionStep4Activity as StandardStep4Activity
import common.ScreenType
import steps.StepData
import subscription.Step2Form
import takesubscription.TakeSubscriptionInfo
import kotlin.reflect.KClass

/**
 * Puts info under TakeSubscriptionInfo.EXTRA, the key that parseRawModel reads back.
 */
private fun Activity.startStep(screen: KClass<out Activity>, info: TakeSubscriptionInfo) =
    startActivity(Intent(this, screen.java).putExtra(TakeSubscriptionInfo.EXTRA, info))

/**
 * A missing extra, or one of another type, yields a default TakeSubscriptionInfo rather than null.
 */
fun Intent.parseRawModel(): TakeSubscriptionInfo =
    getSerializableExtra(TakeSubscriptionInfo.EXTRA) as? TakeSubscriptionInfo ?: TakeSubscriptionInfo()

fun Intent.getParams(): TakeSubscriptionInfo = parseRawModel()

fun Intent.getTakeSubscriptionInfo(): TakeSubscriptionInfo = parseRawModel()

/**
 * Same fallback for StepData.
 */
fun Intent.getStepData(): StepData = getSerializableExtra(StepData.EXTRA) as? StepData ?: StepData()

object SubscriptionNavigator {
    // Opens the step 2 screen of the takeSubscription package, not the standard one that
    // startTakeSubscriptionStep2 opens.
    fun navigateToStep2(activity: Activity, profile: TakeSubscriptionInfo) =
        activity.startStep(TakeSubscriptionStep2Activity::class, profile)
}

object TakeSubscriptionIntents {
    fun parametersFrom(intent: Intent): TakeSubscriptionInfo = intent.parseRawModel()
}

object TakeSubscriptionNavigation {
    /**
     * Passes only the form's info on to step 3.
     */
    fun openRecap(activity: Activity, form: Step2Form) = activity.startStep(TakeSubscriptionStep3Activity::class, form.info)
}

fun navigateToNextStep(activity: Activity, info: TakeSubscriptionInfo) = activity.startStep(TakeSubscriptionStep4Activity::class, info)

/**
 * Unlike the other starters, this sends StepData under StepData.EXTRA to the box step 2 screen.
 */
fun Activity.navigateToNextStep(data: StepData) =
    startActivity(Intent(this, ActivateBoxStep2Activity::class.java).putExtra(StepData.EXTRA, data))

fun Activity.startTakeSubscriptionStep2(info: TakeSubscriptionInfo) = startStep(StandardStep2Activity::class, info)

fun Activity.startTakeSubscriptionStep3(info: TakeSubscriptionInfo) = startStep(StandardStep3Activity::class, info)

fun Activity.startTakeSubscriptionStep4(info: TakeSubscriptionInfo) = startStep(StandardStep4Activity::class, info)

/**
 * After the booking, the box's payment page at [paymentUrl] shows in the subscription payment screen, in
 * its box flow, with the box's formula: once paid, the box steps go on from step 3 with the box's
 * subscription info.
 */
fun Activity.openPaymentPage(paymentUrl: String?) {
    // The box code, id and formula come from this screen's own intent. With no booking details,
    // the formula passed on is null.
    val data = intent.getStepData()
    startActivity(Intent(this, StandardStep4Activity::class.java).putExtra(PaymentActivity.EXTRA_PAGE, paymentUrl)
        .putExtra(PaymentActivity.EXTRA_FLOW, ScreenType.ActivateBox)
        .putExtra(TakeSubscriptionInfo.EXTRA,
            TakeSubscriptionInfo(boxCode = data.code, boxId = data.id, formula = data.bookingDetails?.formula)))
}

fun Activity.startActivateBoxStep3(info: TakeSubscriptionInfo) = startStep(ActivateBoxStep3Activity::class, info)

/** Buying a subscription, or upgrading its storage, starts with the choice of a plan. */
fun Activity.openPurchase(canUpgrade: Boolean) = startActivity(Intent(this, TakeSubscriptionHomeActivity::class.java))

fun MaterialButton.setRounded() {
    // The radius is half the larger of the current height and 24 dp, so a button not yet laid out
    // still gets rounded corners. Density is truncated first: at 2.75 the floor is 48 px, giving a
    // radius of 24 px.
    cornerRadius = height.coerceAtLeast(resources.displayMetrics.density.toInt() * 24) / 2
}

fun Activity.setStatusBarColor() {
    window.statusBarColor = Color.WHITE
}

/**
 * Empty when the product is null.
 */
fun BookingDetails.primaryText(context: Activity): String = product.orEmpty()

/**
 * Null when months is null. Otherwise the plural resource picks the form for the count and also
 * receives the count as its format argument.
 */
fun BookingDetails.secondaryText(context: Activity): String? =
    months?.let { context.resources.getQuantityString(com.weldato.famileo.R.plurals.box_months, it, it) }
