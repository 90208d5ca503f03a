package com.weldato.famileo.app.payment

import android.view.LayoutInflater
import common.ScreenType
import com.weldato.famileo.databinding.ActivityPaymentBinding

/**
 * Reuses the subscription payment screen (PaymentActivity) and its layout, switching only flowType to
 * Reactivation: the card that the page hands on becomes the family's card.
 */
class PaymentReactivationActivity : PaymentActivity<ActivityPaymentBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityPaymentBinding
        get() = ActivityPaymentBinding::inflate

    override val flowType = ScreenType.Reactivation
}
