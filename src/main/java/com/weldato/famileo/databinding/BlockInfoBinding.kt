/*
 * Binds a small info block: a LinearLayout root with a text view and a Material button. Both
 * inflate overloads end in bind, which finds the two children by id.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R

/** Binding of block_info.xml. */
class BlockInfoBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val textView: TextView,
    @JvmField val button: MaterialButton
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Shorthand for inflating with no parent and no attachment, so the root gets no parent
         * layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BlockInfoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BlockInfoBinding {
            val root = inflater.inflate(R.layout.block_info, parent, false)
            // When attachToParent is true and parent is null, nothing is added.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout; the text view and button are found by id anywhere
         * beneath it.
         */
        @JvmStatic
        fun bind(view: View): BlockInfoBinding = BlockInfoBinding(
            view as LinearLayout,
            view.findViewById(R.id.textView),
            view.findViewById(R.id.button)
        )
    }
}
