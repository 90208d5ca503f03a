/*
 * Shows the shop items in a RecyclerView backed by a FlexibleAdapter. A custom factory builds the
 * view model and hands it this activity as its ShopView, which lets it call back openWebView to
 * open a URL in the shop web view. Each onResume asks the view model to reload. Every emitted list
 * hides the loader and replaces the adapter's data.
 */
package com.weldato.famileo.app.shop.containers

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.app.shopping.viewmodel.ShopViewModel
import com.weldato.famileo.app.webview.WebViewInfo
import app.navigation.goToShopWebView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ShopActivity : MenuActivity(), ShopView {

    private lateinit var shopAdapter: FlexibleAdapter<IFlexible<*>>
    private lateinit var viewModel: ShopViewModel

    fun setupViewModel() {

        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ShopViewModel(this@ShopActivity) as T
            }
        }).get(ShopViewModel::class.java)
        // The observer uses shopAdapter, which is created later in onCreate; LiveData delivers
        // values only once the activity is started, after onCreate returns.
        viewModel.getShopItems().observe(this,
            {
                hideLoader()
                shopAdapter.updateDataSet(it)
            })
    }

    override fun openWebView(url: String) {
        goToShopWebView(WebViewInfo(getString(R.string.shop_android), url))
    }

    private fun setupRecyclerView() {
        shopAdapter = FlexibleAdapter(ArrayList())

        findViewById<RecyclerView>(R.id.shop_recyclerView).run {
            layoutManager = LinearLayoutManager(this@ShopActivity)
            adapter = shopAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_shop)

        setActionBarTitle(getString(R.string.shop_android))
        setupViewModel()
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
        // Runs on every return to the screen, not just the first.
        viewModel.loadShop()
    }
}
