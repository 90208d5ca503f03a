/*
 * Shows a confirmation screen for a report and sends the user's choice back to the caller. Intent
 * extras reach the view model through a Koin-backed factory. Its state is collected while the
 * activity is started and sets the title, button and message text. Confirming returns RESULT_OK
 * with the reported id, and cancelling just finishes. The dialog flag is a plain field kept by the
 * activity.
 */
package com.weldato.famileo.app.moderation.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityReportConfirmationBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import moderation.ReportConfirmationState
import moderation.ReportConfirmationViewModel
import extras.ExtraKey
import org.koin.core.parameter.parametersOf
import com.weldato.famileo.R.string as StringRes

class ReportConfirmationActivity : BaseActivity<ActivityReportConfirmationBinding>() {

    // The view model receives the reported id, the user name and the flag passed in the intent
    private val viewModel: ReportConfirmationViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelFactory(this, null, null) {
            // Missing extras fall back to defaults: reported id 0 and flag true, while the user
            // name stays null. This lambda is the factory's parameters argument; qualifier and
            // creation-extras provider are null.
            parametersOf(
                intent.getLongExtra(ExtraKey.ReportedId.key, 0L),
                intent.getStringExtra(ExtraKey.UserName.key),
                intent.getBooleanExtra(ExtraKey.GenericBoolean.key, true)
            )
        }
    )
    /**
     * Starts true and is read and written only through the two overrides at the end of the class.
     */
    private var showDialog = true

    override val bindingInflater = ActivityBindingInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTransparentAndNoColor()
        setToolbarTitle(getString(StringRes.report_confirmation_screen_title))
        setupToolbar()
        // Observation starts before the listeners are bound; the lazy view model, which has no
        // locking, is first created by these main-thread calls.
        observeViewModel()
        bindClickListeners()
    }

    fun observeViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; equal consecutive
            // states are skipped, so the views are not rewritten needlessly.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
                .collect { updateUi(it) }
        }
    }

    private fun bindClickListeners() {
        // Read once when the listeners are bound, so a later change to reportedId in the state is
        // not what confirm returns.
        val reportedId = viewModel.state.value.reportedId
        binding.cancelButton.setOnClickListener { finish() }
        // The id goes back under the same extra key it arrived with; cancel sets no result, so the
        // caller sees RESULT_CANCELED.
        binding.confirmButton.setOnClickListener {
            val data = Intent().putExtra(ExtraKey.ReportedId.key, reportedId)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun updateUi(state: ReportConfirmationState) {
        setTitleText(state.isReport)
        setPrimaryButtonText(state.isReport)
        setMessageContent(state.isReport, state.userName)
    }

    private fun setTitleText(isReport: Boolean) {
        val resId = if (isReport) StringRes.report_confirmation_title_report else StringRes.report_confirmation_title_default
        binding.titleText.setText(resId)
    }

    private fun setPrimaryButtonText(isReport: Boolean) {
        val resId = if (isReport) StringRes.report_confirmation_button_report else StringRes.report_confirmation_button_default
        binding.primaryButtonText.setText(resId)
    }

    /**
     * The user name is used only in the report message; with isReport false it is ignored and the
     * default text is shown.
     */
    private fun setMessageContent(isReport: Boolean, userName: String?) {
        val message = if (isReport) {
            getString(StringRes.report_confirmation_message_report, userName)
        } else {
            getString(StringRes.report_confirmation_message_default)
        }
        binding.messageView.setContent(message)
    }

    override fun shouldShowDialog() = showDialog

    override fun setShouldShowDialog(show: Boolean) {
        showDialog = show
    }
}
