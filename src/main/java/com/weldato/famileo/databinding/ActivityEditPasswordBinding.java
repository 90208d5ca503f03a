package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldato.famileo.R;
import com.weldato.famileo.components.InputEditText;

/** Binding of activity_edit_password.xml. */
public final class ActivityEditPasswordBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout form;
    public final TextView descriptionText;
    public final TextInputEditText currentPasswordInput;
    public final TextInputLayout newPasswordLayout;
    public final InputEditText newPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText confirmPasswordInput;

    private ActivityEditPasswordBinding(ScrollView rootView, LinearLayout form, TextView descriptionText, TextInputEditText currentPasswordInput, TextInputLayout newPasswordLayout, InputEditText newPasswordInput, TextInputLayout confirmPasswordLayout, TextInputEditText confirmPasswordInput) {
        this.rootView = rootView;
        this.form = form;
        this.descriptionText = descriptionText;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordLayout = newPasswordLayout;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityEditPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_password, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityEditPasswordBinding bind(View view) {
        return new ActivityEditPasswordBinding((ScrollView) view,
                view.findViewById(R.id.form),
                view.findViewById(R.id.descriptionText),
                view.findViewById(R.id.currentPasswordInput),
                view.findViewById(R.id.newPasswordLayout),
                view.findViewById(R.id.newPasswordInput),
                view.findViewById(R.id.confirmPasswordLayout),
                view.findViewById(R.id.confirmPasswordInput));
    }
}
