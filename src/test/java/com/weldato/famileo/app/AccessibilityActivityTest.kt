/*
 * Checks that the accessibility switch on AccessibilityActivity writes
 * AppPreferences.accessibilityEnabled and enlarges the subtitle text. A second click must restore
 * both the preference and the exact original size.
 */
package com.weldato.famileo.app

import android.widget.Switch
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The accessibility switch stores the choice and resizes the screen's texts. */
@RunWith(RobolectricTestRunner::class)
class AccessibilityActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        // The preference outlives the test, so it is put back to off for the tests that follow.
        AppPreferences().accessibilityEnabled = false
    }

    @Test
    fun switchStoresTheChoiceAndAppliesLargeOrNormalTextSizes() {
        // Starting from off makes the measured size the normal one.
        AppPreferences().accessibilityEnabled = false
        val activity = Robolectric.buildActivity(AccessibilityActivity::class.java).setup().get()
        val subtitle = activity.findViewById<TextView>(R.id.subtitle)
        // Captured before any click, as the baseline both later checks compare against.
        val normal = subtitle.textSize

        activity.findViewById<Switch>(R.id.accessibilitySwitch).performClick()
        assertTrue(AppPreferences().accessibilityEnabled)
        assertTrue(subtitle.textSize > normal)

        activity.findViewById<Switch>(R.id.accessibilitySwitch).performClick()
        assertEquals(false, AppPreferences().accessibilityEnabled)
        // Exact equality: turning the switch off must restore the original pixel size, not an
        // approximation.
        assertEquals(normal, subtitle.textSize)
    }
}
