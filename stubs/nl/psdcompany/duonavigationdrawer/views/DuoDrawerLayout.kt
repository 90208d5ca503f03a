/*
 * STAND-IN for the drawer library `nl.psdcompany:duo-navigation-drawer` (not served): a DrawerLayout
 * whose menu is its start-gravity child, with the members MenuActivity calls (isDrawerOpen, openDrawer,
 * closeDrawer). While the drawer slides, the content shrinks towards contentScaleOpen and moves aside
 * by marginFactor of the width, as the library's drawer does.
 */
package nl.psdcompany.duonavigationdrawer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

class DuoDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DrawerLayout(context, attrs) {

    private var contentScaleOpen = 1f
    private var marginFactor = 0f

    init {
        addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val content = getContentView() ?: return
                val scale = 1f - (1f - contentScaleOpen) * slideOffset
                content.scaleX = scale
                content.scaleY = scale
                content.translationX = width * marginFactor * slideOffset
            }
        })
    }

    fun setContentScaleOpen(scale: Float) {
        contentScaleOpen = scale
    }

    fun setMarginFactor(factor: Float) {
        marginFactor = factor
    }

    /** The drawer's menu: the child laid out at the start edge. */
    fun getMenuView(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { isMenu(it) }

    private fun getContentView(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { !isMenu(it) }

    private fun isMenu(child: View): Boolean =
        GravityCompat.getAbsoluteGravity((child.layoutParams as LayoutParams).gravity, layoutDirection) and
            GravityCompat.getAbsoluteGravity(GravityCompat.START, layoutDirection) != 0

    fun isDrawerOpen(): Boolean = isDrawerOpen(GravityCompat.START)

    fun openDrawer() = openDrawer(GravityCompat.START)

    fun closeDrawer() = closeDrawer(GravityCompat.START)
}
