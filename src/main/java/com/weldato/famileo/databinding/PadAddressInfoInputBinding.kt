/*
 * Gives typed access to the address form of pad_address_info_input. The address and complement
 * fields are TextInputLayoutCustom views, and the zip code, city and country each have a layout
 * with its input, the country one being a drop-down text view. inflate creates a new
 * ConstraintLayout root and can add it to a parent. bind wraps a root that is already inflated.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.R
import com.weldato.famileo.components.InputEditText
import com.weldato.famileo.components.textfield.TextInputLayoutCustom

/** Hand-written in the form of a generated ViewBinding for R.layout.pad_address_info_input. */
class PadAddressInfoInputBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val addressLayout: TextInputLayoutCustom,
    @JvmField val addressComplementLayout: TextInputLayoutCustom,
    @JvmField val zipCodeLayout: TextInputLayout,
    @JvmField val zipCodeInput: InputEditText,
    @JvmField val cityLayout: TextInputLayout,
    @JvmField val cityInput: InputEditText,
    @JvmField val countryLayout: TextInputLayout,
    @JvmField val countryInput: MaterialAutoCompleteTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PadAddressInfoInputBinding {
            // attachToRoot is false, so the parent only supplies layout params. A null parent
            // leaves the root without them.
            val root = inflater.inflate(R.layout.pad_address_info_input, parent, false)
            // With attachToParent true but a null parent, nothing is added and the root stays
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException when the view is not a ConstraintLayout. Every id is looked up
         * below that view.
         */
        @JvmStatic
        fun bind(view: View): PadAddressInfoInputBinding = PadAddressInfoInputBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.container),
            view.findViewById(R.id.addressLayout),
            view.findViewById(R.id.addressComplementLayout),
            view.findViewById(R.id.zipCodeLayout),
            view.findViewById(R.id.zipCodeInput),
            view.findViewById(R.id.cityLayout),
            view.findViewById(R.id.cityInput),
            view.findViewById(R.id.countryLayout),
            view.findViewById(R.id.countryInput)
        )
    }
}
