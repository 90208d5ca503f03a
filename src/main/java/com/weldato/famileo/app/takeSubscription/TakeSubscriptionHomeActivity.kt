/*
 * Shows the subscription formulas held by SubscriptionViewModel and lets the user continue to the
 * next step. onCreate sets up the toolbar and list, then loadData starts two lifecycle-bound
 * collectors on the view model's state before asking it to load formulas. One collector fills the
 * list, sets content visibility and shows one-shot events. The other toggles the loader only when
 * the loading flag changes.
 */
package com.weldato.famileo.app.takeSubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityTakeSubscriptionHomeBinding
import adapter.FormulaAdapter
import model.SubscriptionEvent
import navigation.Navigator
import feedback.ErrorSnackbar
import viewmodel.SubscriptionUiState
import viewmodel.SubscriptionViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class TakeSubscriptionHomeActivity : BaseActivity<ActivityTakeSubscriptionHomeBinding>() {

    private val viewModel: SubscriptionViewModel by viewModel()
    private lateinit var formulaAdapter: FormulaAdapter

    /**
     * Reported to BaseActivity through isBlockingEnabled and starts as true.
     */
    private var blockingEnabled: Boolean = true

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionHomeBinding =
        ActivityTakeSubscriptionHomeBinding::inflate

    override fun isBlockingEnabled() = blockingEnabled

    override fun setBlockingEnabled(blocking: Boolean) {
        blockingEnabled = blocking
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.application_choose_subscription_title)
        setupToolbar(title)

        formulaAdapter = FormulaAdapter(this)
        binding.formulaList.apply {
            layoutManager = LinearLayoutManager(this@TakeSubscriptionHomeActivity)
            adapter = formulaAdapter
        }

        // The adapter must already be assigned here, because rendered state is submitted to it.
        loadData()
    }

    /**
     * Each call launches another pair of collectors as well as reloading formulas.
     */
    fun loadData() {
        observeState()
        viewModel.loadFormulas()
    }

    private fun observeState() {
        // Collection runs only while the activity is at least STARTED and restarts on each return
        // there.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { renderState(it) }
            .launchIn(lifecycleScope)

        // Toggles the loader only when the loading flag changes
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.data.isLoading }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun renderState(state: SubscriptionUiState) {
        val data = state.data
        when {
            // Content is visible only when loading has finished and there is at least one formula.
            // For example, isLoading false with an empty list leaves it GONE.
            !data.isLoading && data.formulas.isNotEmpty() -> {
                formulaAdapter.submitList(data.formulas)
                // Runs on every non-empty render. Setting a listener replaces the previous one, so
                // the button keeps a single handler.
                bindClickListeners()
                setContentVisible(true)
            }
            else -> setContentVisible(false)
        }
        handleResult(data.event)
    }

    private fun handleResult(result: SubscriptionEvent?) {
        // Null means there is no pending event to show or consume.
        if (result == null) return
        when (result) {
            is SubscriptionEvent.ShowError -> {
                ErrorSnackbar.show(messageAnchor())
            }
        }
        // The event is reported back as consumed after it has been handled.
        viewModel.consumeEvent()
    }

    private fun bindClickListeners() {
        binding.continueButton.setOnClickListener { startNextActivity() }
    }

    private fun startNextActivity() {
        Navigator.navigateToNextStep(this)
    }

    private fun setContentVisible(isVisible: Boolean) {
        binding.content.apply { visibility = if (isVisible) View.VISIBLE else View.GONE }
    }

    override fun onDestroy() {
        // Detaches the adapter from the list before the activity is torn down.
        binding.formulaList.adapter = null
        super.onDestroy()
    }
}
