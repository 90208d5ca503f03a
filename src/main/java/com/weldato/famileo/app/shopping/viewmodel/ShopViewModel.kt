package com.weldato.famileo.app.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.AutoDispose
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.app.shop.containers.ShopView
import com.weldato.famileo.utils.AppPreferences
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** The shops of the current family, from the backend, as rows that open their page. */
class ShopViewModel(private val view: ShopView) : BaseViewModel() {

    private val shopItems = MutableLiveData<List<IFlexible<*>>>()

    fun getShopItems(): LiveData<List<IFlexible<*>>> = shopItems

    fun loadShop() {
        apiService.getShops(AppPreferences().currentPadId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe({ shops ->
                shopItems.value = shops.map { ShopItem(it, view) }
            }, { error ->
                // An empty list still ends the loading.
                Timber.e(error.localizedMessage)
                shopItems.value = emptyList()
            })
    }
}
