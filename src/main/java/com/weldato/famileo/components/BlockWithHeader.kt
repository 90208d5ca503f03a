/*
 * Container with a header and a body: init inflates a layout into itself, then applies the
 * optional headerIcon and headerTitle attributes to the header TextView. The addView override
 * sends child views declared inside it in XML into the inflated content container.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldato.famileo.R

class BlockWithHeader(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.block_with_header, this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.BlockWithHeader, 0, 0).run {
            try {
                // A resource id of 0 means the attribute is absent, so no icon is set; the
                // drawable goes on the title's left side.
                getResourceId(R.styleable.BlockWithHeader_headerIcon, 0).takeIf { it != 0 }?.let { resId ->
                    AppCompatResources.getDrawable(context, resId)?.let { drawable ->
                        findViewById<TextView>(R.id.editText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    }
                }
                getString(R.styleable.BlockWithHeader_headerTitle)?.let { setTitle(it) }
            } finally {
                recycle()
            }
        }
    }

    // Children go into the content container once it has been inflated
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        // During the inflate call in init the content view does not exist yet, so the layout's own
        // views go to super; later children land in the container.
        findViewById<ConstraintLayout?>(R.id.content)?.addView(child, params) ?: super.addView(child, params)
    }

    fun setTitle(string: String) {
        findViewById<TextView>(R.id.editText).text = string
    }
}
