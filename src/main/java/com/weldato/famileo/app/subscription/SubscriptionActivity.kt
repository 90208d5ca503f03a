/*
 * Shows a family's subscription details and the actions to buy, upgrade storage, visit the store
 * or reach support. The activity tells the view model when it pauses and resumes, asks it to
 * reload on every resume, and renders each SubscriptionUiState it emits. observeUiState feeds
 * states to applyUiState, which shows the loader, an error when the family or its subscription is
 * missing, or fills every view through bindSubscription. Inside bindSubscription, canUpgrade
 * drives most visibility and the purchase button's text and action.
 */
package com.weldato.famileo.app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivitySubscriptionBinding
import dates.DateFormatter
import dates.DateParser
import domain.canUpgradeStorage
import domain.hasStorageUpgrade
import domain.isStorageUpgradeActive
import domain.savingEndDate
import domain.storageCurrency
import domain.storageLabel
import domain.storageUpgradePrice
import extensions.formatPrice
import extensions.openPurchase
import app.navigation.goToShop as openStore
import app.navigation.goToSupportAndParams as openSupport
import extensions.setRounded
import extensions.showError
import kotlinx.coroutines.launch
import model.Family
import model.Subscription
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldato.famileo.R
import app.navigation.html as htmlToSpan
import viewmodel.SubscriptionUiState
import viewmodel.SubscriptionViewModel

class SubscriptionActivity : BaseActivity<ActivitySubscriptionBinding>() {

    private val viewModel: SubscriptionViewModel by viewModel()

    override var canInteract: Boolean = true

    override val bindingInflater: (LayoutInflater) -> ActivitySubscriptionBinding
        get() = ActivitySubscriptionBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.subscription_title))
        startObserving()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onScreenPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
        // Runs on every resume, after onScreenResumed, so coming back to this screen always
        // fetches fresh subscription data.
        viewModel.loadSubscription()
    }

    fun startObserving() {
        observeUiState()
    }

    // Collects the UI state only while the activity is at least started
    private fun observeUiState() {
        lifecycleScope.launch {
            // The inner launch is cancelled when the activity stops and started again on the next
            // start, so views are never updated while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { applyUiState(it) }
                }
            }
        }
    }

    private fun applyUiState(state: SubscriptionUiState) {
        // Returning early skips hideLoading, so the loader stays up until a non-loading state
        // arrives.
        if (state.isLoading) {
            showLoading()
            return
        }

        val family = state.family
        val subscription = family?.subscription
        // A family without a subscription counts as an error just like a missing family; in both
        // branches hideLoading still runs afterwards.
        if (family == null || subscription == null) {
            showError()
        } else {
            bindSubscription(family, subscription)
        }

        hideLoading()
    }

    private fun bindSubscription(
        family: Family,
        subscription: Subscription
    ) {
        binding.run {
            // Integer division rounds down: 20 remaining days give 2 weeks, 6 days give 0, and a
            // null count also gives 0.
            val expirationWeeks = subscription.remainingDays?.div(7) ?: 0
            val canUpgrade = subscription.canUpgradeStorage()
            val storage = family.storageLabel()
            // Requires both an upgrade and that it is active; it only decides whether
            // storageSubtitle is shown.
            val displayFreeYear = family.hasStorageUpgrade() && family.isStorageUpgradeActive()

            subExpiration.text = getString(
                R.string.settings_subscription_subscription_until,
                subscription.expirationDate
            )

            subWeeks.text = resources.getQuantityString(
                R.plurals.plurals_weeks,
                expirationWeeks,
                expirationWeeks
            )

            subPrice.text = getString(
                R.string.subscription_price_and_currency,
                formatPrice(this@SubscriptionActivity, subscription.price, subscription.currency)
            )

            storagePrice.text = getString(
                R.string.subscription_upgrade_family_storage_description,
                formatPrice(
                    this@SubscriptionActivity,
                    subscription.storageUpgradePrice(),
                    family.storageCurrency()
                )
            ).htmlToSpan()

            storageSubtitle.text = getString(
                R.string.subscription_current_storage_memory,
                storage
            ).htmlToSpan()

            storageSubtitle.isVisible = displayFreeYear

            // The payment date string is parsed and reformatted in the full date style before
            // being put into the view named currency, which is shown only when an upgrade is
            // possible.
            currency.text = getString(
                R.string.subscription_upgrade_no_renewed_payment,
                DateFormatter.fullDateFormat().format(
                    DateParser.getInstance().parse(subscription.paymentDate)
                )
            ).htmlToSpan()
            currency.isVisible = canUpgrade

            purchaseButton.apply {
                setText(
                    if (canUpgrade) R.string.subscription_ugrade_button else R.string.subscription_buy_button
                )
                setOnClickListener {
                    openPurchase(canUpgrade)
                }
                // A non-premium family that cannot upgrade sees no purchase button; for that case
                // otherSaving is shown instead.
                isVisible = canUpgrade || subscription.isPremium
            }

            savingLabel.apply {
                setText(R.string.subscription_saving_label)
                isVisible = canUpgrade
            }

            otherSaving.apply {
                setContent(
                    if (subscription.savingOffer.isNullOrEmpty()) {
                        subscription.description
                    } else {
                        getString(
                            R.string.subscription_other_saving,
                            subscription.savingOffer,
                            DateFormatter.shortDateFormat().format(family.savingEndDate())
                        )
                    },
                    null
                )
                isVisible = !subscription.isPremium && !canUpgrade
            }

            storeButton
                .apply {
                    setRounded()
                    setOnClickListener {
                        openStore()
                    }
                }

            // Always shown, whatever the subscription state.
            formula.isVisible = true

            // The store button gets its click listener above even when it is hidden here because
            // an upgrade is possible.
            listOf(separator, storeButton).forEach {
                it.isVisible = canUpgrade.not()
            }

            supportButton.setOnClickListener {
                openSupport()
            }
        }
    }
}
