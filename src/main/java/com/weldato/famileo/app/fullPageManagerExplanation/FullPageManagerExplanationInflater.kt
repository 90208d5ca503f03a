/*
 * A singleton function object that inflates the explanation layout's generated binding, returned
 * by the activity's bindingInflater.
 */
package com.weldato.famileo.app.fullPageManagerExplanation

import android.view.LayoutInflater
import com.weldato.famileo.databinding.ActivityFullpageManagerExplanationBinding

object FullPageManagerExplanationInflater : (LayoutInflater) -> ActivityFullpageManagerExplanationBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityFullpageManagerExplanationBinding.inflate(inflater)
}
