package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of activity_sign_up_landing.xml (SignUpLandingActivity). */
public final class ActivitySignUpLandingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvDescription;
    public final Button buttonStart;

    private ActivitySignUpLandingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvDescription = rootView.findViewById(R.id.tvDescription);
        buttonStart = rootView.findViewById(R.id.buttonStart);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySignUpLandingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySignUpLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sign_up_landing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySignUpLandingBinding bind(View rootView) {
        return new ActivitySignUpLandingBinding((LinearLayout) rootView);
    }
}
