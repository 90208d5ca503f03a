/*
 * Builds the text a field would hold if the edit were accepted, so the filters can test the
 * outcome.
 */
package com.weldato.famileo.utils

import android.text.Spanned

fun buildResultingText(
    source: CharSequence?,
    start: Int,
    end: Int,
    dest: Spanned?,
    dstart: Int,
    dend: Int
): String {
    val newChar = source.toString().substring(start, end)

    val displayedValue = StringBuilder(dest.toString())

    // dest "1.2" with dstart = dend = 3 and source "5" gives "1.25".
    displayedValue.replace(dstart, dend, newChar)

    return displayedValue.toString()
}
