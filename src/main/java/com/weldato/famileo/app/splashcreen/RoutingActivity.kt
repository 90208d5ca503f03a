/*
 * Entry screen that keeps the system splash screen visible while it collects routing states from
 * the view model. Each state becomes one navigation: tutorial, login, pad setup or profile
 * resolution.
 */
package com.weldato.famileo.app.splashcreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.goToLogin
import app.navigation.goToPad
import app.navigation.goToTutorial
import extensions.startResolveProfileActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import routing.RoutingState
import viewmodel.RoutingViewModel

class RoutingActivity : AppCompatActivity() {
    private val routingViewModel by viewModel<RoutingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, as the splash screen library requires.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Always true, so this activity never dismisses the splash itself; it stays until a
        // routing state leads to another screen.
        splashScreen.setKeepOnScreenCondition { true }
        observeViewModel()
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collects only while the activity is started and restarts collection after it returns
            // to started. A null state means no route is known yet and is skipped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    routingViewModel.routingState.collect { value ->

                        value ?: return@collect

                        when (value) {

                            RoutingState.FirstTime -> goToTutorial()

                            RoutingState.Disconnected -> goToLogin()

                            RoutingState.ConnectedWithoutPad -> goToPad()

                            RoutingState.Connected -> startResolveProfileActivity()
                        }
                    }
                }
            }
        }
    }
}
