/*
 * A plain View that adds no behaviour and can only be built with XML attributes.
 */
package com.weldato.image.photoMontage

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PhotoMontageSpacingView(context: Context, attributes: AttributeSet) :
    View(context, attributes)
