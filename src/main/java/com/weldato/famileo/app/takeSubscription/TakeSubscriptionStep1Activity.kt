/*
 * Runs the first step of a subscription form. It sends user input (birthday, relationship, cropped
 * photo, names and gender) to a TakeSubscriptionStep1ViewModel and redraws the screen from that
 * view model's state. The state is collected twice while the screen is at least STARTED: once to
 * render relationships, photo and submit outcome, and once to toggle loading only when
 * isSubmitting changes. A submit clears every field error, then passes the form values to the view
 * model. The resulting SubmitResult either navigates to step 2 or marks the failing fields, and is
 * then cleared.
 */
package com.weldato.famileo.app.takeSubscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep1Binding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.weldato.famileo.app.BaseActivity
import crop.CropResultData
import dialog.ConfirmDialog
import errors.ErrorDisplay
import extensions.FormViewUtils
import extensions.SubscriptionNavigator
import subscriptionform.TakeSubscriptionStep1State
import subscriptionform.TakeSubscriptionStep1State.FormField
import subscriptionform.TakeSubscriptionStep1State.ResultStatus
import subscriptionform.TakeSubscriptionStep1State.SubmitResult
import subscriptionform.TakeSubscriptionStep1State.SubmitResultType
import subscriptionform.TakeSubscriptionStep1ViewModel
import java.io.File
import java.util.Date

