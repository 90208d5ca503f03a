/*
 * Gives typed access to the image, highlight stroke and insufficient-quality label of the
 * montage_part layout. inflate puts the layout's views inside the given parent and then binds that
 * parent, so the parent, not a new view, is the root.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of montage_part.xml. */
class MontagePartBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val image: ImageView,
    @JvmField val highlightStroke: View,
    @JvmField val insufficientQualityLabel: TextView
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MontagePartBinding {
            inflater.inflate(R.layout.montage_part, parent)
            // The ids are looked up in the whole parent, which may also hold other children.
            return bind(parent)
        }

        @JvmStatic
        fun bind(view: View): MontagePartBinding = MontagePartBinding(
            view as ViewGroup,
            view.findViewById(R.id.image),
            view.findViewById(R.id.highlightStroke),
            view.findViewById(R.id.insufficientQualityLabel)
        )
    }
}
