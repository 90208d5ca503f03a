/*
 * Gives typed access to the wall screen's coordinator layout: the app bar, a nested header
 * binding, gazette info text, a banner frame, tabs, a swipe-to-refresh container, the wall
 * RecyclerView and an action button. inflate builds the layout and passes its root to bind. bind
 * resolves every child by id in a single constructor call. The header is wrapped in its own
 * WallHeaderBinding, so its children are reached through header and not directly.
 */
package com.weldato.famileo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.weldato.famileo.R

/** Binding of activity_wall_newer.xml (the newer wall; activity_wall.xml is the older wall's). */
class ActivityWallBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val coordinator: CoordinatorLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val header: WallHeaderBinding,
    @JvmField val gazetteInfo: TextView,
    @JvmField val banner: FrameLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val swipeRefreshLayout: SwipeRefreshLayout,
    @JvmField val wallRecyclerView: RecyclerView,
    @JvmField val actionButton: Button
) : ViewBinding {
    /**
     * Returns the same CoordinatorLayout that the coordinator field holds.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWallBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWallBinding {
            val root = inflater.inflate(R.layout.activity_wall_newer, parent, false)
            // Added only on request; with a null parent the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root fills both rootView and coordinator, because the cast smart-casts view for the
         * second argument. WallHeaderBinding.bind is given the view with id header.
         */
        @JvmStatic
        fun bind(view: View): ActivityWallBinding = ActivityWallBinding(
            view as CoordinatorLayout,
            view,
            view.findViewById(R.id.appBarLayout),
            WallHeaderBinding.bind(view.findViewById(R.id.header)),
            view.findViewById(R.id.gazetteInfo),
            view.findViewById(R.id.banner),
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.swipeRefreshLayout),
            view.findViewById(R.id.wallRecyclerView),
            view.findViewById(R.id.actionButton)
        )
    }
}
