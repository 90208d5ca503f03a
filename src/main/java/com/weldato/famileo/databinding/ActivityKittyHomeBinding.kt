/*
 * Holds direct references to the views of the kitty home screen so callers can set them without
 * repeated lookups. Every inflate path ends in bind, which casts the root to ScrollView and
 * resolves each child by id once, in the constructor's parameter order. The fields never change,
 * so each one points at the same view for the binding's whole life.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.famileo.components.AccordionItem

/** Binding of activity_kitty_home.xml. */
class ActivityKittyHomeBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val padImage: ImageView,
    @JvmField val nameTextView: TextView,
    @JvmField val countTextView: TextView,
    @JvmField val percentTextView: TextView,
    @JvmField val goalTextView: TextView,
    @JvmField val priceTextView: TextView,
    @JvmField val hostTextView: TextView,
    @JvmField val kittyFullTextView: AccordionItem,
    @JvmField val kittyProblemLayout: LinearLayout,
    @JvmField val problemTitleTextView: TextView,
    @JvmField val problemMessageTextView: TextView,
    @JvmField val participationButton: Button,
    @JvmField val historyButton: Button,
    @JvmField val separator: View,
    @JvmField val emptyHistoryTextView: TextView,
    @JvmField val historyRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        /**
         * With no parent, the inflater has nothing to build LayoutParams from, so the root's
         * layout_ attributes are not applied. Use the three-argument form when a container is
         * known.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityKittyHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityKittyHomeBinding {
            val root = inflater.inflate(R.layout.activity_kitty_home, parent, false)
            // When attachToParent is true but parent is null, the safe call skips the add, and the
            // detached root is still bound and returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException for a view that is not a ScrollView. After it, view
         * is smart-cast and every lookup, including the custom AccordionItem, searches under this
         * root.
         */
        @JvmStatic
        fun bind(view: View): ActivityKittyHomeBinding = ActivityKittyHomeBinding(
            view as ScrollView,
            view.findViewById(R.id.padImage),
            view.findViewById(R.id.nameTextView),
            view.findViewById(R.id.countTextView),
            view.findViewById(R.id.percentTextView),
            view.findViewById(R.id.goalTextView),
            view.findViewById(R.id.priceTextView),
            view.findViewById(R.id.hostTextView),
            view.findViewById(R.id.kittyFullTextView),
            view.findViewById(R.id.kittyProblemLayout),
            view.findViewById(R.id.problemTitleTextView),
            view.findViewById(R.id.problemMessageTextView),
            view.findViewById(R.id.participationButton),
            view.findViewById(R.id.historyButton),
            view.findViewById(R.id.separator),
            view.findViewById(R.id.emptyHistoryTextView),
            view.findViewById(R.id.historyRecyclerView)
        )
    }
}
