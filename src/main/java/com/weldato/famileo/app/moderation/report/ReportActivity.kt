/*
 * Drives a form for reporting a user profile or a post and keeps the screen in step with a
 * ReportViewModel. That view model is built from the reported user and post read from the
 * launching Intent. Its reportState flow is collected while the screen is at least STARTED, and
 * each state re-renders the reasons, title, cause section and submit button. A reason chosen in a
 * content picker goes back to the view model, and submitting passes the comment text to it. Each
 * formResult is handled once and then cleared. On success a confirmation screen opens, and its OK
 * result is forwarded to this activity's caller.
 */
package com.weldato.famileo.app.moderation.report

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.common.contentpicker.ContentPickerActivity
import com.weldato.famileo.app.moderation.confirmation.ReportConfirmationActivity
import com.weldato.famileo.app.params.home.data.SupportAndParamsViewModel
import com.weldato.famileo.databinding.ActivityReportBinding
import extensions.changeList
import extensions.hideError as clearTextInputLayoutErrorWithMessage
import extensions.textOrEmpty
import extensions.showError as showTextInputLayoutError
import extensions.textWithBullet
import extensions.withMessage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import extras.ExtraKey as IntentKey
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import popups.showOneButtonPopUp
import post.Post
import reporting.FormError
import reporting.FormResult
import reporting.FormResultType
import reporting.ReportState
import reporting.ReportViewModel
import reporting.ReportedUser

class ReportActivity : BaseActivity<ActivityReportBinding>() {

    /**
     * Both extras are read with IntentCompat and passed in the order user, then post; either may
     * be null when its extra is absent.
     */
    private val reportViewModel: ReportViewModel by viewModel {
        parametersOf(
            IntentCompat.getParcelableExtra(intent, IntentKey.ReportedUser.key, ReportedUser::class.java),
            IntentCompat.getParcelableExtra(intent, IntentKey.ReportedPost.key, Post::class.java)
        )
    }
    private val supportViewModel: SupportAndParamsViewModel by viewModel()

    /**
     * Backs the isBackEnabled override and starts as true; setBackEnabled is the only place it
     * changes.
     */
    private var backEnabled = true
    override fun isBackEnabled(): Boolean = backEnabled

    override fun setBackEnabled(value: Boolean) {
        backEnabled = value
    }

