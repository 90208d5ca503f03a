/*
 * Runs the box activation step. The subscription info is handed to a Koin-injected view model, and
 * its state stream is collected twice while the screen is at least STARTED. One collector turns
 * each state's effect into an error dialog, a retry prompt or closing the screen. The other
 * switches between the confirmed and pending box views only when the ready flag flips. The dialog
 * and the retry prompt both call activate() again.
 */
package com.weldato.famileo.app.takeSubscription.box

import activatebox.ActivateBoxEffect
import activatebox.ActivateBoxState
import activatebox.ActivateBoxViewModel
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.setResultCode
import org.koin.androidx.viewmodel.ext.android.viewModel
import takesubscription.TakeSubscriptionInfo
import subscriptionstep.TakeSubscriptionStepBaseActivity

class ActivateBoxStep4Activity: TakeSubscriptionStepBaseActivity()
{
    private val viewModel by viewModel<ActivateBoxViewModel>()

    override val step = 4

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        showStepTitle()
        observeViewModel()
    }

    private fun showStepTitle()
    {
        binding.w.text = getString(R.string.boxSubscribe_step3)
    }

    override fun applyTakeSubscriptionInfo(takeSubscriptionInfo: TakeSubscriptionInfo)
    {
        viewModel.setTakeSubscriptionInfo(takeSubscriptionInfo)
    }

    private fun observeViewModel()
    {
        // Collection pauses when the activity drops below STARTED and resumes when it returns. It
        // is launched in lifecycleScope, so it stops when the activity is destroyed.
        viewModel.states.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { state -> handleState(state) }.launchIn(lifecycleScope)
        // Only reacts when the ready flag changes
        viewModel.states.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChangedBy { it.isReady() }.onEach { state -> if (state.isReady()) showConfirmedBox() else showPendingBox() }.launchIn(lifecycleScope)
    }

    private fun handleState(state: ActivateBoxState)
    {
        handleEffect(state.effect())
    }

    private fun handleEffect(effect: ActivateBoxEffect?)
    {
        // One action serves the error dialog and the retry prompt, so both call activate().
        val activateAction = {
            viewModel.activate()
        }

        when (effect)
        {
            ActivateBoxEffect.ShowDialog -> showActionMessage(action = activateAction)
            ActivateBoxEffect.ShowRetry -> messageHelper().showRetry(activateAction)
            // The activation succeeded: the result code is set and the screen closes.
            ActivateBoxEffect.Finished -> {
                setResultCode(RESULT_CANCELED)
                finish()
            }
            // A state with no effect leaves the screen as it is.
            null -> Unit
        }
    }

    private fun showActionMessage(action: () -> Unit)
    {
        // Shows the generic error text and passes the given lambda on as the message's action.
        messageHelper().showMessage(messageString = R.string.global_error, action = action)
    }
}
