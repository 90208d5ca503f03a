/*
 * Drops any insertion that contains a UTF-16 surrogate, which covers every character outside the
 * Basic Multilingual Plane.
 */
package com.weldato.famileo.utils

import android.text.InputFilter
import android.text.Spanned

class SurrogateCharInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // A null source has nothing to check, so the edit is kept.
        if (source == null) return null
        for (i in start until end) {
            if (Character.getType(source[i]) == Character.SURROGATE.toInt()) {
                // Reject input containing surrogate characters (e.g. emojis)
                return ""
            }
        }
        // Only the inserted range is checked; text already in dest is not.
        return null
    }
}
