/*
 * Rejects any edit that would leave more than one dot in the field.
 */
package com.weldato.famileo.utils

import android.text.InputFilter
import android.text.Spanned

class SingleDotInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val resultingText = buildResultingText(source, start, end, dest, dstart, dend)
        // Counting on the whole resulting text also blocks a paste like "1.2.3" into an empty
        // field.
        val dotCount = resultingText.count { it == '.' }

        return if (dotCount > 1) "" else null
    }
}
