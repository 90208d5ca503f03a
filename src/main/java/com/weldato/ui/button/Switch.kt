/*
 * Wraps a MaterialSwitch and an optional caption below it, setting the text and thumb from XML
 * attributes. The control starts activated. Deactivating it dims both children and also stops the
 * switch from being clicked. Callers reach the inner switch through materialSwitch to read or
 * listen to its checked state.
 */
package com.weldato.ui.button

import com.weldato.famileo.R.styleable as StyleableRes
import com.weldato.famileo.databinding.SwitchBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.materialswitch.MaterialSwitch

class Switch(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = SwitchBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val context = context
    private val attributes = attrs

    init {
        readAttributes()
        // This must follow readAttributes so the switch starts clickable and activated whatever
        // the XML says.
        setIsActivated(true)
    }

    private fun readAttributes() {
        val typedArray = context.obtainStyledAttributes(
            attributes,
            StyleableRes.Switch,
            0,
            0
        )

        val captionText = typedArray.getString(StyleableRes.Switch_switchBelowText)
        binding.switchBelowTextView.text = captionText
        // The caption is hidden when the attribute is absent, but a later setIsVisible(true) shows
        // it even when it is empty.
        binding.switchBelowTextView.isVisible = captionText != null
        binding.materialSwitch.text = typedArray.getString(StyleableRes.Switch_switchText)
        binding.materialSwitch.thumbDrawable = typedArray.getDrawable(StyleableRes.Switch_switchThumb)

        typedArray.recycle()
    }

    val materialSwitch: MaterialSwitch get() = binding.materialSwitch

    fun setIsActivated(activated: Boolean) {
        binding.materialSwitch.isActivated = activated
        // Activation also controls clicks, so a deactivated switch ignores taps instead of just
        // looking dimmed.
        binding.materialSwitch.isClickable = activated
        binding.switchBelowTextView.isActivated = activated
    }

    fun setIsVisible(visible: Boolean) {
        binding.materialSwitch.isVisible = visible
        binding.switchBelowTextView.isVisible = visible
    }
}
