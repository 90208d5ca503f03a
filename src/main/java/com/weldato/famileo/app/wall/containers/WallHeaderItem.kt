/*
 * A wall header view that inflates its own layout and, once bindHeader is called, shows the wall
 * type title, an unread post badge and a background reflecting whether type switching is enabled.
 * The two background helpers each color both the header layout and its indicator strip, so one
 * call fully sets the look.
 */
package com.weldato.famileo.app.wall.containers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.weldato.famileo.R
import com.weldato.famileo.utils.mediumSize

class WallHeaderItem(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(
    context,
    attrs) {
    init {
        inflate(context, R.layout.item_header_wall, this)
    }

    private fun setGreyBackground() {
        findViewById<ConstraintLayout>(R.id.headerLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.greyLight))
        findViewById<View>(R.id.headerIndicator).setBackgroundColor(ContextCompat.getColor(context, R.color.greyLight))
    }

    private fun setWhiteBackground() {
        findViewById<ConstraintLayout>(R.id.headerLayout).setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        findViewById<View>(R.id.headerIndicator).setBackgroundColor(ContextCompat.getColor(context, R.color.secondary))
    }

    fun bindHeader (wallType: WallType, switchTypeEnabled: Boolean, unreadPostCount: Int) {
        val header = when (wallType) {
            WallType.Family -> resources.getString(R.string.wall_family)
            WallType.Structure -> resources.getString(R.string.wall_structure)
        }
        findViewById<TextView>(R.id.titleView).text = header
        findViewById<TextView>(R.id.titleView).mediumSize()

        // Enabled gives a white header with a secondary-colored indicator; disabled makes both
        // light grey.
        if (switchTypeEnabled) {
            setWhiteBackground()
        } else {
            setGreyBackground()
        }

        findViewById<TextView>(R.id.textview_wall_number_of_news).apply {
            text = unreadPostCount.toString()
            // A count of zero or less hides the badge instead of showing "0".
            visibility = if (unreadPostCount > 0) VISIBLE else GONE
        }
    }
}
