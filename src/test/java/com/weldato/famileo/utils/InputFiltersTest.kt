/*
 * Checks the text input filters and buildResultingText with hand-made edits, running under a plain
 * Application instead of the manifest's.
 */
package com.weldato.famileo.utils

import android.app.Application
import android.text.InputFilter
import android.text.SpannedString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputFiltersTest {
    /** Types [typed] at the end of [current]: true when the filter keeps the edit. */
    private fun InputFilter.accepts(current: String, typed: String): Boolean =
        filter(typed, 0, typed.length, SpannedString(current), current.length, current.length) == null

    @Test
    fun resultingTextReplacesTheEditedRange() {
        // Appending 5 to 1.2 gives 1.25. The second call replaces .2 (dest 1 to 3) with source 1
        // to 2, which is 9, giving 19.
        assertEquals("1.25", buildResultingText("5", 0, 1, SpannedString("1.2"), 3, 3))
        assertEquals("19", buildResultingText("x9", 1, 2, SpannedString("1.2"), 1, 3))
    }

    @Test
    fun decimalDigitsLimitsTheDecimals() {
        val filter = DecimalDigitsInputFilter(2)
        // With two decimals, 1.23 is accepted, 1.234 is rejected, and 1234 is accepted as it has
        // no dot.
        assertEquals(listOf(true, false, true), listOf(filter.accepts("1.2", "3"), filter.accepts("1.23", "4"), filter.accepts("123", "4")))
    }

    @Test
    fun leadingZeroOnlyBeforeADot() {
        val filter = LeadingZeroInputFilter()
        // 05 is rejected, while 0., a lone 0 and 50 are kept.
        assertEquals(listOf(false, true, true, true), listOf(filter.accepts("0", "5"), filter.accepts("0", "."), filter.accepts("", "0"), filter.accepts("5", "0")))
    }

    @Test
    fun singleDotRejectsASecondDot() {
        val filter = SingleDotInputFilter()
        assertEquals(listOf(true, false), listOf(filter.accepts("1", "."), filter.accepts("1.2", ".")))
    }

    @Test
    fun surrogateCharsAreRejected() {
        val filter = SurrogateCharInputFilter()
        // é is one char and passes; b followed by a surrogate pair is rejected as a whole.
        assertEquals(listOf(true, false), listOf(filter.accepts("a", "é"), filter.accepts("a", "b\uD83D\uDE00")))
    }
}
