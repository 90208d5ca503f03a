/*
 * Rejects edits that would make the field start with a zero followed by anything but a dot.
 */
package com.weldato.famileo.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class LeadingZeroInputFilter : InputFilter {

    /**
     * "0", "0.5" and "50" match; "05" does not, and that edit is dropped.
     */
    private val startingWithZeroRegex = "0|(0\\..*)|([^0].*)"

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val resultingText = buildResultingText(source, start, end, dest, dstart, dend)

        if (!Pattern.matches(startingWithZeroRegex, resultingText)) return ""

        return null
    }

}
