/*
 * Sign-up landing screen whose button routes by the family member count passed in the intent. A
 * count of zero leads to entering personal names; any other value leads to profile resolution.
 * Back presses are intercepted and also lead to profile resolution instead of closing the screen.
 * The description is rendered from an HTML string.
 */
package com.weldato.famileo.app.signUp.containers

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import base.BindingActivity
import com.weldato.famileo.databinding.ActivitySignUpLandingBinding
import extensions.startResolvePersonalActivity
import extensions.startResolveProfileActivity
import extras.ExtraKey as IntentExtra
import com.weldato.famileo.R.string as StringR
import app.navigation.html

class SignUpLandingActivity : BindingActivity<ActivitySignUpLandingBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivitySignUpLandingBinding
        get() = ActivitySignUpLandingBinding::inflate

    // Region init
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackHandler()
        setContentView(viewBinding.root)
        setupButton()
        setupDescription()
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    startResolveProfileActivity()
                }
            }
        )
    }

    private fun setupDescription() {
        viewBinding.tvDescription.text = getString(StringR.connexion_description).html()
    }

    private fun setupButton() {
        // A missing extra gives -1, which takes the non-zero branch. With 0 the button reads
        // enter_your_names and opens the personal screen; with 3 or no extra it reads create_start
        // and opens profile resolution.
        val familyMembersCount = intent.getIntExtra(IntentExtra.FamilyMembersCount.key, -1)
        viewBinding.buttonStart.apply {
            text = getString(if (familyMembersCount == 0) StringR.enter_your_names else StringR.create_start)
            setOnClickListener {
                if (familyMembersCount == 0) {
                    startResolvePersonalActivity(fromSignUp = true)
                } else {
                    startResolveProfileActivity()
                }
            }
        }
    }
    // endregion
}
