/*
 * Kitty top-up screen. It reads the amount from the launching intent and shows it. When the page
 * returns bank details, it asks the user to confirm before the view model credits the kitty. A
 * completed payment is logged as a decimal value.
 */
package com.weldato.famileo.app.payment

import android.os.Bundle
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.utils.formatCurrency
import com.weldato.famileo.utils.logPaymentSuccess
import app.ViewIds
import extras.ExtraKey
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import app.navigation.alertYesNo

class PaymentKittyActivity : PaymentBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the amount is in place before the page loads. A missing
        // extra gives 0.
        amount = intent.getIntExtra(ExtraKey.PaymentAmount.value, 0)
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(R.string.kitty_title))
        findViewById<TextView>(ViewIds.textViewAmount)
                .text = getString(R.string.kitty_amount, formatCurrency(amount))
    }

    override fun onPaymentResult(id: Long, paymentInfo: BankDetails, amount: Int) = runOnUiThread {
        // The page's script calls in on a background thread; the dialog is built on the UI thread.
        val msg = getString(R.string.payment_confirmation, formatCurrency(amount))
        // Only the yes branch acts. The callback captures the id, amount and details from this
        // call.
        alertYesNo(message = msg, yesCallback = PaymentConfirmCallback(this, id, amount, paymentInfo))
    }

    override fun onPaymentComplete() {
        // The amount is in hundredths, so 1250 is logged as 12.5.
        logPaymentSuccess(this, (amount / 100.toDouble()))
    }

    /**
     * Yes-callback written as a function object. Invoking it posts ConfirmRunnable to the UI
     * thread, and the runnable starts the credit request.
     */
    private class PaymentConfirmCallback(private val activity: PaymentKittyActivity,
                                         private val id: Long,
                                         private val amount: Int,
                                         private val paymentInfo: BankDetails) : () -> Unit {

        override fun invoke() {
            postConfirmation()
        }

        fun postConfirmation() {
            activity.runOnUiThread(ConfirmRunnable())
        }

        private inner class ConfirmRunnable : Runnable {

            override fun run() {
                activity.viewModel.payWithKitty(id, amount, paymentInfo)
            }
        }
    }
}
