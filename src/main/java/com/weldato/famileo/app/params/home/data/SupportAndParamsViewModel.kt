package com.weldato.famileo.app.params.home.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The support request: sent each time [reportDataState] is read, its answer then published there. */
class SupportAndParamsViewModel : BaseViewModel() {

    enum class Status { Success, Failure }

    data class DataState(val status: Status, val message: String)

    val reportDataState: LiveData<DataState>
        get() = MutableLiveData<DataState>().also(::sendSupportRequest)

    private fun sendSupportRequest(target: MutableLiveData<DataState>) {
        apiService.sendSupportRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { target.value = DataState(Status.Success, it.message) },
                { target.value = DataState(Status.Failure, "") }
            )
    }
}
