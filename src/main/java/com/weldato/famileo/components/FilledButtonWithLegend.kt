/*
 * A button paired with a legend text, both set up from the FilledButtonWithLegend styled
 * attributes. The icon goes on the button, and the legend string becomes both the visible label
 * and the button's content description. Enabled and activated states are pushed to both child
 * views together, and the control starts activated.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.databinding.FilledButtonWithLegendBinding
import com.weldato.famileo.R.styleable as Styleables

class FilledButtonWithLegend @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = FilledButtonWithLegendBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(context, attrs)
        setIsActivated(true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, Styleables.FilledButtonWithLegend, 0, 0).apply {
            binding.button.setIcon(getDrawable(Styleables.FilledButtonWithLegend_icon))

            val legendText = getString(Styleables.FilledButtonWithLegend_legend)
            binding.legendTextView.text = legendText
            binding.button.contentDescription = legendText

            recycle()
        }
    }

    /**
     * Forwards to the two children without calling super, so this layout's own enabled flag is
     * left unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
        binding.legendTextView.isEnabled = enabled
    }

    fun setIsActivated(activated: Boolean) {
        binding.button.isActivated = activated
        binding.legendTextView.isActivated = activated
    }
}
