/*
 * A count badge that starts hidden and is shown only when setCount gets a non-null value. Counts
 * above 99 show "99" with an overflow dot and a 1dp start margin on the text. Other counts show
 * the number itself, with no margin and no dot.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldato.famileo.R.id as Ids
import com.weldato.famileo.R.layout as Layouts

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val badgeText: TextView
    private val overflowDot: View

    init {
        inflate(context, Layouts.badgeView, this)
        badgeText = findViewById(Ids.badgeText)
        overflowDot = findViewById(Ids.badgeOverflow)
        this.isGone = true
    }

    fun setCount(count: Int?){
        isGone = count == null
        if(count == null) return
        // Example: 150 displays as 99 plus the dot, while 99 itself takes the else branch and
        // displays plainly.
        if(count > 99){
            badgeText.text = "99"
            badgeText.setStartMarginDp(1)
            overflowDot.isVisible = true
        } else {
            badgeText.text = count.toString()
            badgeText.setStartMarginDp(0)
            overflowDot.isVisible = false
        }
    }

    private fun View.setStartMarginDp(value: Int) {
        // Converts dp to px, rounding to the nearest pixel: 1dp at density 2.625 gives 1*2.625+0.5
        // = 3.125, which truncates to 3px.
        val dpToPx = (value * resources.displayMetrics.density + 0.5f).toInt()

        val params = layoutParams as ViewGroup.MarginLayoutParams
        val top = params.topMargin
        val end = params.marginEnd
        val bottom = params.bottomMargin

        params.marginStart = dpToPx
        params.topMargin = top
        params.marginEnd = end
        params.bottomMargin = bottom

        layoutParams = params
    }
}
