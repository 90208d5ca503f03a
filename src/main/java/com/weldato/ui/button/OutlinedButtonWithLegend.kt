/*
 * A compound control that pairs an outlined button with a text label beneath it, and both are
 * configured once from XML attributes. The same text is used for the label and for the button's
 * accessibility description.
 */
package com.weldato.ui.button

import com.weldato.famileo.R.styleable as StyleableRes
import com.weldato.famileo.databinding.OutlinedButtonWithLegendBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class OutlinedButtonWithLegend @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val binding = OutlinedButtonWithLegendBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        readAttributes(context, attributeSet)
    }

    private fun readAttributes(context: Context, set: AttributeSet?) {
        val array = context.theme.obtainStyledAttributes(
            set,
            StyleableRes.OutlinedButtonWithLegend,
            0,
            0
        )

        // Without the buttonIcon attribute this is null, so the button shows no icon.
        binding.button.icon = array.getDrawable(StyleableRes.OutlinedButtonWithLegend_buttonIcon)
        val text = array.getString(StyleableRes.OutlinedButtonWithLegend_buttonText)
        binding.label.text = text
        // Screen readers announce the legend text, because the button itself carries no visible
        // text here.
        binding.button.contentDescription = text

        array.recycle()
    }

    /**
     * Only the inner button and label change state; super is not called, so the container's own
     * enabled flag stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
        binding.label.isEnabled = enabled
    }
}