class TakeSubscriptionStep1Activity :
    BaseActivity<ActivityTakeSubscriptionStep1Binding>() {

    private val viewModel: TakeSubscriptionStep1ViewModel  by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStep1Binding get() =
        ActivityTakeSubscriptionStep1Binding::inflate

    /**
     * The cropped file only goes to the view model; the photo view changes later, when renderState
     * draws the new state.
     */
    override fun onCropResult(cropResultData: CropResultData) {
        viewModel.setPhoto(cropResultData.file)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observation and load() start before setupDatePicker, which seeds the picker with
        // whatever birthday the state holds at that moment.
        initialize()
        setupDatePicker()
        setupListeners()
    }

    private fun initialize() {
        observeViewModel()
        viewModel.load()
    }

    override fun onPause() {
        super.onPause()
        binding.birthdayInput.clearFocus()
    }

    private fun setupDatePicker() {
        // The picker's upper bound is the current moment.
        binding.birthdayInput.setDateMax(Date())
        binding.birthdayInput.setDate(viewModel.state.value.profile.birthday)
        // Every date the field emits, with this activity as lifecycle owner, is pushed to the view
        // model.
        binding.birthdayInput.getDate().observe(this) { date ->
            viewModel.updateBirthday(date)
        }
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.exitButton.setOnClickListener {
            showExitDialog()
        }

        // The relationship comes from the input's text after a pick, not from the clicked
        // position.
        binding.relationshipInput.setOnItemClickListener { _, _, _, _ ->
            viewModel.updateRelationship(binding.relationshipInput.text.toString())
        }

        binding.submitButton.setOnClickListener {
            submitForm()
        }

        // The gender error is drawn on both radios, so a click on either clears it from both.
        listOf(binding.radioMan, binding.radioWoman).forEach { radio ->
            radio.setOnClickListener {
                FormViewUtils.clearRadioError(binding.radioMan, this)
                FormViewUtils.clearRadioError(binding.radioWoman, this)
            }
        }
    }

    private fun observeViewModel() {
        // flowWithLifecycle stops collecting below STARTED and starts again on return, so the
        // whole state is rendered on each emission while visible.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { renderState(it) }
            .launchIn(lifecycleScope)

        // distinctUntilChanged turns a run such as false, true, true, false into exactly one show
        // and one hide.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { it.isSubmitting }
            .distinctUntilChanged()
            .onEach { isSubmitting ->
                if (isSubmitting) showLoading() else hideLoading()
            }
            .launchIn(lifecycleScope)
    }

    private fun renderState(state: TakeSubscriptionStep1State) {
        renderRelationship(state)
        showPhoto(state.profile.photoFile)
        // This runs on every render, so a pending result must be cleared once handled.
        handleSubmitResult(state.submitResult)
    }

    private fun submitForm() {
        // Errors from the previous attempt are removed first, so only fields still invalid are
        // marked again.
        resetErrors(binding, this)
        viewModel.submit(
            firstName = FormViewUtils.textOf(binding.firstNameLayout),
            lastName = FormViewUtils.textOf(binding.lastNameLayout),
            genderValue = getGenderValue()
        )
    }

    private fun handleSubmitResult(result: SubmitResult?) {
        if (result == null) return

        when (result.type) {
            SubmitResultType.Success -> {
                // The profile is read from the state's current value when the result is handled.
                SubscriptionNavigator.navigateToStep2(
                    this,
                    viewModel.state.value.profile
                )
            }
            SubmitResultType.FormErrors -> showFormErrors(result.errors)
        }

        // Clearing in both branches leaves the next emission with a null result. Without it, a
        // later render would navigate or show the errors again.
        viewModel.clearSubmitResult()
    }

    private fun showFormErrors(errors: List<FormField>) {
        // Each failing field adds the same string id, so two missing fields give two copies of
        // R.string.error_field_required.
        val errorStringIds = mutableListOf<Int>()

        errors.forEach { field ->
            when (field) {
                FormField.FirstName -> {
                    FormViewUtils.showError(binding.firstNameLayout, this)
                    errorStringIds.add(R.string.error_field_required)
                }
                FormField.LastName -> {
                    FormViewUtils.showError(binding.lastNameLayout, this)
                    errorStringIds.add(R.string.error_field_required)
                }
                FormField.Gender -> {
                    FormViewUtils.showRadioError(binding.radioMan, this)
                    FormViewUtils.showRadioError(binding.radioWoman, this)
                    errorStringIds.add(R.string.error_field_required)
                }
                FormField.Birthday -> {
                    FormViewUtils.showError(binding.birthdayLayout, this)
                    errorStringIds.add(R.string.error_field_required)
                }
                FormField.Relationship -> {
                    FormViewUtils.showError(binding.relationshipLayout, this)
                    errorStringIds.add(R.string.error_field_required)
                }
            }
        }

        // All collected messages go to the error container in one call.
        ErrorDisplay.showErrors(getErrorContainer(), errorStringIds)
    }

    private fun renderRelationship(state: TakeSubscriptionStep1State) {
        // A null status draws nothing. Success offers the map's values as options, with the
        // current selection passed along.
        when (state.relationshipStatus) {
            ResultStatus.Success -> FormViewUtils.showRelationshipOptions(
                binding.relationshipInput,
                this,
                state.relationships.values.toList(),
                state.selectedRelationship
            )
            ResultStatus.Failure -> ErrorDisplay.showError(getErrorContainer())
            null -> Unit
        }
    }

    private fun showPhoto(file: File?) {
        binding.photoView.loadImage(file?.absolutePath)
    }

    private fun resetErrors(binding: ActivityTakeSubscriptionStep1Binding, context: Context) {
        listOf(
            binding.firstNameLayout,
            binding.lastNameLayout,
            binding.birthdayLayout,
            binding.relationshipLayout
        ).forEach { layout ->
            FormViewUtils.clearError(layout, context)
        }

        listOf(binding.radioMan, binding.radioWoman).forEach { radio ->
            FormViewUtils.clearRadioError(radio, context)
        }
    }

    /**
     * radioMan maps to 1 and radioWoman to 0. When neither is checked the group reports no
     * matching id, and the result is null.
     */
    private fun getGenderValue(): Int? {
        return when (binding.genderGroup.checkedRadioButtonId) {
            R.id.radioMan -> 1  // man
            R.id.radioWoman -> 0  // woman
            else -> null
        }
    }

    /**
     * The dialog is only shown here; no action is attached to confirming it in this code.
     */
    private fun showExitDialog() {
        ConfirmDialog(
            this,
            getString(R.string.take_subscription_exit_title),
            getString(R.string.take_subscription_exit_message)
        ).show()
    }
}
