/*
 * Walks the user through a four-page tutorial shown in a ViewFlipper, with swipes moving a step
 * held by TutorialViewModel. The activity observes the view model's state and, on each change,
 * repaints the dot indicators and flips to the matching page. A step past the last page ends the
 * tutorial. Leaving, by that step or the close button, either marks the tutorial done and opens
 * login or just finishes, depending on an intent extra read in onCreate.
 */
package com.weldato.famileo.app.tutorial

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weldato.famileo.R
import com.weldato.famileo.app.PhotoPickerActivity
import com.weldato.famileo.utils.AppPreferences
import app.navigation.SwipeListener
import app.navigation.enableFullScreenMode
import app.navigation.goToLogin
import app.navigation.lockOrientation
import app.navigation.setOnSwipeListener
import extras.ExtraKey

class TutorialActivity : PhotoPickerActivity() {

    private lateinit var tutorialViewModel: TutorialViewModel
    private val stepCount = 4

    /**
     * Defaults to true and is only overwritten when the launching intent has extras, where a
     * missing key also yields true.
     */
    private var finishToNextScreen = true

    private fun exitTutorial() {
        if (finishToNextScreen) {
            AppPreferences().tutorialDone = true
            goToLogin()
        } else {
            finish()
        }
    }

    private fun updateStepIndicator(currentStep: Int) {
        for (step in 1..stepCount) {
            // Indicators are looked up by resource name, so the layout needs ids step_indicator_1
            // to step_indicator_4 to match stepCount; a missing one makes the lookup return null
            // and this call fail.
            findViewById<ImageView>(resources.getIdentifier("step_indicator_$step", "id", packageName))
                .setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        if (step == currentStep) R.drawable.item_active else R.drawable.slide_circle_white
                    )
                )
        }
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.closeButton).setOnClickListener { exitTutorial() }

        findViewById<ConstraintLayout>(R.id.layoutRoot)
            .setOnSwipeListener(object : SwipeListener {
                override fun onSwipeLeft() {
                    tutorialViewModel.nextStep()
                }

                override fun onSwipeRight() {
                    tutorialViewModel.previousStep()
                }
            })
    }

    private fun setupViewModel() {
        tutorialViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TutorialViewModel(stepCount) as T
            }
        }).get(TutorialViewModel::class.java)

        tutorialViewModel.state.observe(this) { state ->
            updateStepIndicator(state.step)
            if (state.step <= stepCount) {
                // Steps are 1-based and ViewFlipper children 0-based, so step 2 shows child 1.
                findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild = state.step - 1
            } else {
                exitTutorial()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableFullScreenMode()
        lockOrientation()

        setContentView(R.layout.activity_tutorial)
        findViewById<TextView>(R.id.step1Title).text = getString(R.string.params_tutorial_title1, getString(R.string.app_name_long))

        // The observer registered here first runs once the activity is started, which is after the
        // extras below have set finishToNextScreen.
        setupViewModel()
        setupListeners()

        val extras = intent.extras
        if (extras != null) {
            finishToNextScreen =
                extras.getBoolean(ExtraKey.ConnectionAfterTutorial.value, true)
        }
    }
}
