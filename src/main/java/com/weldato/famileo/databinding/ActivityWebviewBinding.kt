/*
 * Exposes the web view screen's left image button, title text and WebView, all under a
 * LinearLayout root. inflate creates the tree, and bind looks the three children up by id and
 * hands them to the private constructor.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of activity_webview.xml (WebViewActivity and its subclasses). */
class ActivityWebviewBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val webViewLeftButton: ImageButton,
    @JvmField val webViewTitle: TextView,
    @JvmField val webView: WebView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWebviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWebviewBinding {
            // Inflation never attaches, so root is the layout's own LinearLayout and not the
            // parent, which bind needs for its cast.
            val root = inflater.inflate(R.layout.activity_webview, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are evaluated in order, so the cast on the first one smart-casts view for the
         * lookups that follow. A root that is not a LinearLayout fails before any lookup.
         */
        @JvmStatic
        fun bind(view: View): ActivityWebviewBinding = ActivityWebviewBinding(
            view as LinearLayout,
            view.findViewById(R.id.webViewLeftButton),
            view.findViewById(R.id.webViewTitle),
            view.findViewById(R.id.webView)
        )
    }
}
