/*
 * Drives the step 2 form. The view model is built with the model parsed from the intent and loads
 * with this activity. The submit button sends the address fields, the gazette language, the
 * name-day choice and the gazette name. The state flow, collected while the screen is started,
 * fills the language dropdown and the country once after a successful load, then shows the last
 * submit result and resets it. Subclasses give the step number and the next screen.
 */
package step2

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep2Binding
import com.weldato.famileo.service.api.model.displayName
import extensions.parseRawModel
import extensions.FormViewUtils.clearError as resetError
import extensions.setupDropdown
import extensions.FormViewUtils.showError
import extensions.text
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import step1.TakeSubscriptionStep1BaseActivity
import subscription.Step2UiState
import subscription.TakeSubscriptionStep2ViewModel
import takesubscription.TakeSubscriptionInfo

/** Step 2 of the standard flow, the address and gazette; the screen says where the info goes. */
abstract class TakeSubscriptionStep2BaseActivity : BaseActivity<ActivityTakeSubscriptionStep2Binding>() {

    /**
     * The parameter is read from the launching intent when the view model is first used.
     */
    private val viewModel: TakeSubscriptionStep2ViewModel by viewModel { parametersOf(intent.parseRawModel()) }

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStep2Binding
        get() = ActivityTakeSubscriptionStep2Binding::inflate

    abstract fun currentStep(): Int

    abstract fun goToNextStep(takeSubscriptionInfo: TakeSubscriptionInfo)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.stepper.setSteps(currentStep(), TakeSubscriptionStep1BaseActivity.STEP_COUNT)
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.submitButton.setOnClickListener { submit() }
        viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach(::render).launchIn(lifecycleScope)
        viewModel.load(this)
    }

    private fun submit() {
        val form = binding.addressForm
        // The name-day flag is true only when the nameDayEnabled button is checked.
        viewModel.submit(
            this, form.addressLayout.text, form.addressComplementLayout.text, form.zipCodeInput.text.toString(),
            form.cityInput.text.toString(), form.countryInput.text.toString(), binding.gazetteLanguageInput.text.toString(),
            binding.nameDayDisplayRadioGroup.checkedRadioButtonId == R.id.nameDayEnabled, binding.gazetteNameLayout.text
        )
    }

    private fun render(state: Step2UiState) {
        // The null adapter check fills the dropdown and the country only once, so later renders do
        // not overwrite what the user picked or typed.
        if (state.status == Step2UiState.LoadStatus.Success && binding.gazetteLanguageInput.adapter == null) {
            setupDropdown(binding.gazetteLanguageInput, this, state.locales.map { it.displayName },
                state.locales.firstOrNull { it.code == state.form.gazetteLanguage }?.displayName)
            binding.addressForm.countryInput.setText(state.form.countryLabel, false)
        }
        val result = state.submitResult ?: return
        val layouts = mapOf(
            Step2UiState.FormError.Address to binding.addressForm.addressLayout.inputLayout,
            Step2UiState.FormError.ZipCode to binding.addressForm.zipCodeLayout,
            Step2UiState.FormError.City to binding.addressForm.cityLayout
        )
        // Only address, zip code and city have layouts here; other errors in the result are not
        // shown by this loop.
        layouts.forEach { (error, layout) -> if (error in result.errors) showError(layout, this) else resetError(layout, this) }
        if (result.status == Step2UiState.SubmitStatus.Success) goToNextStep(state.form.info)
        // Resetting after handling makes each submit result act only once.
        viewModel.resetSubmitResult()
    }
}
