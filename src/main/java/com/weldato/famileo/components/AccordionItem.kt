/*
 * A collapsible row whose title is read from the AccordionItem styled attribute at inflation.
 * Tapping the title toggles expansion, and setContent supplies the body text plus an optional
 * listener. Expanding shows the content text and turns the title arrow to 90 degrees; collapsing
 * turns it back to 0. The listener receives the view's tag after each toggle.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.weldato.famileo.databinding.AccordionItemBinding
import com.weldato.famileo.R.styleable as Styleables

class AccordionItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = AccordionItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var isExpanded = false
    private var onExpanded: ((Any) -> Unit)? = null

    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.AccordionItem, 0, 0).apply {
            val title = try {
                getString(Styleables.AccordionItem_title)
            } finally {
                // Recycled in finally so the typed array is released even if reading the title
                // throws.
                recycle()
            }
            bind(binding, title)
        }
    }

    companion object

    fun setExpanded(expanded: Boolean) {
        // Only an actual change touches the views, so setting the current state again does
        // nothing.
        if (isExpanded != expanded) {
            isExpanded = expanded
            updateVisibility(binding)
        }
    }

    private fun updateVisibility(binding: AccordionItemBinding) {
        binding.contentTextView.isVisible = isExpanded
        binding.titleImageView.animateArrow()
    }

    private fun ImageView.animateArrow() {
        this.animate().setDuration(0).rotation(if (isExpanded) 90f else 0f).start()
    }

    private fun bind(binding: AccordionItemBinding, title: String?) {
        binding.titleTextView.text = title
        binding.titleLayout.setOnClickListener { onTitleClick() }
    }

    private fun onTitleClick() {
        setExpanded(!isExpanded)
        onExpanded?.invoke(tag)
    }

    fun setContent(content: String, onExpanded: ((tag: Any) -> Unit)?) {
        binding.contentTextView.text = content
        this.onExpanded = onExpanded
    }
}
