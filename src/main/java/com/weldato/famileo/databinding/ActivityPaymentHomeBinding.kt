/*
 * Binds the payment home screen, whose LinearLayout root holds an issue text, a ConstraintLayout
 * header with title, details and count texts, a download button, an empty-list message and the
 * invoice RecyclerView. bind resolves every child once, and the fields stay fixed for the
 * binding's life.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R

/** Binding of activity_payment_home.xml. */
class ActivityPaymentHomeBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val issueLayout: TextView,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val titleTextView: TextView,
    @JvmField val detailsTextView: TextView,
    @JvmField val countTextView: TextView,
    @JvmField val downloadButton: Button,
    @JvmField val emptyListTextView: TextView,
    @JvmField val invoiceRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPaymentHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPaymentHomeBinding {
            val root = inflater.inflate(R.layout.activity_payment_home, parent, false)
            // If the flag is true but the parent is null, the root stays unattached, yet a
            // complete binding is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Generic findViewById takes its view type from the constructor parameter it feeds, so the
         * declared field types set the expected class for each id.
         */
        @JvmStatic
        fun bind(view: View): ActivityPaymentHomeBinding = ActivityPaymentHomeBinding(
            view as LinearLayout,
            view.findViewById(R.id.issueLayout),
            view.findViewById(R.id.constraintLayout),
            view.findViewById(R.id.titleTextView),
            view.findViewById(R.id.detailsTextView),
            view.findViewById(R.id.countTextView),
            view.findViewById(R.id.downloadButton),
            view.findViewById(R.id.emptyListTextView),
            view.findViewById(R.id.invoiceRecyclerView)
        )
    }
}
