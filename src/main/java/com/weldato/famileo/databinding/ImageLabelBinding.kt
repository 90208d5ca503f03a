/*
 * Inflates the image label layout into a parent ViewGroup and binds its icon ImageView and text
 * TextView, using the parent as root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Hand-written in the form of a generated ViewBinding for R.layout.image_label. */
class ImageLabelBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val icon: ImageView,
    @JvmField val text: TextView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ImageLabelBinding {
            // The views are attached here, so inflating twice into one parent adds a second copy,
            // while bind still finds the first icon and text.
            inflater.inflate(R.layout.image_label, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): ImageLabelBinding = ImageLabelBinding(
            view as ViewGroup,
            view.findViewById(R.id.icon),
            view.findViewById(R.id.text)
        )
    }
}
