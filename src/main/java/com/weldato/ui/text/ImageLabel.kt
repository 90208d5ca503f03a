/*
 * A label made of an icon and a text, both set once from XML attributes. The icon gets equal
 * padding on every side.
 */
package com.weldato.ui.text

import com.weldato.famileo.R.styleable as StyleableRes
import com.weldato.famileo.databinding.ImageLabelBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class ImageLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * This must be declared above init, because readAttributes runs from init and would otherwise
     * see it still null.
     */
    private val attributes = attributeSet

    private val binding = ImageLabelBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {

        readAttributes()
    }

    private fun readAttributes() {
        val array = context.obtainStyledAttributes(
            attributes,
            StyleableRes.ImageLabel,
            0,
            0
        )

        val labelText = array.getString(StyleableRes.ImageLabel_labelText)
        val labelIcon = array.getDrawable(StyleableRes.ImageLabel_labelIcon)
        // The padding defaults to 0 and is applied equally on every side, so a 12px value gives
        // 12px on all four.
        val labelIconPadding = array.getDimensionPixelSize(StyleableRes.ImageLabel_labelIconPadding, 0)

        binding.text.text = labelText
        binding.icon.setImageDrawable(labelIcon)
        binding.icon.setPadding(labelIconPadding, labelIconPadding, labelIconPadding, labelIconPadding)

        array.recycle()
    }
}
