/*
 * Runs the second step of box activation, where the user picks a date from the booking details
 * carried over from step one. The view model is created with the StepData read from the intent.
 * One collector of its state drives the date field's error, the error dialog and success handling.
 * A second collector fills the date dropdown and a bulleted summary, but only when the details
 * change. On success, the activity opens the payment page using the current payment URL and then
 * calls finish on the view model.
 */
package com.weldato.famileo.app.takeSubscription.box

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import booking.BookingDetails
import com.weldato.famileo.databinding.ActivityActivateBoxStep2Binding
import extensions.hideError as clearError
import extensions.getStepData
import extensions.openPaymentPage
import extensions.primaryText
import extensions.secondaryText
import extensions.setDropdownItems
import extensions.showError as setError
import extensions.toDDMMYYYY
import app.navigation.html as fromHtml
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.weldato.famileo.R.string as StringRes
import steps.BaseStepActivity
import viewmodel.ActivateBoxStep2State
import viewmodel.ActivateBoxStep2ViewModel

class ActivateBoxStep2Activity : BaseStepActivity<ActivityActivateBoxStep2Binding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityActivateBoxStep2Binding get() = ActivityActivateBoxStep2Binding::inflate

    /**
     * The lambda runs when viewModel is first accessed. That happens in onCreate after super, so
     * the intent is available by then.
     */
    private val viewModel: ActivateBoxStep2ViewModel by viewModel { parametersOf(intent.getStepData()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setupListeners()
    }

    private fun init() {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { state ->
            applyState(state)
        }.launchIn(lifecycleScope)

        // Only redraw the details when they change
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChangedBy { it.details }
            .onEach { state ->
                state.details?.let { showBookingDetails(it) }
            }
            .launchIn(lifecycleScope)
    }

    private fun setupListeners() {
        binding.buttonBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.buttonContinue.setOnClickListener { submitDate() }
        // The position matches the dropdown items built from details.dates in order, so it is also
        // the index into that list.
        binding.dateInput.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectDate(position)
        }
    }

    private fun submitDate() {
        viewModel.submit()
    }

    private fun applyState(state: ActivateBoxStep2State) {
        updateDateLayout(setError = state.isError, showErrorDialog = state.showErrorDialog)
        // openPayment runs before finish, because it reads paymentUrl from the view model's
        // current state value.
        if (state.isSuccess) {
            openPayment()
            viewModel.finish()
        }
    }

    private fun updateDateLayout(setError: Boolean, showErrorDialog: Boolean) {
        if (setError) binding.dateLayout.setError(this) else binding.dateLayout.clearError(this)
        if (showErrorDialog) {
            dialogs().show(listOf(getString(StringRes.fieldErrorFormat, getString(StringRes.dateLabel)))) { viewModel.onErrorDialogDismissed() }
        }
    }

    private fun showBookingDetails(details: BookingDetails) {
        // The dates are formatted in their original order, which keeps each dropdown position
        // aligned with the view model's dates.
        binding.dateInput.setDropdownItems(this, details.dates.map { it.toDDMMYYYY() })
        val primary = details.primaryText(this)
        // A null secondary text becomes empty, so the summary has a single bullet. For example,
        // primary A gives "• A", while primary A and secondary B give "• A\n• B".
        val secondary = details.secondaryText(this) ?: ""
        val orderText = "\u2022 $primary"
        val summary = if (secondary.isNotEmpty()) {
            "$orderText\n\u2022 $secondary"
        } else {
            orderText
        }
        // The whole summary, bullets and line break included, goes through the html extension as
        // one string.
        binding.summary.text = summary.fromHtml()
    }

    private fun openPayment() {
        // The URL comes from state.value when this runs, not from the state passed to applyState.
        openPaymentPage(viewModel.state.value.paymentUrl)
    }
}
