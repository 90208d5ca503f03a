/*
 * Introduces the shop before first use. It sets the toolbar title, fills the welcome and
 * disclaimer texts and records a screen view. Its start button turns off the shopEnabled
 * preference, opens the shop and closes this screen.
 */
package com.weldato.famileo.app.shop

import android.os.Bundle
import android.view.LayoutInflater
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.databinding.ActivityWelcomeShopBinding
import app.navigation.goToShop
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.R.string as StringR

class WelcomeShopActivity : BaseActivity<ActivityWelcomeShopBinding>() {

    //PROPERTIES

    override var isToolbarVisible: Boolean = true

    override val bindingInflater: (LayoutInflater) -> ActivityWelcomeShopBinding
        get() = ActivityWelcomeShopBinding::inflate
    // END PROPERTIES

    // region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleOnly(getString(StringR.title_shop_welcome))
        setupViews()
        recordScreenView()
    }

    private fun setupViews() {
        viewBinding.apply {
            tvMessage.text = getString(StringR.message_welcome_shop, getString(StringR.app_name))
            tvDisclaimer.text = getString(StringR.disclaimer_welcome_shop)
            buttonStart.setOnClickListener {
                AppPreferences().shopEnabled = false
                goToShop()
                // Finishing removes this screen from the back stack, so backing out of the shop
                // does not land here again.
                finish()
            }
        }
    }
    // end region
}
