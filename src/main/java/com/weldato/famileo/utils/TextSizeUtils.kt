/*
 * Sets a TextView's size from a TextSize level, adding 2 sp when accessibility is enabled in the
 * preferences.
 */
package com.weldato.famileo.utils

import android.util.TypedValue
import android.widget.TextView

private fun getLargeTextOffset(): Float {
    // A new AppPreferences is read on each call, so the current stored setting applies.
    return if (AppPreferences().accessibilityEnabled)
        2f
    else
        0f
}

private fun TextView.applyTextSize(sizeSp: Float) {
    // Medium with accessibility on gives 14 + 2 = 16 sp, the same as Large without it.
    val size = sizeSp + getLargeTextOffset()
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

fun TextView.veryLargeSize() {
    applyTextSize(TextSize.VeryLarge.getSizeSp())
}

fun TextView.largeSize() {
    applyTextSize(TextSize.Large.getSizeSp())
}

fun TextView.mediumSize() {
    applyTextSize(TextSize.Medium.getSizeSp())
}

fun TextView.smallSize() {
    applyTextSize(TextSize.Small.getSizeSp())
}

fun TextView.verySmallSize() {
    applyTextSize(TextSize.VerySmall.getSizeSp())
}
