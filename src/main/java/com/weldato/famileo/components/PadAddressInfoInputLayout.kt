/*
 * A compound view that inflates an address form into itself and exposes its address, complement,
 * zip code, city and country fields for callers to read. applyAddressLayout switches between two
 * address formats. It sets matching hints on four text layouts and rewires the vertical order of
 * the rows inside binding.container. In the default format the zip code and city row comes first,
 * then the address and complement rows. In the alternate format the address and complement rows
 * come first and the zip code and city row comes last.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.weldato.famileo.components.textfield.TextInputLayoutCustom
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.weldato.famileo.databinding.PadAddressInfoInputBinding
import com.weldato.famileo.R.dimen as DimenRes
import com.weldato.famileo.R.id as IdRes
import com.weldato.famileo.R.string as StringRes

class PadAddressInfoInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as parent and attachToParent true adds the layout to this view, so the
     * rows live under this ConstraintLayout.
     */
    private val binding: PadAddressInfoInputBinding =
        PadAddressInfoInputBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These getters read through the binding on every access and keep nothing of their own.
     */
    val addressComplementLayout: TextInputLayoutCustom get() = binding.addressComplementLayout
    val addressLayout: TextInputLayoutCustom get() = binding.addressLayout
    val cityInput: InputEditText get() = binding.cityInput
    val cityLayout: TextInputLayout get() = binding.cityLayout
    val countryInput: MaterialAutoCompleteTextView get() = binding.countryInput
    val countryLayout: TextInputLayout get() = binding.countryLayout
    val zipCodeInput: InputEditText get() = binding.zipCodeInput
    val zipCodeLayout: TextInputLayout get() = binding.zipCodeLayout

    // Switches hints and reorders the address rows between the two formats.
    fun applyAddressLayout(context: Context, alternateFormat: Boolean) {
        // Cloning starts from the container's current constraints, so anything not reconnected
        // below keeps its XML constraints. Each branch sets start, end, top and bottom on all
        // three rows, plus the section top and footer links. Because connect replaces the anchor
        // on the side it names, calling this again with the other flag fully rewires the rows.
        val constraintSet = ConstraintSet().apply { clone(binding.container) }

        // getDimension returns pixels as a float and toInt truncates it, so 16.5px becomes 16.
        val margin = resources.getDimension(DimenRes.spacingLarge).toInt()
        val smallMargin = resources.getDimension(DimenRes.spacingSmall).toInt()

        // The hints and the row order are always switched together, so the labels match the
        // position of each field.
        when (alternateFormat) {
            true -> {

                binding.zipCodeLayout.setHint(context.getString(StringRes.zipCodeHintAlternate))
                binding.addressLayout.setHint(context.getString(StringRes.addressHintAlternate))
                binding.addressComplementLayout.setHint(context.getString(StringRes.addressComplementHintAlternate))
                binding.cityLayout.setHint(context.getString(StringRes.cityHintAlternate))

                constraintSet.apply {
                    // The section top anchor links down to the first row, each row links both ways
                    // to its neighbour, and the last row links to addressSectionBottom. This forms
                    // one vertical chain between the two anchors.
                    connect(IdRes.addressSectionTop, BOTTOM, IdRes.addressRow, TOP, 0)
                    connect(IdRes.addressRow, START, PARENT_ID, START, 0)
                    connect(IdRes.addressRow, END, PARENT_ID, END, 0)
                    connect(IdRes.addressRow, TOP, IdRes.addressSectionTop, BOTTOM, smallMargin)
                    connect(IdRes.addressRow, BOTTOM, IdRes.addressComplementRow, TOP, 0)
                    connect(IdRes.addressComplementRow, START, PARENT_ID, START, 0)
                    connect(IdRes.addressComplementRow, END, PARENT_ID, END, 0)
                    connect(IdRes.addressComplementRow, TOP, IdRes.addressRow, BOTTOM, smallMargin)
                    connect(IdRes.addressComplementRow, BOTTOM, IdRes.zipCodeCityRow, TOP, smallMargin)
                    connect(IdRes.zipCodeCityRow, START, PARENT_ID, START, 0)
                    connect(IdRes.zipCodeCityRow, END, PARENT_ID, END, 0)
                    connect(IdRes.zipCodeCityRow, TOP, IdRes.addressComplementRow, BOTTOM, smallMargin)
                    connect(IdRes.zipCodeCityRow, BOTTOM, IdRes.addressSectionBottom, TOP, 0)
                    // The footer must be re-pointed at whichever row is now last. Otherwise it
                    // would stay under a row that has moved up, and its larger margin would sit in
                    // the wrong place.
                    connect(IdRes.addressFooter, TOP, IdRes.zipCodeCityRow, BOTTOM, margin)
                }
            }
            false -> {

                binding.zipCodeLayout.setHint(context.getString(StringRes.zipCodeHint))
                binding.addressLayout.setHint(context.getString(StringRes.addressHint))
                binding.addressComplementLayout.setHint(context.getString(StringRes.addressComplementHint))
                binding.cityLayout.setHint(context.getString(StringRes.cityHint))

                constraintSet.apply {
                    // This mirrors the alternate branch with the zip code and city row moved to
                    // the top of the chain.
                    connect(IdRes.addressSectionTop, BOTTOM, IdRes.zipCodeCityRow, TOP, 0)
                    connect(IdRes.zipCodeCityRow, START, PARENT_ID, START, 0)
                    connect(IdRes.zipCodeCityRow, END, PARENT_ID, END, 0)
                    connect(IdRes.zipCodeCityRow, TOP, IdRes.addressSectionTop, BOTTOM, smallMargin)
                    connect(IdRes.zipCodeCityRow, BOTTOM, IdRes.addressRow, TOP, 0)
                    connect(IdRes.addressRow, START, PARENT_ID, START, 0)
                    connect(IdRes.addressRow, END, PARENT_ID, END, 0)
                    connect(IdRes.addressRow, TOP, IdRes.zipCodeCityRow, BOTTOM, smallMargin)
                    connect(IdRes.addressRow, BOTTOM, IdRes.addressComplementRow, TOP, 0)
                    connect(IdRes.addressComplementRow, START, PARENT_ID, START, 0)
                    connect(IdRes.addressComplementRow, END, PARENT_ID, END, 0)
                    connect(IdRes.addressComplementRow, TOP, IdRes.addressRow, BOTTOM, smallMargin)
                    connect(IdRes.addressComplementRow, BOTTOM, IdRes.addressSectionBottom, TOP, 0)
                    // In this format the complement row is last, so the footer hangs below it.
                    connect(IdRes.addressFooter, TOP, IdRes.addressComplementRow, BOTTOM, margin)
                }
            }
        }

        // Without applyTo the hints would change but the rows would stay in their old order.
        constraintSet.applyTo(binding.container)
    }
}
