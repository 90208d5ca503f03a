package ui

import android.widget.TextView

/**
 * True when the text view's laid-out text is cut at maxLines: more lines than that, or an ellipsis on
 * the last shown line. False while the view has no layout yet.
 */
fun isEllipsized(textView: TextView, maxLines: Int): Boolean {
    val layout = textView.layout ?: return false
    if (layout.lineCount > maxLines) return true
    return layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
}
