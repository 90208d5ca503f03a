/*
 * Hands the legacy crop screen's views to BaseCropActivity and reflects its UI state in them. The
 * overridden getters expose the binding inflater, the crop view and the rotation and validation
 * buttons; each one reads binding on every access instead of caching a view. The three orientation
 * buttons feed applyOrientation. Each CropUiState toggles the bottom layout, passes the format's
 * merge flag to the crop view and highlights the matching orientation button. showConfirmDialog
 * builds a MessageDialog from string resources.
 */
package com.weldato.image.legacy.crop

import cropmodel.CropOrientation
import cropmodel.CropUiState
import dialog.MessageDialog
import com.weldato.famileo.R.string as StringRes
import com.weldato.famileo.databinding.CropLegacyBinding
import android.view.LayoutInflater
import android.view.View
import com.weldato.image.crop.BaseCropActivity
import com.weldato.image.crop.CropFormat
import com.weldato.image.crop.CropLayout
import com.google.android.material.button.MaterialButton

class CropActivity : BaseCropActivity<CropLegacyBinding>() {

    override val bindingInflater: (LayoutInflater) -> CropLegacyBinding
        get() = CropLegacyBinding::inflate

    override val cropView: CropLayout
        get() = binding.cropView

    override val rotationLeftButton: MaterialButton
        get() = binding.rotationLeftButton

    override val rotationRightButton: MaterialButton
        get() = binding.rotationRightButton

    override val validationButton: MaterialButton
        get() = binding.validationButton

    override fun bindClickListeners() {
        binding.orientationButtons.portraitButton.setOnClickListener {
            applyOrientation(CropOrientation.Portrait)
        }
        binding.orientationButtons.landscapeButton.setOnClickListener {
            applyOrientation(CropOrientation.Landscape)
        }
        binding.orientationButtons.originalButton.setOnClickListener {
            applyOrientation(CropOrientation.Original)
        }
    }

    /**
     * Bottom visibility is applied before the null check below, so it still updates when the state
     * carries no format.
     */
    override fun renderUiState(uiState: CropUiState) {
        binding.bottomLayout.visibility =
            if (uiState.bottomVisible) View.VISIBLE else View.GONE

        // A null format returns early and leaves the merge flag and the button selection as they
        // were.
        val format = uiState.format ?: return
        binding.cropView.setUsedForMerge(format.usedForMerge)

        // Only oriented formats touch the selection. The button that equals the orientation is
        // selected and the other two are cleared, so at most one stays highlighted.
        if (format is CropFormat.Oriented) {
            val orientation = format.orientation
            with(binding.orientationButtons) {
                portraitButton.isSelected = orientation == CropOrientation.Portrait
                landscapeButton.isSelected = orientation == CropOrientation.Landscape
                originalButton.isSelected = orientation == CropOrientation.Original
            }
        }
    }

    /**
     * confirmCrop is passed as the dialog's onShowListener, not tied to a button in this call.
     */
    override fun showConfirmDialog() {
        MessageDialog(
            context = this,
            title = getString(StringRes.title),
            message = getString(StringRes.message),
            onShowListener = {
                confirmCrop()
            }
        ).show()
    }
}
