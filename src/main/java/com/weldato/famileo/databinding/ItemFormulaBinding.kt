/*
 * Binds a formula item row: a LinearLayout root with name and price text views. inflate builds the
 * row, and bind picks the two text views out by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/item_formula.xml, written in the form of a generated one. */
class ItemFormulaBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val formulaName: android.widget.TextView,
    @JvmField val formulaPrice: android.widget.TextView
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemFormulaBinding = inflate(inflater, null, false)

        /**
         * With a parent and attachToParent false, the row gets layout params from the parent
         * without being added. This is the form RecyclerView item views need, since RecyclerView
         * adds them itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFormulaBinding {
            val root = inflater.inflate(R.layout.item_formula, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemFormulaBinding {
            // Throws ClassCastException when the view is not a LinearLayout.
            val root = view as android.widget.LinearLayout
            val formulaName: android.widget.TextView = root.findViewById(R.id.formulaName)
            val formulaPrice: android.widget.TextView = root.findViewById(R.id.formulaPrice)
            return ItemFormulaBinding(root, formulaName, formulaPrice)
        }
    }
}
