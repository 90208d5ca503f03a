/*
 * Holds typed references to the content picker screen: its toolbar and title, a search bar, and
 * the list of results. inflate creates the layout and bind looks each view up by id once on the
 * LinearLayout root, so the screen reads fields instead of calling findViewById.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of activity_content_picker.xml. */
class ActivityContentPickerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val titleTextView: TextView,
    @JvmField val searchBar: SearchView,
    @JvmField val searchRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityContentPickerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityContentPickerBinding {
            val root = inflater.inflate(R.layout.activity_content_picker, parent, false)
            // The view is added to the parent only when asked, and only if a parent was given.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityContentPickerBinding = ActivityContentPickerBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.searchBar),
            view.findViewById(R.id.searchRecyclerView)
        )
    }
}
