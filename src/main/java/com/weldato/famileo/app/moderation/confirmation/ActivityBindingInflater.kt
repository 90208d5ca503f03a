/*
 * Inflates the report confirmation binding from a given LayoutInflater, as a function object the
 * activity exposes as its bindingInflater.
 */
package com.weldato.famileo.app.moderation.confirmation

import android.view.LayoutInflater
import com.weldato.famileo.databinding.ActivityReportConfirmationBinding

object ActivityBindingInflater : (LayoutInflater) -> ActivityReportConfirmationBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityReportConfirmationBinding.inflate(inflater)
}
