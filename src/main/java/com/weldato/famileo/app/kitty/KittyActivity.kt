package com.weldato.famileo.app.kitty

import android.os.Bundle
import com.weldato.famileo.R
import com.weldato.famileo.app.MenuActivity

/**
 * Screen that stands empty in this project: `goToKitty` of app/navigation/Navigation.kt starts it, and
 * MenuActivity treats it as one of its screens; no file describes its content. It shows the side
 * menu and its title only.
 */
class KittyActivity : MenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(getString(R.string.menu_kitty))
        hideLoader()
    }
}
