/*
 * Builds a screen that sets the toolbar title from a string resource and fills a list with three
 * fixed subscription categories. The isEnabled and setEnabled overrides only read and write a
 * local flag that starts as true.
 */
package com.weldato.famileo.app.subscriptionHome

import adapter.SubscriptionCategoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivitySubscriptionHomeBinding
import extensions.setup
import model.SubscriptionCategory
import com.weldato.famileo.R.string as StringRes

class SubscriptionHomeActivity : BaseActivity<ActivitySubscriptionHomeBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivitySubscriptionHomeBinding get() = ActivitySubscriptionHomeBinding::inflate

    /**
     * Stays true until setEnabled changes it, and nothing in this class reads it except isEnabled.
     */
    private var enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(StringRes.subscriptionHomeTitle))
        initViews()
    }

    private fun initViews() {
        with(binding) {
            setupRecyclerView()
            setLoading()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // The adapter gets the categories in exactly this order, so the list shows
            // subscription, then payment, then pad.
            val list = listOf(SubscriptionCategory.SUBSCRIPTION, SubscriptionCategory.PAYMENT, SubscriptionCategory.PAD)
            setup(SubscriptionCategoryAdapter(list), true)
        }
    }
}
