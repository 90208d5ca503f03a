/*
 * A settings screen with one switch that stores the accessibility preference and, on every change,
 * reapplies the text sizes of its info, title and subtitle views and asks the menu view model to
 * refresh its text size.
 */
package com.weldato.famileo.app

import app.ViewIds
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.largeSize
import com.weldato.famileo.utils.mediumSize

class AccessibilityActivity : com.weldato.famileo.app.MenuActivity() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(com.weldato.famileo.R.layout.activity_accessibility)
        setActionBarTitle(getString(com.weldato.famileo.R.string.accessibility_title))
        setupToggle()
        hideLoader()
    }

    private fun setupToggle() {
        // Applying the sizes before the listener is set makes the screen match the stored
        // preference as soon as it opens, not only after the first toggle.
        bindInfoViews()
        val toggle = findViewById<android.widget.Switch>(ViewIds.accessibilitySwitch)
        toggle.isChecked = AppPreferences().accessibilityEnabled
        toggle.setOnCheckedChangeListener { _, enabled ->
            AppPreferences().accessibilityEnabled = enabled
            // The preference is written before rebinding, so the size helpers and the view model
            // see the new value.
            bindInfoViews()
        }
    }

    private fun bindInfoViews() {
        val infoText = findViewById<android.widget.TextView>(ViewIds.info)
        infoText.mediumSize()

        val titleText = findViewById<android.widget.TextView>(ViewIds.titleTextView)
        titleText.largeSize()

        val subtitleText = findViewById<android.widget.TextView>(ViewIds.subtitle)
        subtitleText.mediumSize()

        menuViewModel.refreshTextSize()
    }
}
