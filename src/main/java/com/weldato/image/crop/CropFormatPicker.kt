/*
 * A compound view that inflates the crop-format picker layout into itself. It shows portrait,
 * landscape and original buttons and an optional full-page button with a separator. Clicks on the
 * three format buttons are reported through onFormatSelected. The owner drives the selection and
 * the full-page button's state through setters. Each full-page setter stores its flag and calls
 * updateFullPageViews, which keeps the button and separator consistent. Visibility starts from the
 * fullPage XML attribute.
 */
package com.weldato.image.crop

import cropmodel.CropOrientation
import com.weldato.famileo.databinding.CropFormatPickerBinding
import com.weldato.famileo.R.styleable as StyleableRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.weldato.ui.button.OutlinedButtonWithLegend

class CropFormatPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CropFormatPickerBinding.inflate(LayoutInflater.from(context), this)

    var onFormatSelected: ((CropOrientation) -> Unit)? = null

    private var fullPageEnabled: Boolean = false
    /**
     * Read from XML while the view is being constructed, and false when the attribute is absent.
     */
    private var fullPageVisible: Boolean = readFullPageAttribute(context, attrs)

    /**
     * Property initializers and init blocks run in declaration order, so binding and both flags
     * already exist here.
     */
    init {
        updateFullPageViews()
    }

    private val formatOptions: List<FormatOption> = listOf(
        FormatOption(CropOrientation.Portrait, binding.portraitButton),
        FormatOption(CropOrientation.Landscape, binding.landscapeButton),
        FormatOption(CropOrientation.Original, binding.originalButton)
    )

    init {
        formatOptions.forEach { option ->
            option.view.setOnClickListener { view ->
                if (view is OutlinedButtonWithLegend) {
                    onFormatSelected?.invoke(option.cropType)
                }
            }
        }
    }

    private fun readFullPageAttribute(context: Context, attrs: AttributeSet?): Boolean {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.CropFormatPicker,
            0,
            0
        )
        // The value is copied out before recycle, because a TypedArray must not be read after it
        // is recycled.
        val value = typedArray.getBoolean(StyleableRes.CropFormatPicker_fullPage, false)
        typedArray.recycle()
        return value
    }

    private fun updateFullPageViews() {
        binding.fullPageButton.isVisible = fullPageVisible
        binding.fullPageSeparator.isVisible = fullPageVisible
        binding.fullPageButton.isEnabled = fullPageEnabled
        // Disabling the button also deselects it. Enabling it again does not restore the earlier
        // selection.
        if (!fullPageEnabled) {
            binding.fullPageButton.isSelected = false
        }
    }

    fun setFullPageEnabled(enabled: Boolean) {
        fullPageEnabled = enabled
        updateFullPageViews()
    }

    fun setFullPageVisible(visible: Boolean) {
        fullPageVisible = visible
        updateFullPageViews()
    }

    fun setFullPageButtonClickListener(listener: View.OnClickListener) {
        binding.fullPageButton.setOnClickListener(listener)
    }

    /**
     * Changes only the selection; visibility and enabled state are left as they are.
     */
    fun setFullPageIsSelected(selected: Boolean) {
        binding.fullPageButton.isSelected = selected
    }

    /**
     * Selects the option whose orientation matches and clears the rest. An orientation with no
     * option clears them all.
     */
    fun setSelectedCropType(cropType: CropOrientation) {
        formatOptions.forEach { option ->
            option.view.isSelected = option.cropType == cropType
        }
    }

    /**
     * Links each orientation to the button that stands for it.
     */
    class FormatOption(
        val cropType: CropOrientation,
        val view: OutlinedButtonWithLegend
    )
}