    /**
     * The activity finishes whatever the confirmation returns, but it sets RESULT_OK and forwards
     * the returned data only when the confirmation itself returned RESULT_OK.
     */
    private val confirmationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                finish()
                return@registerForActivityResult
            }
            setResult(RESULT_OK, result.data)
            finish()
        }

    /**
     * A cancelled picker, a result without data, or a null or blank selection changes nothing;
     * only a real selection reaches selectReason and comes back through reportState.
     */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val data = result.data ?: return@registerForActivityResult
            val selected = data.getStringExtra(ContentPickerActivity.SELECTED_ITEM_KEY)
            if (!selected.isNullOrBlank()) {
                reportViewModel.selectReason(selected)
            }
        }

    override val viewBindingInflater: (LayoutInflater) -> ActivityReportBinding
        get() = ActivityReportBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.report_detail_title))

        registerBackHandler()
        setupViewModel()
        bindListeners()
    }

    fun setupViewModel() {
        // flowWithLifecycle pauses collection below STARTED and resumes it on return, and
        // distinctUntilChanged skips a state equal to the one just rendered.
        lifecycleScope.launch {
            reportViewModel.reportState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect { state -> updateContent(state) }
        }
    }

    /**
     * Runs for each collected state and also on every comment keystroke with the current value,
     * because the typed comment is not part of the state but still decides whether submit is
     * enabled.
     */
    private fun updateContent(state: ReportState) {
        if (!state.isAvailable) {
            showUnavailablePopup()
        }
        // Any state that is not loading hides the loader, so a state arriving after submission
        // also clears the loader that submitForm showed.
        if (!state.isLoading) {
            hideLoader(true)
        }
        // Update reason
        showReasons(state.reasons)
        // Update title
        updateTitle(state.isProfileReport)
        // Cause section
        updateCauseSection(
            cause = state.selectedReason,
            isPostReport = !state.isProfileReport,
            causeValidation = state.isCauseSelected,
        )
        // Update submit button
        updateSubmitButton(
            detailsFilled = state.isReasonSelected,
            causeFilled = state.isCauseSelected,
            isPostReport = !state.isProfileReport
        )
        // Form
        state.formResult?.let { formResult ->
            handleFormResultsAction(formResult)
            // Clearing stops the same result from being handled again on the next emission or
            // keystroke, which would reopen the confirmation or popup.
            reportViewModel.clearFormResult()
        }
    }

    private fun showUnavailablePopup() {
        popupHelper.showUnavailablePopup {
            finish()
        }
    }

    /**
     * Both outcomes hide the loader shown by the support button; a failure also shows a retry
     * popup and closes the screen.
     */
    private fun observeDataState(state: SupportAndParamsViewModel.DataState) {
        when (state.status) {
            SupportAndParamsViewModel.Status.Success -> {
                showSuccessDialog(state.message)
                hideLoader()
            }
            SupportAndParamsViewModel.Status.Failure -> {
                hideLoader(false)
                popupHelper.showRetryErrorPopup()
                finish()
            }
        }
    }

    private fun updateTitle(isInProfile: Boolean) {
        val stringRes = if (isInProfile) R.string.report_profile_detail_subtitle_explain_situation else R.string.report_detail_subtitle_explain_situation
        binding.tvDescTitle.setText(stringRes)
    }

    private fun updateSubmitButton(
        detailsFilled: Boolean,
        causeFilled: Boolean,
        isPostReport: Boolean
    ) {
        // For example, a profile report with a reason and the comment "hi" is enabled without any
        // cause. A post report with no cause is disabled, and a comment of only spaces disables
        // either kind.
        val enabled =
            detailsFilled &&
                (!isPostReport || causeFilled) &&
                !binding.comment.textOrEmpty.isBlank()

        // While disabled the listener is null, so taps do nothing and isActivated only changes the
        // button's look.
        val clickListener = if (!enabled) null else fun View.() {
            submitForm()
        }
        binding.btnSubmit.isActivated = enabled
        binding.btnSubmit.setOnClickListener(clickListener)
    }

    @Suppress("ComplexMethod")
    private fun updateCauseSection(
        cause: String?,
        isPostReport: Boolean,
        causeValidation: Boolean,
    ) {
        // Update cause
        binding.reasonInput.setText(cause)
        // Update cause visibility
        val hideCausesSection = cause.isNullOrEmpty()
        // A profile report with cause "X" hides the cause section but shows the comment. A post
        // report with a cause but no cause type checked shows the section and hides the comment.
        // With no cause, everything below, the comment included, stays hidden.
        val causeSectionVisible = !hideCausesSection && isPostReport

        // While the cause section is shown, the comment only appears once a cause is selected
        val detailsVisible = if (causeSectionVisible) causeValidation else true

        binding.causeLabel.isVisible = causeSectionVisible
        binding.causeText.isVisible = causeSectionVisible
        binding.causeText.isActivated = true

        binding.causeImage.isVisible = causeSectionVisible
        binding.causeImage.isActivated = true

        binding.commentLayout.isVisible = !hideCausesSection && detailsVisible
    }

    private fun bindListeners() {
        binding.reasonInput.setOnClickListener {
            openContentPicker()
        }

        binding.reasonLayout.setEndIconOnClickListener {
            openContentPicker()
        }

        // The loader is shown before observing, and observeDataState hides it again on success or
        // failure.
        binding.btnSupport.setOnClickListener {
            showLoader()
            supportViewModel.reportDataState.observe(this, ::observeDataState)
        }

        // The checked state of each toggle is forwarded as is; the view model's new state then
        // decides whether the comment and submit button appear.
        binding.causeText.setOnCheckedChangeListener { _, checked ->
            reportViewModel.selectTypeYou(checked)
        }

        binding.causeImage.setOnCheckedChangeListener { _, checked ->
            reportViewModel.selectTypeOther(checked)
        }

        binding.comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Re-renders from the current state value rather than waiting for an emission,
                // since typing alone changes no state.
                updateContent(reportViewModel.reportState.value)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    private fun openContentPicker() {
        // The picker is offered the reasons from the state at the moment of the tap.
        val types = reportViewModel.reportState.value.reasons.toTypedArray()
        val intent = ContentPickerActivity.newIntent(
            this,
            R.string.report_detail_cause_title,
            types,
            false
        )
        pickerLauncher.launch(intent)
    }

    private fun handleFormResultsAction(
        formResult: FormResult
    ) {
        // Every result type hides the loader that submitForm showed before one of the three
        // outcomes is handled.
        hideLoader()
        when (formResult.type) {
            FormResultType.FormErrors -> showFormErrors(formResult.errors)
            FormResultType.Success -> openConfirmation()
            FormResultType.Failure -> popupHelper.showRetryErrorPopup()
        }
    }

    private fun openConfirmation() {
        // The state is read when the confirmation opens; the user name extra is null when the
        // report has no reported user.
        val state = reportViewModel.reportState.value
        val intent = Intent(this, ReportConfirmationActivity::class.java)
            .withMessage(state.isProfileReport)
            .putExtra(IntentKey.ReportedId.key, state.reportedId)
            .putExtra(IntentKey.UserName.key, state.reportedUser?.name)
        confirmationLauncher.launch(intent)
    }

    private fun showReasons(reasons: List<String>) {
        // Update reasons
        binding.reasonInput.changeList(this, reasons)
    }

    /**
     * Errors from an earlier attempt are cleared first, so only the errors in the next form result
     * are shown again.
     */
    private fun submitForm() {
        // Update layout error
        listOf(binding.reasonLayout, binding.commentLayout).forEach { inputLayout ->
            inputLayout.clearTextInputLayoutErrorWithMessage(this)
        }
        // Open loader
        showLoader()
        // Submit
        reportViewModel.submitForm(
            details = binding.comment.textOrEmpty
        )
    }

    private fun showFormErrors(
        errors: List<FormError>
    ) {
        // One message is added per error, in the order the errors arrive, so a list with both
        // errors shows the reason message and then the comment message in one popup.
        val messages = mutableListOf<Int>()
        errors.forEach { error ->
            when (error) {
                FormError.MissingReason -> {
                    binding.reasonLayout.showTextInputLayoutError(this)
                    messages.add(R.string.report_detail_error_missing_report_reason)
                }
                FormError.MissingComment -> {
                    binding.commentLayout.showTextInputLayoutError(this)
                    messages.add(R.string.report_detail_error_missing_comment)
                }
            }
        }
        // Show alert
        popupHelper.showFormErrorsPopup(messages)
    }

    private fun showSuccessDialog(
        description: String
    ) {
        // The disclaimer string is formatted with the space resource and shown as a bulleted line
        // under the success message.
        val space = getString(R.string.space)
        val disclaimer = getString(R.string.report_profile_detail_alert_disclaimer, space)

        showOneButtonPopUp(this, description, disclaimer.textWithBullet())
    }
}
