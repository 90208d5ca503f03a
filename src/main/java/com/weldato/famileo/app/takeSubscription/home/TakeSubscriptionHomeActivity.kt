/*
 * Shows the subscription offer screen: a price line, a button to the subscription form and a
 * button to the contact page. The view model's state stream is collected twice while the screen is
 * at least STARTED. One collector rewrites the price on every state. The other shows or hides the
 * content only when the active flag changes. The price comes from the plan status, formatted with
 * this activity as context, and falls back to a generic text when there is no plan.
 */
package com.weldato.famileo.app.takeSubscription.home

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.R
import com.weldato.famileo.databinding.ActivityTakeSubscriptionHomeBinding
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.goToContactUs as navigateToContact
import navigation.navigateToSubscriptionForm
import org.koin.androidx.viewmodel.ext.android.viewModel
import pricing.formatted
import app.navigation.html as fromHtml

class TakeSubscriptionHomeActivity : BaseActivity<ActivityTakeSubscriptionHomeBinding>()
{
    private val viewModel by viewModel<TakeSubscriptionHomeViewModel>()

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionHomeBinding
        get() = ActivityTakeSubscriptionHomeBinding::inflate
    override var showBackButton = true

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.payment_title))

        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() { setupClicks() }

    private fun openSubscriptionForm() { navigateToSubscriptionForm() }

    private fun openContact() { navigateToContact() }

    private fun setupClicks()
    {
        binding.i.setOnClickListener()
        {
            openSubscriptionForm()
        }

        binding.h.setOnClickListener()
        {
            openContact()
        }
    }

    private fun observeViewModel()
    {
        viewModel.states.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { state -> render(state) }.launchIn(lifecycleScope)
        // Only reacts when the active flag changes
        viewModel.states.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChangedBy { it.isActive() }.onEach { state -> if (state.isActive()) showContent() else hideContent() }.launchIn(lifecycleScope)
    }

    private fun showPrice(price: String?)
    {
        // If turning the filled price template into HTML yields null, the generic text is used
        // instead, and a null price goes straight to it. For example, status None calls
        // showPrice(null), so the generic line is shown.
        binding.c.setText(
            if (price != null) {
                (getString(R.string.payment_price, price).fromHtml()) ?: (getString(R.string.payment_price_generic).fromHtml())
            } else {
                getString(R.string.payment_price_generic).fromHtml()
            })
    }

    private fun render(state: TakeSubscriptionHomeState)
    {
        when (val status = state.status())
        {
            TakeSubscriptionHomeState.Status.None -> showPrice(null)
            is TakeSubscriptionHomeState.Status.WithPlan -> showPrice(status.plan.formatted(this))
            // A null status leaves the current price text unchanged.
            null -> Unit
        }
    }
}
