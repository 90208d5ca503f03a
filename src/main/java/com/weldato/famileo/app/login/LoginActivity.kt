package com.weldato.famileo.app.login

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.weldato.famileo.R
import com.weldato.famileo.app.PhotoPickerActivity

/**
 * Screen that stands empty in this project: `goToLogin` of app/navigation/Navigation.kt starts it,
 * and PhotoPickerActivity shows and hides its loader while a document downloads; no file describes
 * its form. It shows its label (manifest) and that loader only.
 */
class LoginActivity : PhotoPickerActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_loader_screen)
    }

    fun showLoader() = setScreenLoaderVisible(true)

    fun hideLoader() = setScreenLoaderVisible(false)
}

/** The loader of layout activity_loader_screen (the plain login and sign-up screens). */
internal fun PhotoPickerActivity.setScreenLoaderVisible(visible: Boolean) {
    findViewById<ProgressBar>(R.id.loader).visibility = if (visible) View.VISIBLE else View.GONE
}
