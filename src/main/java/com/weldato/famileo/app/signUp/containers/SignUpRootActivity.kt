package com.weldato.famileo.app.signUp.containers

import android.os.Bundle
import com.weldato.famileo.R
import com.weldato.famileo.app.PhotoPickerActivity
import com.weldato.famileo.app.login.setScreenLoaderVisible

/**
 * Base of the sign-up screens, which no file holds: PhotoPickerActivity shows and hides its loader
 * while a document downloads. It holds that loader only.
 */
abstract class SignUpRootActivity : PhotoPickerActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_loader_screen)
    }

    fun showLoader() = setScreenLoaderVisible(true)

    fun hideLoader() = setScreenLoaderVisible(false)
}
