/*
 * Reports a successful payment to Firebase Analytics, passing the price as the event value. When
 * the context is null, nothing is logged and no error is raised.
 */
package com.weldato.famileo.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun logPaymentSuccess(context: Context?, price: Double) {
    if (context != null) {
        val params = Bundle()
        params.putDouble(FirebaseAnalytics.Param.VALUE, price)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent("success_payment_kitty", params)
    }
}
