package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of activity_fullpage_manager_explanation.xml. */
public final class ActivityFullpageManagerExplanationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView descriptionText;

    private ActivityFullpageManagerExplanationBinding(LinearLayout rootView, TextView descriptionText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFullpageManagerExplanationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFullpageManagerExplanationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fullpage_manager_explanation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityFullpageManagerExplanationBinding bind(View view) {
        return new ActivityFullpageManagerExplanationBinding((LinearLayout) view, view.findViewById(R.id.descriptionText));
    }
}
