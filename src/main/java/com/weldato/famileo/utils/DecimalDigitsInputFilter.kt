/*
 * Rejects an edit when the resulting text would have more than count digits after its dot.
 */
package com.weldato.famileo.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class DecimalDigitsInputFilter(private val count: Int) : InputFilter {
    /**
     * With count 2 this is \d*\.\d{3,}, which matches "1.234" and rejects that edit, while "1.23"
     * passes.
     */
    private val digitsRegex = "\\d*\\.\\d{${count + 1},}"

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val resultingText = buildResultingText(source, start, end, dest, dstart, dend)

        return if (Pattern.matches(digitsRegex, resultingText)) "" else null
    }

}
