/*
 * Asks for the current pad's money box and a page of its payments at once, and posts them as one
 * DataState on the main thread. refresh first drops any request still running, then reads the pad
 * id from AppPreferences and zips the two API calls. A DataState is posted only when both answers
 * arrive. pause drops the pending request, and AutoDispose ends it when the view model is cleared.
 */
package com.weldato.famileo.app.kittyHome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.model.data.Payment
import com.weldato.famileo.service.api.model.KittyInfoResponse
import com.weldato.famileo.utils.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/** The current pad's kitty and its payment history, loaded again on each refresh. */
class KittyHomeViewModel : BaseViewModel() {

    enum class Outcome { Success, Failure }

    class DataState(
        val outcome: Outcome,
        val imageUrl: String? = null,
        val kittyName: String = "",
        val subtitle: String = "",
        val unitLabel: String = "",
        val participantCount: Int = 0,
        val maxParticipants: Int = 0,
        val price: Int = 0,
        val issue: Int? = null,
        val hostName: String = "",
        val isWaitingList: Boolean = false,
        val isClosed: Boolean = false,
        val history: List<Payment> = emptyList(),
    )

    private val dataStateMutable = MutableLiveData<DataState>()
    val dataState: LiveData<DataState> get() = dataStateMutable

    private var request: Disposable? = null

    fun countLabel(): String = App.app.getString(R.string.kitty_participants)

    fun refresh() {
        // Drop the earlier request so its answer can't arrive after, and overwrite, the newer one.
        request?.dispose()
        val padId = AppPreferences().currentPadId
        // zip fails as a whole if either call fails, and the screen then gets a Failure state with
        // only default values: empty texts, zero counts and no history.
        request = Single.zip(
            apiService.getMoneybox(padId),
            apiService.getMoneyboxPayments(padId, 0, HISTORY_SIZE),
            BiFunction<KittyInfoResponse, List<Payment>, DataState> { kitty, payments -> kitty.toDataState(payments) }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ dataStateMutable.value = it }, { dataStateMutable.value = DataState(Outcome.Failure) })
    }

    fun pause() {
        request?.dispose()
    }

    /**
     * Copies the response fields one to one into a Success state, with the payments as its
     * history.
     */
    private fun KittyInfoResponse.toDataState(payments: List<Payment>) = DataState(
        outcome = Outcome.Success,
        imageUrl = image,
        kittyName = name,
        subtitle = subtitle,
        unitLabel = unit,
        participantCount = participants,
        maxParticipants = maxParticipants,
        price = price,
        issue = issue,
        hostName = host,
        isWaitingList = waitingList,
        isClosed = closed,
        history = payments,
    )

    companion object {
        // Passed with 0 to getMoneyboxPayments, so each refresh asks for at most 20 payments.
        const val HISTORY_SIZE = 20
    }
}
