/*
 * Wraps the welcome layout's LinearLayout root together with its message, disclaimer and start
 * button views. inflate creates the tree and bind resolves the three children by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/**
 * Hand-written in the form of a generated ViewBinding for R.layout.activity_welcome_shop, which both
 * welcome screens show: the bound one names the message, disclaimer and start button thus.
 */
class ActivityWelcomeShopBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val tvMessage: TextView,
    @JvmField val tvDisclaimer: TextView,
    @JvmField val buttonStart: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWelcomeShopBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWelcomeShopBinding {
            val root = inflater.inflate(R.layout.activity_welcome_shop, parent, false)
            // The root is added to parent only when asked; a null parent leaves it detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Field names do not follow the ids: tvMessage is read from titleTextView, tvDisclaimer
         * from descriptionTextView and buttonStart from shop_validate_button. Renaming an id in
         * the layout means editing this mapping, not the field.
         */
        @JvmStatic
        fun bind(view: View): ActivityWelcomeShopBinding = ActivityWelcomeShopBinding(
            view as LinearLayout,
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.descriptionTextView),
            view.findViewById(R.id.shop_validate_button)
        )
    }
}
