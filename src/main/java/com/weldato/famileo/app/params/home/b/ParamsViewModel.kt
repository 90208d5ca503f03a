/*
 * Provides the entry list as LiveData in two stages. Construction publishes the displayed types
 * right away with no paths, and a country-specific request then replaces that list when it
 * succeeds. The request runs on the io scheduler and its result arrives on the main thread.
 * AutoDispose ties the subscription to this view model. On failure only the error message is
 * logged, and the pathless list stays in place.
 */
package com.weldato.famileo.app.params.home.b

import androidx.lifecycle.MutableLiveData
import app.cache.PadQueries
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ParamsResponse
import com.weldato.famileo.utils.resolveCountry
import com.uber.autodispose.AutoDispose
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ParamsViewModel(
    private val padDao: PadQueries,
    private val listener: ParamListener?
)  : BaseViewModel() {

    val params: MutableLiveData<List<IFlexible<*>>> = MutableLiveData()

    init {
        initParams()
    }

    private fun initParams() {
        val items = ParamType.getDisplayedTypes().map { ParamListItem(param = ParamData(it, null), listener = listener) }
        // params.value is set synchronously, so the constructor must run on the main thread.
        params.value = items
        loadParams()
    }

    private fun loadParams() {
        // The country passed to the request is resolved from the current pad, with null as the
        // second argument.
        apiService.getMiscParams(resolveCountry(padDao.findCurrentPad(), null)).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).
            `as`(AutoDispose.autoDisposable(this)).
            subscribe(Consumer { response ->
                Timber.e("Success")
                buildParamList(response)
            }, Consumer { error -> Timber.e(error.localizedMessage) })
    }

    private fun buildParamList(response: ParamsResponse) {
        val items = ArrayList<IFlexible<*>>()
        items.add(ParamListItem(param = ParamData(ParamType.Contact, null), listener = listener))
        items.add(ParamListItem(param = ParamData(ParamType.FAQ, null), listener = listener))
        // Only the CGU entry takes a path from the response. The order is written out here and
        // must stay in step with getDisplayedTypes.
        items.add(ParamListItem(param = ParamData(ParamType.CGU, response.getCvgRoute()), listener = listener))
        items.add(ParamListItem(param = ParamData(ParamType.Tuto, null), listener = listener))
        // The result is delivered here on the main thread because of observeOn, so setting value
        // directly is allowed.
        params.value = items
    }
}
