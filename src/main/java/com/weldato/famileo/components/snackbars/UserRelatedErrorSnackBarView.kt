/*
 * Provides the content view for a Material Snackbar that shows error messages with info or warning
 * styling. setLevel picks the background, the title colour, text and icon, the close-icon tint and
 * the message colour. setErrors fills the message. The close button runs the optional
 * onCloseButtonClicked callback. The ContentViewCallback animations are empty, so the children get
 * no separate animation.
 */
package com.weldato.famileo.components.snackbars

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.weldato.famileo.databinding.UserRelatedErrorSnackBarBinding

import logging.LogLevel
import com.weldato.famileo.R.color as ColorRes
import com.weldato.famileo.R.drawable as DrawableRes
import com.weldato.famileo.R.string as StringRes

class UserRelatedErrorSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), ContentViewCallback {

    private val binding = UserRelatedErrorSnackBarBinding.inflate(LayoutInflater.from(context), this, true)
    var onCloseButtonClicked: (() -> Unit)? = null

    init {
        // Children are not clipped to this layout's padding.
        clipToPadding = false
        binding.closeButton.setOnClickListener { onCloseButtonClicked?.invoke() }
    }

    private fun applyInfoStyle() {
        setBackground(DrawableRes.infoBackground)
        applyStyle(ColorRes.infoColor, StringRes.infoText, DrawableRes.infoIcon)
        // Info tints the close icon with the title colour and uses black message text. Warning
        // uses white for both.
        setCloseIconColor(ColorRes.infoColor)
        setTextContentColor(android.R.color.black)
    }

    private fun applyStyle(colorId: Int, textId: Int, iconId: Int) {
        binding.titleText.setTextColor(ContextCompat.getColor(context, colorId))
        binding.titleText.text = context.getString(textId)
        binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(context, iconId), null, null, null,
        )
    }

    private fun applyWarningStyle() {
        setBackground(DrawableRes.warningBackground)
        applyStyle(ColorRes.warningColor, StringRes.warningText, DrawableRes.warningIcon)
        setCloseIconColor(android.R.color.white)
        setTextContentColor(android.R.color.white)
    }

    private fun setBackground(backgroundId: Int) {
        binding.container.background = ContextCompat.getDrawable(context, backgroundId)
    }

    private fun setCloseIconColor(colorId: Int) {
        binding.closeButton.setIconTintResource(colorId)
    }

    private fun setTextContentColor(colorId: Int) {
        binding.messageText.setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun setErrors(errors: List<String>) {
        // Duplicates are dropped and the messages are separated by a blank line. For example,
        // ["A", "B", "A"] becomes "A\n\nB", and an empty list clears the text.
        binding.messageText.text = errors.distinct().joinToString("\n\n")
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // nop
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // nop
    }

    fun setLevel(level: LogLevel) {
        // Each call restyles every styled part, so switching levels leaves nothing from the
        // previous style.
        when (level) {
            LogLevel.WARNING -> applyWarningStyle()
            LogLevel.INFO -> applyInfoStyle()
        }
    }
}
