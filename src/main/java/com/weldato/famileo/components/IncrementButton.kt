/*
 * A MaterialButton whose setButtonActivation sets clickability and the activated state from one
 * flag, keeping the two in step.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class IncrementButton(context: Context, attrs: AttributeSet) : MaterialButton(context, attrs) {
    fun setButtonActivation(isActivated: Boolean){
        isClickable = isActivated
        this.isActivated = isActivated
    }
}
