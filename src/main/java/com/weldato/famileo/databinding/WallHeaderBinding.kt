/*
 * Gives typed access to wall_header: a picture, a title, a SelectableTextView for the family code,
 * and two text views for a structure's email and phone number. Its root is a LinearLayout, not a
 * ConstraintLayout. inflate builds that root, adds it to the parent only when asked, and binds it.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.famileo.components.SelectableTextView

/** Binding of wall_header.xml: the pad's name and picture, family code or structure contacts. */
class WallHeaderBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val padPartImage: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val familyCodeButton: SelectableTextView,
    @JvmField val structureEmail: TextView,
    @JvmField val structurePhoneNumber: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WallHeaderBinding {
            // The parent, if any, supplies layout params only; adding happens on the next line.
            val root = inflater.inflate(R.layout.wall_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * view must be the LinearLayout root, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): WallHeaderBinding = WallHeaderBinding(
            view as LinearLayout,
            view.findViewById(R.id.padPartImage),
            view.findViewById(R.id.titleText),
            view.findViewById(R.id.familyCodeButton),
            view.findViewById(R.id.structureEmail),
            view.findViewById(R.id.structurePhoneNumber)
        )
    }
}
