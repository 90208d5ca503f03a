/*
 * Shows a label and a value as one HTML-formatted line, the label in the secondary text colour and
 * the value in the primary one, with an optional help button. The initial label, value and help
 * visibility come from styled attributes, and setTextValue re-renders the line. A help tap calls
 * the replaceable onHelpClicked lambda, which does nothing by default.
 */
package com.weldato.famileo.components

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import com.weldato.famileo.databinding.LabelValueTextViewWithHelpBinding
import app.navigation.html as parse
import com.weldato.famileo.R.color as Colors
import com.weldato.famileo.R.styleable as Styleables

class LabelValueTextViewWithHelp(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val binding = LabelValueTextViewWithHelpBinding.inflate(LayoutInflater.from(context), this)
    private var textLabel = ""
    private var textValue = ""
    private var showHelp = false
    var onHelpClicked: () -> Unit = { defaultOnHelpClick() }
    /**
     * Lazy, so each colour's hex string is looked up once, on first render.
     */
    private val labelColor = lazy { context.getHexColor(Colors.secondaryText) }
    private val valueColor = lazy { context.getHexColor(Colors.primaryText) }

    companion object {
        private fun defaultOnHelpClick() {}

        private fun LabelValueTextViewWithHelp.onHelpButtonClick() {
            this.onHelpClicked()
        }
    }

    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.LabelValueTextViewWithHelp, 0, 0).apply {
            // Each setter renders as it runs, so the text is drawn several times during init;
            // missing strings become empty.
            this@LabelValueTextViewWithHelp.setTextLabel(getString(Styleables.LabelValueTextViewWithHelp_label) ?: "")
            this@LabelValueTextViewWithHelp.setTextValue(getString(Styleables.LabelValueTextViewWithHelp_value) ?: "")
            this@LabelValueTextViewWithHelp.setShowHelp(getBoolean(Styleables.LabelValueTextViewWithHelp_showHelp, false))
            recycle()
        }

        this.renderText()
        this.updateHelpButton()
    }

    private fun setShowHelp(show: Boolean) {
        this.showHelp = show
        this.updateHelpButton()
    }

    private fun updateHelpButton() {
        // isInvisible keeps the button's space when hidden, so the layout does not shift.
        binding.helpButton.isInvisible = !showHelp
        binding.helpButton.setOnClickListener {
            this.onHelpButtonClick()
        }
    }

    private fun setTextLabel(value: String) {
        textLabel = value
        this.renderText()
    }

    fun getTextValue(): String {
        return textValue
    }

    fun setTextValue(value: String) {
        textValue = value
        this.renderText()
    }

    private fun renderText() {
        // Both parts are HTML-escaped before wrapping, so markup shows as text: a value of "<5"
        // becomes &lt;5 inside its font tag before parsing.
        binding.textView.text = "${textLabel.fontColorHex(getLabelColor())} ${textValue.fontColorHex(getValueColor())}".parse()
    }

    private fun String.fontColorHex(color: String): String {
        return "<font color=#$color>${Html.escapeHtml(this)}</font>"
    }

    private fun getLabelColor(): String {
        return labelColor.value
    }

    private fun getValueColor(): String {
        return valueColor.value
    }
}
