/*
 * Screen for replacing the stored payment card. It reuses the base page, shows a fixed label
 * instead of an amount, and sends the returned bank details to changePaymentCard on the UI thread.
 */
package com.weldato.famileo.app.payment

import android.os.Bundle
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import app.ViewIds

class PaymentUpdateActivity : PaymentBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(R.string.menu_subscription_management))
        findViewById<TextView>(ViewIds.textViewAmount)
                .text = getString(R.string.subscription_payment_info_udpate)
    }

    /**
     * The amount argument is ignored here, and it stays 0 on this screen.
     */
    override fun onPaymentResult(id: Long, paymentInfo: BankDetails, amount: Int) {
        runOnUiThread {
            viewModel.changePaymentCard(id, paymentInfo)
        }
    }
}
