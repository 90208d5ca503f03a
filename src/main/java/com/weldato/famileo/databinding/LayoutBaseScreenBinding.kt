/*
 * Binds the base screen frame, all under a LinearLayout root: a toolbar with its container and
 * title, an offline banner, a message container, a content frame, a loader, an error text with a
 * retry button, and a bottom bar. inflate builds the frame, and bind resolves its ten children by
 * id in the order the constructor takes them.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of layout_base_screen.xml, the frame that BaseActivity puts around each screen's own binding. */
class LayoutBaseScreenBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbarLayout: FrameLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarTitle: TextView,
    @JvmField val offlineBanner: TextView,
    @JvmField val messageContainer: LinearLayout,
    @JvmField val contentFrame: FrameLayout,
    @JvmField val loader: ProgressBar,
    @JvmField val errorText: TextView,
    @JvmField val retryButton: Button,
    @JvmField val bottomBar: FrameLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBaseScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBaseScreenBinding {
            // Never attached during inflation, so the result is the frame's own LinearLayout even
            // when a parent is given.
            val root = inflater.inflate(R.layout.layout_base_screen, parent, false)
            // A null parent with attachToParent true leaves the frame detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each field type must match the class the layout declares for its id. Toolbar here is the
         * androidx.appcompat one, so a platform Toolbar under that id would fail the cast.
         */
        @JvmStatic
        fun bind(view: View): LayoutBaseScreenBinding = LayoutBaseScreenBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbarLayout),
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.toolbarTitle),
            view.findViewById(R.id.offlineBanner),
            view.findViewById(R.id.messageContainer),
            view.findViewById(R.id.contentFrame),
            view.findViewById(R.id.loader),
            view.findViewById(R.id.errorText),
            view.findViewById(R.id.retryButton),
            view.findViewById(R.id.bottomBar)
        )
    }
}
