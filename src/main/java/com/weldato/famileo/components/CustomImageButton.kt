/*
 * Image button whose setColor switches the image between fully opaque (255) and 63 of 255, about a
 * quarter opacity.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CustomImageButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : AppCompatImageButton(context, attributeSet, style) {

    fun setColor(active: Boolean) {
        val alpha = if (active) 255 else 63
        this.imageAlpha = alpha
    }
}
