/*
 * A Tip whose description text scrolls inside a content area capped at 350 pixels tall. Its
 * vertical scrollbar has a fade duration of 0, so it stays shown. constrainMaxHeight takes raw
 * pixels, so the cap does not scale with screen density.
 */
package com.weldato.famileo.components

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet

class ScrollingTip(context: Context, attrs: AttributeSet?) : Tip(context, attrs) {

    init {
        binding.descriptionTextView.movementMethod = ScrollingMovementMethod()

        binding.contentView.apply {
            isVerticalScrollBarEnabled = true
            scrollBarFadeDuration = 0
        }

        ConstraintSet().apply {
            clone(binding.container)
            constrainMaxHeight(binding.contentView.id, 350)
            applyTo(binding.container)
        }
    }
}
