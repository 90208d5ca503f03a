/*
 * Drives the step 1 form. Inputs push their values to the view model, and the submit button sends
 * the names and gender. The state flow, collected while the screen is started, redraws the
 * relationship options, the photo and the result of the last submit. Subclasses give the step
 * number and where a valid profile goes. Each submit result is cleared once handled.
 */
package step1

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityTakeSubscriptionStep1Binding
import crop.CropResultData
import extensions.FormViewUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import subscriptionform.TakeSubscriptionStep1State
import subscriptionform.TakeSubscriptionStep1State.FormField
import subscriptionform.TakeSubscriptionStep1ViewModel
import takesubscription.TakeSubscriptionInfo

/** Step 1 of the standard flow, the pad person; the screen says where the collected info goes. */
abstract class TakeSubscriptionStep1BaseActivity : BaseActivity<ActivityTakeSubscriptionStep1Binding>() {

    private val viewModel: TakeSubscriptionStep1ViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityTakeSubscriptionStep1Binding
        get() = ActivityTakeSubscriptionStep1Binding::inflate

    abstract fun currentStep(): Int

    abstract fun goToNextStep(takeSubscriptionInfo: TakeSubscriptionInfo)

    /**
     * A cropped photo becomes the profile photo in the view model, and the next render loads it.
     */
    override fun onCropResult(cropResultData: CropResultData) = viewModel.setPhoto(cropResultData.file)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.stepper.setSteps(currentStep(), STEP_COUNT)
        binding.birthdayInput.getDate().observe(this) { viewModel.updateBirthday(it) }
        binding.relationshipInput.setOnItemClickListener { _, _, _, _ ->
            viewModel.updateRelationship(binding.relationshipInput.text.toString())
        }
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.submitButton.setOnClickListener {
            viewModel.submit(
                FormViewUtils.textOf(binding.firstNameLayout),
                FormViewUtils.textOf(binding.lastNameLayout),
                when (binding.genderGroup.checkedRadioButtonId) {
                    R.id.radioMan -> 1
                    R.id.radioWoman -> 0
                    else -> null
                }
            )
        }
        // Collection stops below STARTED and resumes with the latest value, since a StateFlow
        // replays its current state.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach(::render).launchIn(lifecycleScope)
        viewModel.load()
    }

    private fun render(state: TakeSubscriptionStep1State) {
        // The options are shown again on each render with a successful status, using the selection
        // held in the state.
        if (state.relationshipStatus == TakeSubscriptionStep1State.ResultStatus.Success) {
            FormViewUtils.showRelationshipOptions(binding.relationshipInput, this, state.relationships.values.toList(), state.selectedRelationship)
        }
        binding.photoView.loadImage(state.profile.photoFile?.absolutePath)
        // With no submit result the render ends here, after the options and photo are drawn.
        val result = state.submitResult ?: return
        val layouts = mapOf(
            FormField.FirstName to binding.firstNameLayout,
            FormField.LastName to binding.lastNameLayout,
            FormField.Birthday to binding.birthdayLayout,
            FormField.Relationship to binding.relationshipLayout
        )
        // Each field's error is shown or cleared, so a field fixed since the last submit loses its
        // old error. The gender error only has a call to show it.
        layouts.forEach { (field, layout) ->
            if (field in result.errors) FormViewUtils.showError(layout, this) else FormViewUtils.clearError(layout, this)
        }
        if (FormField.Gender in result.errors) FormViewUtils.showRadioError(binding.radioWoman, this)
        if (result.type == TakeSubscriptionStep1State.SubmitResultType.Success) goToNextStep(state.profile)
        // Clearing the result stops a later render, such as one after coming back from the next
        // step, from navigating or showing errors again.
        viewModel.clearSubmitResult()
    }

    companion object {
        /**
         * The total shown by the stepper; step 2 reads it too.
         */
        const val STEP_COUNT = 4
    }
}
