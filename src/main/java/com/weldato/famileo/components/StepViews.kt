package com.weldato.famileo.components

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.weldato.famileo.R

/** A numbered step of Stepper: highlighted when enabled (the current step), grey otherwise. */
class StepNumberView(context: Context) : AppCompatTextView(context) {
    init {
        id = generateViewId()
        gravity = Gravity.CENTER
        val size = (32 * resources.displayMetrics.density).toInt()
        minWidth = size
        minHeight = size
        setTextColor(Color.WHITE)
        refreshDrawableState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        setBackgroundColor(ContextCompat.getColor(context, if (isEnabled) R.color.accent else R.color.grey))
    }
}

/** The line between two steps of Stepper. */
class StepConnectorView(context: Context) : View(context) {
    init {
        id = generateViewId()
        setBackgroundResource(R.drawable.step_connector)
        layoutParams = ViewGroup.LayoutParams((24 * resources.displayMetrics.density).toInt(), (2 * resources.displayMetrics.density).toInt())
    }
}

/** The dot that marks a step before the current one (square, sized by Stepper). */
class StepDotView(context: Context) : View(context) {
    init {
        id = generateViewId()
        setBackgroundResource(R.drawable.step_dot)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
