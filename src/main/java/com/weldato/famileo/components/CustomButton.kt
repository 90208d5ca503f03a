package com.weldato.famileo.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.weldato.famileo.R.color as Colors
import com.weldato.famileo.R.drawable as Drawables
import com.weldato.famileo.R.style as Styles

class CustomButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    /**
     * Apply the custom style based on enabled and highlighted states.
     */
    fun applyState(enabled: Boolean, highlighted: Boolean) {
        // Drawables and colors are fetched again on every call. Only the ones chosen below are
        // applied.
        val enabledBackground: Drawable? = ResourcesCompat.getDrawable(resources, Drawables.buttonBackground, null)
        val disabledBackground: Drawable? = ResourcesCompat.getDrawable(resources, Drawables.buttonBackground, null)
        val highlightedBackground: Drawable? = ResourcesCompat.getDrawable(resources, Drawables.buttonBackgroundHighlighted, null)
        val enabledTextColor: Int = ResourcesCompat.getColor(resources, Colors.primaryText, null)
        val disabledTextColor: Int = ResourcesCompat.getColor(resources, Colors.disabledText, null)
        val highlightedTextColor: Int = ResourcesCompat.getColor(resources, android.R.color.white, null)

        // Set clickable state
        this.setClickable(enabled)
        // Set background
        background = when {
            // Highlighted wins over enabled, as it does for the text appearance below.
            highlighted -> highlightedBackground
            enabled -> enabledBackground
            else -> disabledBackground
        }

        // Set text appearance
        TextViewCompat.setTextAppearance(this, if (highlighted) Styles.buttonTextHighlighted else Styles.buttonText)

        // The text color is set after the appearance call, so this color is the one left in place.
        // Highlighted again takes priority over enabled.
        setTextColor(
            when {
                highlighted -> highlightedTextColor
                enabled -> enabledTextColor
                else -> disabledTextColor
            }
        )
    }
}
