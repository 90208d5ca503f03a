package billing

/** Which flow a payment page serves: a subscription bought, or a gift box activated. */
enum class Flow { TakeSubscription, ActivateBox }

/** Told when the backend has taken the payment that the page's card details started. */
fun interface PaymentCallback {
    fun onPaymentDone(success: Boolean)
}
