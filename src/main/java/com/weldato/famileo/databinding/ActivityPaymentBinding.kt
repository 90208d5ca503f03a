/*
 * Collects the payment screen's views under a ConstraintLayout root: close and back buttons, a
 * stepper, titles, the pricing containers, the amount text and the payment-method list. The
 * inflate overloads produce the view tree, then bind looks up each child by id into a typed local.
 * The container under paymentContent is not kept as a raw view: it is wrapped in a
 * LayoutPaymentPromotionBinding, so callers reach that nested layout through a second binding
 * object.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout/activity_payment.xml, written in the form of a generated one. */
class ActivityPaymentBinding private constructor(
    private val rootView: androidx.constraintlayout.widget.ConstraintLayout,
    @JvmField val ivClose: android.widget.ImageButton,
    @JvmField val buttonBack: com.google.android.material.button.MaterialButton,
    @JvmField val stepper: com.weldato.famileo.components.Stepper,
    @JvmField val textViewTitle: android.widget.TextView,
    @JvmField val textViewSubtitle: android.widget.TextView,
    @JvmField val tvPayloadMessage: android.widget.TextView,
    @JvmField val includePricingDetails: android.widget.LinearLayout,
    @JvmField val includePricingUi: android.widget.LinearLayout,
    @JvmField val paymentContent: LayoutPaymentPromotionBinding,
    @JvmField val amountLayout: android.widget.LinearLayout,
    @JvmField val textViewAmount: android.widget.TextView,
    @JvmField val textViewExplanation: android.widget.TextView,
    @JvmField val paymentMethods: android.widget.LinearLayout,
    @JvmField val includePromotionCode: LayoutPaymentPromotionBinding
) : ViewBinding {
    override fun getRoot(): androidx.constraintlayout.widget.ConstraintLayout = rootView

    companion object {
        /**
         * Convenience form with no parent and no attachment. It delegates to the three-argument
         * overload.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPaymentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPaymentBinding {
            val root = inflater.inflate(R.layout.activity_payment, parent, false)
            // Adding by hand after a detached inflation keeps one code path for both cases. A null
            // parent makes the safe call a no-op.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityPaymentBinding {
            // The cast is done once into a local, so every later lookup searches the same
            // ConstraintLayout. A view of another type throws ClassCastException here.
            val root = view as androidx.constraintlayout.widget.ConstraintLayout
            val ivClose: android.widget.ImageButton = root.findViewById(R.id.ivClose)
            val buttonBack: com.google.android.material.button.MaterialButton = root.findViewById(R.id.buttonBack)
            val stepper: com.weldato.famileo.components.Stepper = root.findViewById(R.id.stepper)
            val textViewTitle: android.widget.TextView = root.findViewById(R.id.textViewTitle)
            val textViewSubtitle: android.widget.TextView = root.findViewById(R.id.textViewSubtitle)
            val tvPayloadMessage: android.widget.TextView = root.findViewById(R.id.tvPayloadMessage)
            val includePricingDetails: android.widget.LinearLayout = root.findViewById(R.id.includePricingDetails)
            val includePricingUi: android.widget.LinearLayout = root.findViewById(R.id.includePricingUi)
            // The view found under paymentContent is passed to LayoutPaymentPromotionBinding.bind,
            // and the field holds the resulting binding object rather than the view itself.
            val paymentContent: LayoutPaymentPromotionBinding = LayoutPaymentPromotionBinding.bind(root.findViewById(R.id.paymentContent))
            val amountLayout: android.widget.LinearLayout = root.findViewById(R.id.amountLayout)
            val textViewAmount: android.widget.TextView = root.findViewById(R.id.textViewAmount)
            val textViewExplanation: android.widget.TextView = root.findViewById(R.id.textViewExplanation)
            val paymentMethods: android.widget.LinearLayout = root.findViewById(R.id.paymentMethods)
            // Arguments are positional and must follow the constructor's parameter order exactly.
            // Several share a type, such as the LinearLayouts and TextViews, so a swap would still
            // compile and bind the wrong view to a field.
            return ActivityPaymentBinding(root, ivClose, buttonBack, stepper, textViewTitle, textViewSubtitle, tvPayloadMessage, includePricingDetails, includePricingUi, paymentContent, amountLayout, textViewAmount, textViewExplanation, paymentMethods, paymentContent)
        }
    }
}
