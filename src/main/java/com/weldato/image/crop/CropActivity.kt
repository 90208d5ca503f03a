/*
 * Specializes BaseCropActivity for the ActivityCropBinding layout. It hands the base class the
 * crop view and buttons from the binding, and routes format-picker choices to applyOrientation. It
 * maps each CropUiState onto the format picker and crop view. Every call to renderState sets again
 * the picker's visibility, its full-page flags and its click listener, so the state the picker
 * shows comes from the latest render.
 */
package com.weldato.image.crop

import cropmodel.CropUiState
import logging.AppLogger
import logging.LogLevel
import com.weldato.famileo.databinding.ActivityCropBinding
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton

class CropActivity : BaseCropActivity<ActivityCropBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityCropBinding
        get() = ActivityCropBinding::inflate

    override val cropView: CropLayout
        get() = binding.cropView
    override val validationButton: MaterialButton
        get() = binding.validationButton
    override val rotationLeftButton: MaterialButton
        get() = binding.rotationLeftButton
    override val rotationRightButton: MaterialButton
        get() = binding.rotationRightButton

    override fun setupFormatPicker() {
        // Picking portrait, landscape or original sends that orientation to the base class's
        // applyOrientation.
        binding.cropFormatPicker.onFormatSelected = { format ->
            applyOrientation(format)
        }
    }

    override fun renderState(uiState: CropUiState) {
        binding.cropFormatPicker.isVisible = uiState.formatPickerVisible
        binding.cropFormatPicker.setFullPageEnabled(uiState.fullPageEnabled)
        binding.cropFormatPicker.setFullPageVisible(uiState.fullPageVisible)
        binding.cropFormatPicker.setFullPageIsSelected(uiState.fullPageSelected)
        // The listener is replaced on every render, so a click acts on the uiState from the most
        // recent renderState call.
        binding.cropFormatPicker.setFullPageButtonClickListener {
            val message = uiState.message?.resolve(this)
            // If the state carries a message, the click only logs it at INFO and the activity
            // stays open. Without one, it sets an OK result when finishOnResult is true and then
            // finishes.
            if (message != null) {
                AppLogger.log(
                    logger = logContext(),
                    message = message,
                    level = LogLevel.INFO,
                )
            } else {
                if (uiState.finishOnResult) {
                    setResultOk()
                }
                finishCrop()
            }
        }

        uiState.cropFormat?.let { cropFormat ->
            binding.cropView.setUsedForMerge(cropFormat.usedForMerge)
            // Only oriented formats have an orientation to highlight. A null cropFormat or
            // orientation leaves the picker's selection unchanged.
            if (cropFormat is CropFormat.Oriented) {
                cropFormat.orientation?.let { orientation ->
                    binding.cropFormatPicker.setSelectedCropType(orientation)
                }
            }
        }
    }
}
