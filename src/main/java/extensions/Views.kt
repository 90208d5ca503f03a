/*
 * Hides views as GONE rather than INVISIBLE, so hidden views free their layout space.
 */
package extensions

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible() = setVisible(true)
