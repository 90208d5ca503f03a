/*
 * Shows a shop screen where one vertical list shows events first and then shops, both fed by
 * ShopViewModel state. onCreate builds the adapters, attaches them to the RecyclerView, starts
 * collecting state and then asks the subscription service to refresh. Four collectors each react
 * only when their own part of the state changes. A non-empty shopLink both shows the error message
 * and is what onErrorAction shares.
 */
package com.weldato.famileo.app.shop

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityShopBinding
import app.core.common.data.model.Shop
import extensions.shareLink
import extensions.showLinkDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import links.ShopLink
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.weldato.famileo.R.string as StringRes
import shoplist.EventAdapter
import shoplist.ShopAdapter
import shoplist.ShopViewModel
import subscription.SubscriptionService

class ShopActivity : BaseActivity<ActivityShopBinding>() {
    private lateinit var eventAdapter: EventAdapter
    private lateinit var shopAdapter: ShopAdapter

    private val subscriptionService by lazy {
        get<SubscriptionService>()
    }

    private val shopViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ShopViewModel>()
    }

    /**
     * Holds the value the base class sets through setHomeVisible and reads back through
     * isHomeVisible; it starts as true.
     */
    private var backEnabled: Boolean = true
    override fun setHomeVisible(value: Boolean) {
        backEnabled = value
    }

    override fun isHomeVisible(): Boolean {
        return backEnabled
    }

    override val bindingInflater: (LayoutInflater) -> ActivityShopBinding
        get() = ActivityShopBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSnackbar(getString(StringRes.shop_title))

        setupViews()
        setupViewModel()
        subscriptionService.refresh()
    }

    override fun onErrorAction() {
        super.onErrorAction()

        // Reads the state as it is at the moment of the call; an empty link means nothing is
        // shared.
        shopViewModel.state.value.shopLink.takeIf {
            it.isNotEmpty()
        }?.also {
            this.shareLink(it)
        }
    }

    private fun setupViews() {
        // Adapters must exist before setupRecyclerView reads them, since the lateinit fields would
        // throw if accessed first.
        setupAdapters()
        setupRecyclerView()
    }

    private fun setupAdapters() {
        eventAdapter = EventAdapter()
        shopAdapter = ShopAdapter(::showShopLink)
    }

    /**
     * Shops with a null url return early, so tapping them opens no dialog.
     */
    private fun showShopLink(shop: Shop) {
        // si pas de link, on ne peut pas ouvrir la page associée
        val link = shop.url ?: return

        showLinkDialog(
            ShopLink(
                title = getString(StringRes.shop_title),
                urlToShare = link,
            ),
        )
    }

    private fun setupRecyclerView() {
        // ConcatAdapter keeps constructor order, so every event row sits above every shop row.
        val adapter = ConcatAdapter(eventAdapter, shopAdapter)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ShopActivity)
            this.adapter = adapter
        }
    }

    fun setupViewModel() {
        lifecycleScope.launch {
            // Collectors are cancelled when the activity stops and relaunched on start, so each
            // one re-applies the current state after returning to the screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Compares shopItems by equality, so changes to loading or other fields do not
                // resubmit the shop list.
                shopViewModel.state
                    .distinctUntilChangedBy { it.shopItems }
                    .onEach { shopAdapter.submitList(it.shopItems) }
                    .launchIn(this)

                shopViewModel.state
                    .distinctUntilChangedBy { it.eventItems }
                    .onEach { eventAdapter.submitList(it.eventItems) }
                    .launchIn(this)

                shopViewModel.state
                    .map { it.loading }
                    .distinctUntilChanged()
                    .onEach { if (!it) hideLoading() else showLoading() }
                    .launchIn(this)

                // An empty shopLink hides the error, and any non-empty link shows it.
                shopViewModel.state
                    .distinctUntilChangedBy { it.shopLink }
                    .onEach { if (it.shopLink.isEmpty()) hideErrorMessage() else showErrorMessage() }
                    .launchIn(this)
            }
        }
    }

    private fun showErrorMessage() {
        showError(getString(StringRes.shop_error))
    }

    private fun hideErrorMessage() {
        hideError()
    }
}
