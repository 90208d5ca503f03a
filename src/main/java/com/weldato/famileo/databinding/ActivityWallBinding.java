package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.weldato.famileo.R;

/** Binding of activity_wall_newer.xml (the newer wall; activity_wall.xml is the older wall's). */
public final class ActivityWallBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final AppBarLayout appBarLayout;
    public final WallHeaderBinding header;
    public final TextView gazetteInfo;
    public final FrameLayout banner;
    public final TabLayout tabLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView wallRecyclerView;
    public final Button actionButton;

    private ActivityWallBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, WallHeaderBinding header,
            TextView gazetteInfo, FrameLayout banner, TabLayout tabLayout, SwipeRefreshLayout swipeRefreshLayout,
            RecyclerView wallRecyclerView, Button actionButton) {
        this.rootView = rootView;
        this.coordinator = rootView;
        this.appBarLayout = appBarLayout;
        this.header = header;
        this.gazetteInfo = gazetteInfo;
        this.banner = banner;
        this.tabLayout = tabLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.wallRecyclerView = wallRecyclerView;
        this.actionButton = actionButton;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wall_newer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWallBinding bind(View view) {
        return new ActivityWallBinding((CoordinatorLayout) view, view.findViewById(R.id.appBarLayout),
                WallHeaderBinding.bind(view.findViewById(R.id.header)), view.findViewById(R.id.gazetteInfo),
                view.findViewById(R.id.banner), view.findViewById(R.id.tabLayout),
                view.findViewById(R.id.swipeRefreshLayout), view.findViewById(R.id.wallRecyclerView),
                view.findViewById(R.id.actionButton));
    }
}
