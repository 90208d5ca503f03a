/*
 * A horizontal separator line with an optional text label, styled from XML attributes read in init
 * and applied once. The label is hidden when no text is given, leaving only the line. Changing any
 * attribute later has no effect, because applyAttributes runs only from init.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.weldato.famileo.databinding.SeparatorBinding
import com.weldato.famileo.R.color as ColorRes
import com.weldato.famileo.R.style as StyleRes
import com.weldato.famileo.R.styleable as StyleableRes

class Separator(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var binding = SeparatorBinding.inflate(LayoutInflater.from(context), this, true)

    private var text: String = ""

    private var textAppearance: Int = StyleRes.SeparatorLabel

    /**
     * The text and the line both default to the same separator colour unless their attributes
     * override it.
     */
    private var textColor: Int = ContextCompat.getColor(context, ColorRes.separatorLine)
    private var lineColor: Int = ContextCompat.getColor(context, ColorRes.separatorLine)

    init {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableRes.Separator, 0, 0)
        try {
            // orEmpty turns an absent text attribute into an empty string, which applyAttributes
            // treats as "no label".
            text = a.getString(StyleableRes.Separator_text).orEmpty()

            textAppearance = a.getResourceId(
                StyleableRes.Separator_textStyle,
                textAppearance
            )

            textColor = a.getColor(StyleableRes.Separator_textColor, textColor)

            lineColor = a.getColor(StyleableRes.Separator_lineColor, lineColor)
        } finally {
            a.recycle()
        }

        applyAttributes()
    }

    private fun applyAttributes() {
        binding.labelTextView.apply {
            // The text appearance is applied before setTextColor, so an explicit textColor wins
            // over any colour the appearance style sets.
            TextViewCompat.setTextAppearance(
                this,
                textAppearance
            )

            setTextColor(textColor)
            this.text = this@Separator.text
            isVisible = this@Separator.text.isNotEmpty()
        }

        binding.line.setBackgroundColor(lineColor)
    }
}
