package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of activity_content_picker.xml. */
public final class ActivityContentPickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView titleTextView;
    public final SearchView searchBar;
    public final RecyclerView searchRecyclerView;

    private ActivityContentPickerBinding(LinearLayout rootView, Toolbar toolbar, TextView titleTextView, SearchView searchBar, RecyclerView searchRecyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleTextView = titleTextView;
        this.searchBar = searchBar;
        this.searchRecyclerView = searchRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityContentPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityContentPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_content_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityContentPickerBinding bind(View view) {
        return new ActivityContentPickerBinding((LinearLayout) view,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.titleTextView),
                view.findViewById(R.id.searchBar),
                view.findViewById(R.id.searchRecyclerView));
    }
}
