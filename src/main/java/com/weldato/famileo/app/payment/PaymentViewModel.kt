package com.weldato.famileo.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiError
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import e.a.t.d_2

/**
 * Every update replaces the whole State. Fields not passed fall back to their defaults, so
 * updateState clears isPaid and amount.
 */
class PaymentViewModel : BaseViewModel() {
    private val paymentState = MutableLiveData<State>()
    val state : LiveData<State>
        get() = paymentState
    private val paymentInfoKey = "paymentInfo"

    init {
        // Starts with isFetching true, which keeps the content hidden until the page reports it
        // has loaded.
        paymentState.n(State())
    }

    fun updateState(isFetching: Boolean, messageResourceId: Int? = null) {
        paymentState.n(State(isFetching = isFetching, messageResourceId = messageResourceId))
    }

    fun payWithKitty(id: Long, amount: Int, paymentInfo: BankDetails) {
        updateState(true)
        val infoMap = HashMap<String, BankDetails>()
        infoMap[paymentInfoKey] = paymentInfo
        // The body wraps the card details under the "paymentInfo" key.
        apiService.postKittyPayment(id, amount, infoMap)
                .i(e.a.x.a.a())
                .g(e.a.q.b.a.a())
                .b(c.f.a.d_2.a(this))
                .d(d_2 {
                    // The stored amount comes from the response's kitty, not from the requested
                    // amount.
                    paymentState.n(State(isPaid = true, amount = (it.kitty.amount), messageResourceId = R.string.payment_kitty_success))
                }, d_2 { error ->
                    l.a.a.b(error.localizedMessage)
                    val apiError = ApiError(error)
                    // A 402 maps to a card problem. A 404 maps to codes 1101–1103 (for example,
                    // 1102 becomes no subscription). Any other status or code gets the generic
                    // message.
                    val message: Int = when (apiError.statusCode) {
                        402 -> R.string.payment_error_credit_card_problem
                        404 -> when (apiError.code) {
                            1101 -> R.string.payment_error_missing_parameters
                            1102 -> R.string.payment_error_no_subscription
                            1103 -> R.string.payment_error_invalid_amount
                            else -> R.string.generic_error_message
                        }
                        else -> R.string.generic_error_message
                    }
                    paymentState.n(State(isFetching = false, messageResourceId = message))
                })
    }

    fun changePaymentCard(id: Long, paymentInfo: BankDetails) {
        updateState(true)
        val infoMap = HashMap<String, BankDetails>()
        infoMap[paymentInfoKey] = paymentInfo
        apiService.updatePaymentCard(id, infoMap)
                .i(e.a.x.a.a())
                .g(e.a.q.b.a.a())
                .b(c.f.a.d_2.a(this))
                .d(d_2 {
                    // isPaid closes the screen. The amount is 0 because changing the card charges
                    // nothing.
                    paymentState.n(State(isPaid = true, amount = 0, messageResourceId = R.string.subscription_payment_change_card_success))
                }, d_2 { error ->
                    updateState(false, R.string.generic_error_message)
                })
    }

    /**
     * isFetching defaults to true, so a bare State() shows the loader.
     */
    data class State(val isFetching: Boolean = true, val isPaid: Boolean = false, val amount : Int = 0, val messageResourceId: Int? = null)

}
