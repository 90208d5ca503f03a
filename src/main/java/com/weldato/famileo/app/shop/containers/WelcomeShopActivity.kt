/*
 * An introductory shop screen with sized title and description texts. Its validate button sets the
 * shopEnabled preference to false, opens the shop and closes itself.
 */
package com.weldato.famileo.app.shop.containers

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.weldato.famileo.R
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.largeSize
import com.weldato.famileo.utils.mediumSize
import app.navigation.goToShop

class WelcomeShopActivity : MenuActivity() {

    private fun setupTexts() {
        findViewById<TextView>(R.id.titleTextView).run {
            this.largeSize()
            text = getString(R.string.shop_welcome_title, getString(R.string.app_name))
        }

        findViewById<TextView>(R.id.descriptionTextView).run {
            this.mediumSize()
            text = getString(R.string.shop_welcome_content)
        }

        findViewById<Button>(R.id.shop_validate_button).run {
            setOnClickListener {

                /**
                 * Show the feature for real now. No more welcome screen.
                 */
                AppPreferences().shopEnabled = false

                // The preference is written before navigation, so it already holds false when the
                // shop opens.
                goToShop()
                // Finishing drops this screen from the back stack, so leaving the shop does not
                // return here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_welcome_shop)

        setActionBarTitle(getString(R.string.shop_android))
        setupTexts()
        // Nothing is loaded on this screen, so the loader is hidden as soon as the texts are set.
        hideLoader()
    }
}
