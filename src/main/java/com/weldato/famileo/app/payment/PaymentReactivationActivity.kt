package com.weldato.famileo.app.payment

import android.view.LayoutInflater
import a2.ScreenType
import c3.ActivityPaymentBinding

/**
 * Reuses the payment update screen and layout, switching only flowType to Reactivation.
 */
class PaymentReactivationActivity : PaymentUpdateActivity() {

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentBinding
        get() = ActivityPaymentBinding::inflate

    override val flowType = ScreenType.Reactivation
}
