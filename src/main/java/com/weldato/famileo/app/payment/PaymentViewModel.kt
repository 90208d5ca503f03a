/*
 * Holds the payment screen's state as LiveData and runs the two payment requests. Each request
 * first sets isFetching, then wraps the bank details under the key paymentInfo. It subscribes on
 * the io scheduler and emits a new State on the main thread. AutoDispose ties each subscription to
 * this view model's lifetime. Success sets isPaid with a success message, and failure clears
 * fetching with an error string resource.
 */
package com.weldato.famileo.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiError
import com.weldato.famileo.model.data.PaymentInfo as BankDetails
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PaymentViewModel : BaseViewModel() {
    private val paymentState = MutableLiveData<State>()
    val state : LiveData<State>
        get() = paymentState
    private val paymentInfoKey = "paymentInfo"

    /**
     * Starts with the loader showing, because the State defaults have isFetching true.
     */
    init {
        paymentState.value = State()
    }

    /**
     * Replaces the whole State, so isPaid and amount fall back to their defaults. It uses
     * setValue, so it must be called on the main thread.
     */
    fun updateState(isFetching: Boolean, messageResourceId: Int? = null) {
        paymentState.value = State(isFetching = isFetching, messageResourceId = messageResourceId)
    }

    fun payWithKitty(id: Long, amount: Int, paymentInfo: BankDetails) {
        updateState(true)
        val infoMap = HashMap<String, BankDetails>()
        infoMap[paymentInfoKey] = paymentInfo
        apiService.creditMoneybox(id, amount, infoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(Consumer {
                    // The amount comes from the kitty in the response, not from the amount
                    // requested.
                    paymentState.value = State(isPaid = true, amount = (it.getKitty().amount), messageResourceId = R.string.payment_kitty_success)
                }, Consumer { error ->
                    Timber.e(error.localizedMessage)
                    val apiError = ApiError(error)
                    // Maps HTTP status and API code to a message. 402 gives the card-problem
                    // message, and 404 with codes 1101 to 1103 gives a specific message.
                    // Everything else is generic. For example, 404 with code 1102 gives
                    // payment_error_no_subscription.
                    val message: Int = when (apiError.getStatusCode()) {
                        402 -> R.string.payment_error_credit_card_problem
                        404 -> when (apiError.getCode()) {
                            1101 -> R.string.payment_error_missing_parameters
                            1102 -> R.string.payment_error_no_subscription
                            1103 -> R.string.payment_error_invalid_amount
                            else -> R.string.generic_error_message
                        }
                        else -> R.string.generic_error_message
                    }
                    paymentState.value = State(isFetching = false, messageResourceId = message)
                })
    }

    /**
     * Same flow as payWithKitty but without an amount. Every failure shows the generic message.
     */
    fun changePaymentCard(id: Long, paymentInfo: BankDetails) {
        updateState(true)
        val infoMap = HashMap<String, BankDetails>()
        infoMap[paymentInfoKey] = paymentInfo
        apiService.changeBankDetails(id, infoMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(Consumer {
                    // The amount is 0 because no money moves. isPaid still makes the activity
                    // finish.
                    paymentState.value = State(isPaid = true, amount = 0, messageResourceId = R.string.subscription_payment_change_card_success)
                }, Consumer { error ->
                    updateState(false, R.string.generic_error_message)
                })
    }

    /**
     * The defaults mean fetching, unpaid and no message. A null messageResourceId shows no toast.
     */
    data class State(val isFetching: Boolean = true, val isPaid: Boolean = false, val amount : Int = 0, val messageResourceId: Int? = null)

}
