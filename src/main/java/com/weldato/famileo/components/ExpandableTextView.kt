/*
 * A text block that shows either a full text view or a line-limited ellipsized view with an expand
 * control. bind sets the text and line limit, then either shows the full text at once or waits for
 * a pre-draw pass. Once both the ellipsized view and the expand view have layouts, it checks
 * whether the text is ellipsized and, if so, wires clicks to expand it. It also sizes the expand
 * control to one line's height. Expanding switches to the full view and runs the bound callback.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.weldato.famileo.databinding.ExpandableTextViewBinding
import ui.isEllipsized

class ExpandableTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = ExpandableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var text: String = ""
    private var expanded: Boolean = false
    /**
     * Must be set through bind before any expand click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: () -> Unit

    companion object {
        private fun ExpandableTextView.onExpandClick() {
            this.expandText()
        }

        private fun ExpandableTextView.onEllipsizedClick() {
            this.expandText()
        }

        private fun ExpandableTextView.setupExpansion() {
            val textViewEllipsized = binding.textViewEllipsized
            // When the text is cut off, both views are wired to expand and the ellipsized group
            // stays visible; text that fits within the limit goes straight to the full view.
            if (isEllipsized(textViewEllipsized, getMaxLines())) {
                binding.textViewEllipsized.setOnClickListener {
                    this.onEllipsizedClick()
                }

                binding.textViewExpand.setOnClickListener {
                    this.onExpandClick()
                }

                this.setExpandedState(false)
            } else {
                this.setExpandedState(true)
            }
        }

        private fun ExpandableTextView.observeEllipsizedLayout() {
            val textViewEllipsized = binding.textViewEllipsized
            textViewEllipsized.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the height is computed only on the first layout pass.
                    textViewEllipsized.getViewTreeObserver().removeOnGlobalLayoutListener(this)

                    val textViewExpandLayout = binding.textViewExpandLayout
                    textViewExpandLayout.layoutParams = (textViewExpandLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Gives the height of one line: an ellipsized view 180px tall at 3 lines
                        // gives a 60px expand area.
                        this.height = binding.textViewEllipsized.height / getMaxLines()
                    }

                    binding.textViewExpandLayout.requestLayout() // Force re-layout
                }
            })
        }

        /**
         * Floored at 1 so the height division above never divides by zero.
         */
        private fun ExpandableTextView.getMaxLines(): Int = binding.textViewEllipsized.maxLines.coerceAtLeast(1)
    }

    /**
     * With expand true, measuring is skipped and the full text is shown directly.
     */
    fun bind(text: String, expand: Boolean, maxLines: Int, callback: () -> Unit) {
        this.setTextContent(text, maxLines)
        this.expanded = false
        this.callback = callback

        if (expand) {
            this.setExpandedState(true)
        } else {
            this.waitForLayout()
        }
    }

    private fun setTextContent(text: String, maxLines: Int) {
        this.text = text
        binding.textViewFull.text = text
        binding.textViewEllipsized.text = text
        binding.textViewEllipsized.maxLines = maxLines
    }

    private fun setExpandedState(expanded: Boolean) {
        this.expanded = true
        binding.textViewFull.isVisible = expanded
        binding.groupEllipsized.isVisible = !expanded
    }

    private fun waitForLayout() {
        try {
            binding.textViewEllipsized.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (!expanded) {
                        val layout = binding.textViewEllipsized.layout
                        val expandLayout = binding.textViewExpand.layout
                        // Returning true lets this frame draw and keeps the listener for the next
                        // pass, until both layouts exist.
                        if (layout == null || expandLayout == null) {
                            return true
                        }

                        try {
                            binding.textViewEllipsized.viewTreeObserver.removeOnPreDrawListener(this)
                            setupExpansion()
                            observeEllipsizedLayout()
                        } catch (throwable: Exception) {
                            timber.log.Timber.d(throwable, "removeOnPreDrawListener error: ${throwable.message}")
                        }
                    }
                    return true
                }
            })
        } catch (throwable: Exception) {
            timber.log.Timber.d(throwable, "add TextView listeners error: ${throwable.message}")
        }
    }

    private fun expandText() {
        this.setExpandedState(true)
        callback()
    }
}
