/*
 * Holds the tutorial's current 1-based step as LiveData, starting at 1. nextStep may go one past
 * totalSteps, which the activity treats as the end, and previousStep never goes below 1.
 */
package com.weldato.famileo.app.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TutorialViewModel(
    private val totalSteps: Int
) : ViewModel() {
    data class State(val step: Int = 1)

    private val stepState = MutableLiveData<State>()

    init {
        stepState.value = State()
    }

    fun nextStep() {
        var currentStep = stepState.value?.step ?: return
        // One step past the last one is allowed so that observers can end the tutorial
        if (currentStep < totalSteps + 1) {
            // With totalSteps 4, step 5 is the highest value this can reach.
            stepState.value = State(++currentStep)
        }
    }

    fun previousStep() {
        val currentStep = stepState.value?.step ?: return
        if (currentStep > 1) {
            stepState.value = State(currentStep - 1)
        }
    }

    val state: LiveData<State>
        get() = stepState
}
