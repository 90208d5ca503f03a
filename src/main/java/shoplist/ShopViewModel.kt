/*
 * Loads once on creation. The current pad's events and shops are fetched together, and each falls
 * back to an empty list on error, so the zip always yields a state. When no shop came back, the
 * shop link is fetched; if that fails, the loaded state is kept with an empty link. The result
 * replaces the whole state.
 */
package shoplist

import app.core.common.data.model.Shop
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.service.ApiClient
import com.weldato.famileo.utils.AppPreferences
import core.app.api.data.model.Event
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * The bound shop list: the current pad's events and shops from the backend, loaded once the view
 * model is made. With no shop to list, the shop's web link is fetched for the screen to share.
 */
class ShopViewModel : BaseViewModel() {

    private val mutableState = MutableStateFlow(ShopState())
    val state: StateFlow<ShopState> = mutableState

    /**
     * Built on first use, so a load that returns shops never builds it.
     */
    private val shopApi by lazy { ApiClient().buildRetrofit().create(ShopApi::class.java) }

    init {
        load()
    }

    private fun load() {
        val padId = AppPreferences().currentPadId
        mutableState.value = mutableState.value.copy(loading = true)
        val events = apiService.getFamilyEvents(padId).map { it.events }
            .doOnError { Timber.w(it, "shop events not loaded") }.onErrorReturnItem(emptyList())
        val shops = apiService.getShops(padId)
            .doOnError { Timber.w(it, "shops not loaded") }.onErrorReturnItem(emptyList())
        // The zipped state is a fresh ShopState whose loading defaults to false, so storing it
        // ends the loading started above.
        Single.zip(events, shops, BiFunction<List<Event>, List<Shop>, ShopState> { eventItems, shopItems ->
            ShopState(eventItems = eventItems, shopItems = shopItems)
        }).flatMap { loaded ->
            if (loaded.shopItems.isNotEmpty()) Single.just(loaded)
            else shopApi.getShopLink(padId).map { loaded.copy(shopLink = it.link.orEmpty()) }.onErrorReturnItem(loaded)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { loaded -> mutableState.value = loaded }
    }
}
