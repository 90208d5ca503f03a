/*
 * Wraps a Material TextInputLayout, an InputEditText and two text views (a counter and a helper)
 * in one ConstraintLayout, set up from XML attributes. The init block reads the attributes into
 * fields, recycles the TypedArray, and then runs setupViews once. setupViews applies the length
 * limit, counter, helper text, input type and hint. When the counter is enabled, a TextWatcher
 * recomputes the remaining characters after every edit. Public methods can later change the hint,
 * helper text and style, and setTextWithoutLimit lifts the length limit for a single setText.
 */
package com.weldato.famileo.components.textfield

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.weldato.famileo.components.InputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.databinding.TextInputLayoutCustomBinding
import extensions.style
import com.weldato.famileo.R.color as ColorRes
import com.weldato.famileo.R.styleable as StyleableRes

/**
 * The overloads let the view be built from code or inflated from XML, but the attributes are read
 * with no default style.
 */
class TextInputLayoutCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Passing this as the parent adds the inflated views as children of this layout.
     */
    private val binding = TextInputLayoutCustomBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Init always overwrites the 0, and -1 then means the attribute was absent and there is no
     * limit.
     */
    private var maxLength: Int = 0
    private var hint: String? = null
    private var counterEnabled: Boolean = false
    private var helperText: String? = null
    private var helperEnabled: Boolean = false
    /**
     * -1 keeps the edit text's own input type.
     */
    private var inputType: Int = -1

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.TextInputLayoutCustom,
            0, 0
        ).apply {
            try {

                maxLength =
                    getInt(StyleableRes.TextInputLayoutCustom_maxLength, -1)
                hint = getString(StyleableRes.TextInputLayoutCustom_hint)
                counterEnabled = getBoolean(StyleableRes.TextInputLayoutCustom_counterEnabled, false)
                helperText = getString(StyleableRes.TextInputLayoutCustom_helperText)
                helperEnabled = getBoolean(StyleableRes.TextInputLayoutCustom_helperEnabled, false)
                inputType = getInt(StyleableRes.TextInputLayoutCustom_inputType, -1)
            } finally {
                // Recycling in finally releases the TypedArray even if one of the reads throws.
                recycle()
            }
        }

        // This runs after the reads, so setupViews sees the attribute values.
        setupViews()
    }

    val inputEditText: InputEditText
        get() = binding.inputEditText

    val inputLayout: TextInputLayout
        get() = binding.textInputLayout

    private fun removeMaxLength() {
        inputEditText.removeMaxLength()
    }

    /**
     * This reapplies the attribute value, and setTextWithoutLimit uses it to restore the limit
     * after removeMaxLength.
     */
    private fun applyMaxLength() {
        inputEditText.setMaxLength(maxLength)
    }

    private fun setupViews() {
        binding.run {
            /** Setup TextInputLayout **/
            /** (1) Counter */
            if (maxLength != -1) {
                textInputLayout.run {
                    // The Material counter maximum is set even when the custom counter below stays
                    // hidden.
                    counterMaxLength = maxLength
                }

                applyMaxLength()

                if (counterEnabled) {
                    counter.visibility = View.VISIBLE
                    // The first value is the limit itself, and updateCounter replaces it after the
                    // first text change.
                    counter.text = maxLength.toString()

                    // afterTextChanged recounts the whole text, so edits of any size keep the
                    // counter right.
                    binding.inputEditText.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            updateCounter()
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                }
            }

            /** (2) Helper */
            if (!this@TextInputLayoutCustom.helperText.isNullOrBlank()) {
                // Only a non-blank attribute makes the helper visible here.
                helperText.visibility = View.VISIBLE
                helperText.text = this@TextInputLayoutCustom.helperText
            }

            /** Setup InputEditText **/
            /** (1) Input type */
            if (inputType != -1)
                binding.inputEditText.inputType = inputType

            // This is set unconditionally, so a missing hint attribute gives a null hint.
            textInputLayout.hint = hint
        }
    }

    /** Updates the counter with the number of remaining characters,
     * shown in the error colour when the limit is exceeded
     */
    @SuppressLint("SetTextI18n")
    private fun updateCounter() {

        // Null text counts as zero characters.
        val count = binding.inputEditText.text?.length ?: 0
        // For example, with maxLength 10, seven characters show 3 in colorNormal and twelve
        // characters show -2 in colorError.
        binding.counter.text = (maxLength - count).toString()
        binding.counter.setTextColor(
            ContextCompat.getColor(
                context,
                if (count > maxLength) ColorRes.colorError else ColorRes.colorNormal
            )
        )
    }

    /**
     * Leading and trailing whitespace is dropped from the returned copy only, and the field keeps
     * its text.
     */
    fun getTrimmedText() = binding.inputEditText.text.toString().trim()

    fun applyStyle(context: Context) {
        inputEditText.style(context)
        inputLayout.defaultHintTextColor = ContextCompat.getColorStateList(context, ColorRes.colorHint)
        // The counter is hidden even when counterEnabled was set, while the watcher keeps updating
        // its hidden text.
        binding.counter.visibility = View.GONE
    }

    /**
     * Permet de cacher le helper text.
     */
    fun hideHelperText() {
        binding.helperText.visibility = View.GONE
    }

    /**
     * permet de modifier le helper text
     * @param maxLines: permet de modifié la taille max du texte
     */
    fun setHelperText(text: String, maxLines: Int = 1) {
        // Visibility is left as is, so after hideHelperText the new text stays hidden.
        binding.helperText.text = text
        binding.helperText.maxLines = maxLines
    }

    /**
     * permet de modifier le texte du hint
     */
    fun setHint(hint: String) {
        // This replaces the hint taken from the attribute in setupViews.
        binding.textInputLayout.hint = hint
    }

    /**
     * permet de set un texte sans avoir la limitation de caractères.
     */
    fun setTextWithoutLimit(text: String?) {
        // Null leaves both the current text and the limit unchanged.
        if (text != null) {
            // The limit is removed just before setText and reapplied right after, so only this
            // text bypasses it and later typing is limited again.
            removeMaxLength()
            inputEditText.setText(text)
            applyMaxLength()
        }
    }
}
