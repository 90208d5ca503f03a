/*
 * A badge that stays hidden until setCount is first called, then shows the count. Counts above 99
 * are capped at "99", with a separate plus text view shown beside it. setStartMargin converts dp
 * to pixels to shift the number slightly when the plus is shown.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.databinding.PostCountViewBinding

class PostCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PostCountViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // All three badge views start as GONE, so nothing appears until a count is set.
        setViewsVisible(false)
    }

    private fun setViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.countBackground.visibility = visibility
        binding.infoTextView.visibility = visibility
        binding.infoPlusTextView.visibility = visibility
    }

    private fun setStartMargin(textView: View, dp: Int) {
        val scale: Float = textView.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, so 1dp at density 2.75 gives
        // 3.25 and then 3px.
        val outValue = dp * scale + 0.5f

        val layoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams

        // The other margins are read and written back unchanged, and only the start margin
        // changes. Reassigning layoutParams makes the view take the new margin.
        val top = layoutParams.topMargin
        val end = layoutParams.marginEnd
        val bottom = layoutParams.bottomMargin

        layoutParams.marginStart = outValue.toInt()
        layoutParams.topMargin = top
        layoutParams.marginEnd = end
        layoutParams.bottomMargin = bottom

        textView.layoutParams = layoutParams
    }

    fun setCount(count: Int) {
        setViewsVisible(true)
        // For example, 100 shows "99" with the plus and a 1dp nudge, while 99 shows "99" alone
        // with no nudge. Zero and negative counts are shown as they are.
        if (count > 99) {
            binding.infoTextView.text = "99"
            setStartMargin(binding.infoTextView, 1)
            binding.infoPlusTextView.visibility = View.VISIBLE
        } else {
            binding.infoTextView.text = count.toString()
            setStartMargin(binding.infoTextView, 0)
            binding.infoPlusTextView.visibility = View.GONE
        }
    }
}
