/*
 * A ConstraintLayout that shows a styled text line and an icon button, each of which can open a
 * MessageDialog built from a title and a message. The constructor reads the BlockInfo XML
 * attributes into private fields, falling back to default resources and empty strings. Only then
 * does it call bindViews, which copies those fields onto the inflated views once. The show
 * listener set through setOnShowListener is read only when showDialog runs, so it may be set after
 * construction.
 */
package com.weldato.image.photoMontage

import dialog.MessageDialog
import com.weldato.famileo.R.color as ColorRes
import com.weldato.famileo.R.styleable as StyleableRes
import com.weldato.famileo.R.drawable as DrawableRes
import com.weldato.famileo.R.style as StyleRes
import com.weldato.famileo.databinding.BlockInfoBinding
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

class BlockInfo(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot set to true, so the binding's views become children of this
     * layout.
     */
    private val binding = BlockInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When true, the text is underlined and also opens the dialog; the button opens it either way.
     */
    private var isTextClickable: Boolean = false
    private var text: String = ""
    private var message: String = ""
    private var title: String = ""
    private var textAppearance = StyleRes.defaultTextAppearance
    private var textColor = ContextCompat.getColor(context, ColorRes.defaultTextColor)
    private var backgroundColor = ContextCompat.getColor(context, ColorRes.defaultBackgroundColor)
    private var iconRes = DrawableRes.defaultIcon

    private var onShowListener: DialogInterface.OnShowListener? = null

    init {
        // With defStyleAttr and defStyleRes set to 0, only the XML attributes and the theme are
        // resolved. Each read takes the field's current value as its default, so a missing
        // attribute keeps the defaults set above.
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.BlockInfo,
            0,
            0
        ).apply {
            try {
                isTextClickable = getBoolean(StyleableRes.BlockInfo_clickable, false)
                // getString returns null for an absent attribute, and the let skips the assignment
                // so the field stays an empty string.
                getString(StyleableRes.BlockInfo_message)?.let { this@BlockInfo.message = it }
                getString(StyleableRes.BlockInfo_text)?.let { this@BlockInfo.text = it }
                getString(StyleableRes.BlockInfo_title)?.let { this@BlockInfo.title = it }
                textAppearance =
                    getResourceId(StyleableRes.BlockInfo_textAppearance, textAppearance)
                textColor = getColor(StyleableRes.BlockInfo_textColor, textColor)
                backgroundColor = getColor(StyleableRes.BlockInfo_backgroundColor, backgroundColor)
                iconRes = getResourceId(StyleableRes.BlockInfo_iconRes, iconRes)
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                recycle()
            }
        }
        // Must follow the attribute reads, because bindViews copies the fields as they are at this
        // point.
        bindViews()
    }

    private fun bindViews() {
        with(binding) {
            textView.apply {
                TextViewCompat.setTextAppearance(this, textAppearance)
                setTextColor(textColor)
                // The qualified this@BlockInfo is needed because inside apply, text names the
                // TextView's own property.
                text = this@BlockInfo.text
                if (isTextClickable) {
                    underline(this)
                    setOnClickListener {
                        showDialog()
                    }
                }
            }
            button.apply {
                setBackgroundColor(backgroundColor)
                // If the drawable cannot be loaded, the button keeps whatever icon it already has.
                AppCompatResources.getDrawable(context, iconRes)?.let {
                    icon = it
                }
                setOnClickListener {
                    showDialog()
                }
            }
        }
    }

    private fun underline(textView: TextView) {
        textView.apply {
            // ORing in the flag keeps any paint flags that are already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Each call builds a new dialog from the current title, message and listener.
     */
    fun showDialog() {
        MessageDialog(
            context = context,
            title = title,
            message = message,
            onShowListener = onShowListener
        ).show()
    }

    fun setOnShowListener(onShowListener: DialogInterface.OnShowListener?) {
        this.onShowListener = onShowListener
    }
}
