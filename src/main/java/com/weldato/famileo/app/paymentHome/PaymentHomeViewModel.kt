package com.weldato.famileo.app.paymentHome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.api.model.InvoiceResponse
import com.weldato.famileo.service.api.model.InvoicesResponse
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.date.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/** The current pad's payment status and invoices, loaded while the screen is in front. */
class PaymentHomeViewModel : BaseViewModel() {

    enum class Status { Success, Failure }

    class DataState(
        val status: Status,
        val showIssue: Boolean = false,
        val amount: Int = 0,
        val invoiceNumber: String? = null,
        val date: Date? = null,
        val dateFormat: String = "dd/MM/yyyy",
        val count: Int = 0,
        val countFormat: String = "%d",
        val hideLayout: Boolean = true,
        val invoices: List<InvoiceResponse> = emptyList(),
    )

    private val dataStateMutable = MutableLiveData<DataState>()
    val dataState: LiveData<DataState> get() = dataStateMutable

    private var url: String? = null
    private var name: String? = null
    val fileUrl: String? get() = url
    val fileName: String? get() = name

    fun setFileUrl(value: String) {
        url = value
    }

    fun setFileName(value: String) {
        name = value
    }

    private var request: Disposable? = null

    fun resume() {
        request?.dispose()
        request = apiService.getInvoices(AppPreferences().currentPadId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ dataStateMutable.value = it.toDataState() }, { dataStateMutable.value = DataState(Status.Failure) })
    }

    fun pause() {
        request?.dispose()
    }

    private fun InvoicesResponse.toDataState() = DataState(
        status = Status.Success,
        showIssue = issue,
        amount = amount,
        invoiceNumber = invoiceNumber,
        date = DateFormatter.getInstance().parse(date),
        count = invoices.size,
        hideLayout = !active,
        invoices = invoices,
    )
}
