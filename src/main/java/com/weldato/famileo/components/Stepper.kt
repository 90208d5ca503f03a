/*
 * Draws a horizontal row of numbered steps joined by connector views, enables the step at the
 * 1-based currentStep and puts a dot on each earlier step. The two counts come from XML attributes
 * at construction or from setSteps. Either way rebuildViews first removes every view it added
 * before. It then recreates the numbers and connectors, chains them with a ConstraintSet, and only
 * then appends and anchors the dots. stepViews is the shared record of owned children, so the
 * rebuild never removes views added from elsewhere.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.weldato.famileo.R.dimen as Dimen
import com.weldato.famileo.R.styleable as Styleable

class Stepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Holds every child this view creates, in order: number and connector views alternating, then
     * the dots after them. rebuildViews removes exactly these.
     */
    private val stepViews = mutableListOf<View>()
    private val connectorMargin = context.resources.getDimensionPixelSize(Dimen.stepConnectorMargin)
    private val verticalMargin = context.resources.getDimensionPixelSize(Dimen.stepVerticalMargin)

    private var stepCount = 0
    /**
     * This is 1-based. The default of -1 enables no step and adds no dots, because repeat with a
     * negative count runs zero times.
     */
    private var currentStep = -1

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            Styleable.Stepper,
            0, 0
        ).apply {
            // An attribute missing from XML keeps the field default above.
            stepCount = getInteger(Styleable.Stepper_stepCount, stepCount)
            currentStep = getInteger(Styleable.Stepper_currentStep, currentStep)
            recycle()
        }
        rebuildViews()
    }

    private fun addStepViews() {
        repeat(stepCount) { index ->
            val stepView = StepNumberView(context).apply {
                text = (index + 1).toString()
                // currentStep is 1-based and index is 0-based, so with currentStep 2 only the view
                // labelled 2 is enabled.
                isEnabled = index == (currentStep - 1)
            }
            stepViews.add(stepView)
            addView(stepView)
            if (index < stepCount - 1) {
                val stepConnectorView = StepConnectorView(context)
                stepViews.add(stepConnectorView)
                addView(stepConnectorView)
            }
        }
    }

    private fun rebuildViews() {
        // Dots from the last build are in stepViews too, so they are removed here along with the
        // numbers and connectors.
        stepViews.forEach(::removeView)
        stepViews.clear()
        addStepViews()
        // Dots are added only after this call because constrainStepViews walks all of stepViews,
        // and dots added earlier would be pulled into the horizontal chain.
        constrainStepViews()
        addDots()
        connectDots()
    }

    private fun connectDots() {
        val cs = ConstraintSet()
        cs.clone(this)

        stepViews.filterIsInstance<StepDotView>().forEachIndexed { i, dotView ->
            val id = dotView.id
            // Number views sit at even positions because a connector follows every step but the
            // last, so dot i lands on step i+1. Example: stepCount 3 and currentStep 3 give [1, C,
            // 2, C, 3, D, D], with the dots on positions 0 and 2.
            val dotsOffset = i * 2
            cs.connect(id, ConstraintSet.TOP, stepViews[dotsOffset].id, ConstraintSet.TOP)
            cs.connect(id, ConstraintSet.END, stepViews[dotsOffset].id, ConstraintSet.END)
            cs.constrainWidth(id, verticalMargin)
            // The dot is sized by verticalMargin and shifted up by it, so it sits in the top
            // margin that constrainStepViews leaves above each step.
            cs.setTranslationY(id, - verticalMargin.toFloat())
        }

        cs.applyTo(this)
    }

    private fun constrainStepViews() {
        val cs = ConstraintSet()
        cs.clone(this)

        stepViews.forEach {
            val id = it.id

            val index = stepViews.indexOf(it)

            // Linking top and bottom to the parent centres each view vertically. The top margin
            // set below then pushes it down.
            cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            when (index) {
                0 -> {
                    cs.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    // A single step is also the last one, so it ends at the parent.
                    if (stepViews.size > 1) cs.connect(id, ConstraintSet.END, stepViews[1].id, ConstraintSet.START)
                    else cs.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    // The packed style on the chain head keeps the steps and connectors side by
                    // side instead of spreading them across the width.
                    cs.setHorizontalChainStyle(id, ConstraintSet.CHAIN_PACKED)
                }
                stepViews.size - 1 -> {
                    cs.connect(id, ConstraintSet.START, stepViews[index - 1].id, ConstraintSet.END)
                    cs.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }
                else -> {
                    cs.connect(id, ConstraintSet.START, stepViews[index - 1].id, ConstraintSet.END)
                    cs.connect(id, ConstraintSet.END, stepViews[index + 1].id, ConstraintSet.START)
                }
            }

            if (it is StepConnectorView) {
                cs.setMargin(id, ConstraintSet.START, connectorMargin)
                cs.setMargin(id, ConstraintSet.END, connectorMargin)
            }

            cs.setMargin(id, ConstraintSet.TOP, verticalMargin)
        }

        cs.applyTo(this)
    }

    private fun addDots() {
        repeat(currentStep - 1) {
            val dot = StepDotView(context)
            stepViews.add(dot)
            addView(dot)
        }
    }

    /**
     * currentStep is 1-based, and every call replaces all step views.
     */
    fun setSteps(currentStep: Int, stepCount: Int) {
        this.currentStep = currentStep
        this.stepCount = stepCount

        rebuildViews()
    }
}
