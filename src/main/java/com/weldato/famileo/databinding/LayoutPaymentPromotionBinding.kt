/*
 * Binds the payment promotion layout: formula name, a notice that the standard promotion applies,
 * amount label and total, promotion subscription number, price description and amount, and amount
 * due. It also binds two content sections, a promotion code input with its button, a
 * get-promotion-price button and a description. Both inflate overloads lead to bind, which
 * resolves all sixteen children by id into locals. It then hands them to the private constructor
 * in declaration order.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/layout_payment_promotion.xml, written in the form of a generated one. */
class LayoutPaymentPromotionBinding private constructor(
    private val rootView: android.widget.LinearLayout,
    @JvmField val content: android.widget.LinearLayout,
    @JvmField val textViewFormulaName: android.widget.TextView,
    @JvmField val tvStandardPromotionApplied: android.widget.TextView,
    @JvmField val textViewAmountLabel: android.widget.TextView,
    @JvmField val textViewTotalAmount: android.widget.TextView,
    @JvmField val tvPromotionSubscriptionNumber: android.widget.TextView,
    @JvmField val tvPromotionPriceDescription: android.widget.TextView,
    @JvmField val tvPromotionAmount: android.widget.TextView,
    @JvmField val textViewAmountDue: android.widget.TextView,
    @JvmField val contentWithoutFirstMonthAmount: android.widget.LinearLayout,
    @JvmField val contentWithoutStepper: android.widget.LinearLayout,
    @JvmField val promotionCodeInputLayout: com.google.android.material.textfield.TextInputLayout,
    @JvmField val promotionCodeInput: com.google.android.material.textfield.TextInputEditText,
    @JvmField val promotionCodeButton: com.google.android.material.button.MaterialButton,
    @JvmField val btnGetPromotionPrice: com.google.android.material.button.MaterialButton,
    @JvmField val promotionCodeDescription: android.widget.TextView
) : ViewBinding {
    /**
     * Returns the LinearLayout that bind cast and stored, narrowed from View.
     */
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root gets no parent layout params and is never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutPaymentPromotionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutPaymentPromotionBinding {
            // parent only shapes layout params here; attachment waits for the addView below, so
            // root stays this layout's own view.
            val root = inflater.inflate(R.layout.layout_payment_promotion, parent, false)
            // When attachToParent is true and parent is null, the safe call adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LayoutPaymentPromotionBinding {
            // A root that is not a LinearLayout throws ClassCastException here, before any child
            // lookup.
            val root = view as android.widget.LinearLayout
            val content: android.widget.LinearLayout = root.findViewById(R.id.content)
            val textViewFormulaName: android.widget.TextView = root.findViewById(R.id.textViewFormulaName)
            val tvStandardPromotionApplied: android.widget.TextView = root.findViewById(R.id.tvStandardPromotionApplied)
            val textViewAmountLabel: android.widget.TextView = root.findViewById(R.id.textViewAmountLabel)
            val textViewTotalAmount: android.widget.TextView = root.findViewById(R.id.textViewTotalAmount)
            val tvPromotionSubscriptionNumber: android.widget.TextView = root.findViewById(R.id.tvPromotionSubscriptionNumber)
            val tvPromotionPriceDescription: android.widget.TextView = root.findViewById(R.id.tvPromotionPriceDescription)
            val tvPromotionAmount: android.widget.TextView = root.findViewById(R.id.tvPromotionAmount)
            val textViewAmountDue: android.widget.TextView = root.findViewById(R.id.textViewAmountDue)
            val contentWithoutFirstMonthAmount: android.widget.LinearLayout = root.findViewById(R.id.contentWithoutFirstMonthAmount)
            val contentWithoutStepper: android.widget.LinearLayout = root.findViewById(R.id.contentWithoutStepper)
            // The input layout and the edit text inside it are bound separately, so decoration
            // such as an error can be set on the layout while text is read from the edit text.
            val promotionCodeInputLayout: com.google.android.material.textfield.TextInputLayout = root.findViewById(R.id.promotionCodeInputLayout)
            val promotionCodeInput: com.google.android.material.textfield.TextInputEditText = root.findViewById(R.id.promotionCodeInput)
            val promotionCodeButton: com.google.android.material.button.MaterialButton = root.findViewById(R.id.promotionCodeButton)
            val btnGetPromotionPrice: com.google.android.material.button.MaterialButton = root.findViewById(R.id.btnGetPromotionPrice)
            val promotionCodeDescription: android.widget.TextView = root.findViewById(R.id.promotionCodeDescription)
            // The constructor is positional, and many arguments share the TextView type. Swapping
            // two of them here still compiles but binds the wrong views, so keep this order equal
            // to the parameter list.
            return LayoutPaymentPromotionBinding(root, content, textViewFormulaName, tvStandardPromotionApplied, textViewAmountLabel, textViewTotalAmount, tvPromotionSubscriptionNumber, tvPromotionPriceDescription, tvPromotionAmount, textViewAmountDue, contentWithoutFirstMonthAmount, contentWithoutStepper, promotionCodeInputLayout, promotionCodeInput, promotionCodeButton, btnGetPromotionPrice, promotionCodeDescription)
        }
    }
}
