package com.weldato.famileo.app.payment

import android.view.LayoutInflater
import common.ScreenType
import com.weldato.famileo.databinding.ActivityPaymentBinding

/**
 * Reuses the payment update screen and layout, switching only flowType to Reactivation.
 */
class PaymentReactivationActivity : PaymentActivity<ActivityPaymentBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentBinding
        get() = ActivityPaymentBinding::inflate

    override val flowType = ScreenType.Reactivation
}
