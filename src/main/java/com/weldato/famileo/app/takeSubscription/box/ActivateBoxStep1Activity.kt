/*
 * Runs the first step of box activation, where the user enters an activation code. The view
 * model's state is collected twice while the activity is at least STARTED. Every emission goes
 * through applyState, which handles any pending one-shot event and updates the code field's error
 * and error dialog. A second collector shows or hides loading only when the loading flag changes.
 * The submit button and the keyboard Done action both end in submitCode. Most event handlers
 * report back through onEventHandled, either at once or when a dialog closes.
 */
package com.weldato.famileo.app.takeSubscription.box

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.databinding.ActivityActivateBoxStep1Binding
import extensions.hideError as clearError
import app.navigation.closeKeyboard as hideKeyboard
import extensions.navigateToNextStep
import extensions.showError as setError
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldato.famileo.R.string as StringRes
import steps.BaseStepActivity
import steps.StepData
import viewmodel.ActivateBoxStep1Event
import viewmodel.ActivateBoxStep1State
import viewmodel.ActivateBoxStep1ViewModel

class ActivateBoxStep1Activity : BaseStepActivity<ActivityActivateBoxStep1Binding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityActivateBoxStep1Binding get() = ActivityActivateBoxStep1Binding::inflate

    private val viewModel: ActivateBoxStep1ViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setupListeners()
    }

    private fun init() {
        observeViewModel()
    }

    private fun observeViewModel() {
        // A state that still holds an event is handled again on each later emission, until the
        // view model clears it after onEventHandled.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { state ->
            applyState(state)
        }.launchIn(lifecycleScope)

        // Only react when the loading flag changes
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChangedBy { it.isLoading }
            .onEach {
                // Emissions that change only other fields are dropped here, so loading is not
                // shown or hidden again while the flag stays the same.
                if (it.isLoading) showLoading() else hideLoading()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Only Activated is acknowledged at once. Every other event is acknowledged from its dialog's
     * callback, so it stays in state while that dialog is open.
     */
    private fun handleEvent(event: ActivateBoxStep1Event?) {
        when (event) {
            is ActivateBoxStep1Event.Activated -> {
                onBoxActivated(event)
                // This runs after navigation starts, so the event is cleared only once the next
                // step has been requested.
                viewModel.onEventHandled()
            }
            is ActivateBoxStep1Event.Timeout -> showTimeoutError()
            is ActivateBoxStep1Event.GenericError -> showRetryDialog()
            is ActivateBoxStep1Event.RetryTimeout, is ActivateBoxStep1Event.RetryError -> showGenericError()
            // A null event means nothing is pending, which is the usual case for plain field or
            // loading updates.
            null -> Unit
        }
    }

    private fun setupListeners() {
        binding.buttonBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.buttonSubmit.setOnClickListener { submitCode() }
        binding.activationCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit asks the view model to drop its error state, so the error from a failed
                // submit goes away as soon as the user types.
                viewModel.clearError()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Returning true consumes the Done action. Any other action returns false and keeps its
        // default handling.
        binding.activationCodeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode()
                true
            } else false
        }
    }

    /**
     * The field's text is read at the moment of submitting, and it is passed unchanged even when
     * it is empty.
     */
    private fun submitCode() {
        hideKeyboard()
        viewModel.submit(binding.activationCodeInput.text.toString())
    }

    /**
     * The event is handled before the field is updated, so a navigation request from Activated
     * starts before any error display is refreshed.
     */
    private fun applyState(state: ActivateBoxStep1State) {
        handleEvent(state.event)
        updateCodeLayout(setError = state.isError, showErrorDialog = state.showErrorDialog)
    }

    private fun updateCodeLayout(setError: Boolean, showErrorDialog: Boolean) {
        // setError and clearError here are the imported showError and hideError extensions on the
        // layout. They are not the view model's clearError.
        if (setError) binding.activationCodeLayout.setError(this) else binding.activationCodeLayout.clearError(this)
        // The dialog is shown again on every emission that still has showErrorDialog set, until
        // its dismiss callback tells the view model.
        if (showErrorDialog) {
            dialogs().show(
                listOf(
                    getString(
                        StringRes.fieldErrorFormat,
                        getString(StringRes.activationCodeLabel)
                    )
                )
            ) { viewModel.onErrorDialogDismissed() }
        }
    }

    /**
     * Passes the code, id and booking details forward. ActivateBoxStep2Activity builds its view
     * model from intent.getStepData().
     */
    private fun onBoxActivated(event: ActivateBoxStep1Event.Activated) {
        navigateToNextStep(
            StepData(
                code = event.code,
                id = event.id,
                bookingDetails = event.bookingDetails
            )
        )
    }

    private fun showRetryDialog() {
        dialogs().show(listOf(getString(StringRes.genericErrorMessage))) { viewModel.onEventHandled() }
    }

    private fun showGenericError() {
        dialogs().showGeneric { viewModel.onEventHandled() }
    }

    private fun showTimeoutError() {
        dialogs().showTimeout(StringRes.timeoutMessage) { viewModel.onEventHandled() }
    }
}
