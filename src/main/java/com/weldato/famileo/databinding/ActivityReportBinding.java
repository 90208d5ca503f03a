package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldato.famileo.R;

/** Binding of activity_report.xml. */
public final class ActivityReportBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView tvDescTitle;
    public final TextInputLayout reasonLayout;
    public final MaterialAutoCompleteTextView reasonInput;
    public final TextView causeLabel;
    public final CheckBox causeText;
    public final CheckBox causeImage;
    public final TextInputLayout commentLayout;
    public final TextInputEditText comment;
    public final Button btnSubmit;
    public final Button btnSupport;

    private ActivityReportBinding(ScrollView rootView, TextView tvDescTitle, TextInputLayout reasonLayout, MaterialAutoCompleteTextView reasonInput, TextView causeLabel, CheckBox causeText, CheckBox causeImage, TextInputLayout commentLayout, TextInputEditText comment, Button btnSubmit, Button btnSupport) {
        this.rootView = rootView;
        this.tvDescTitle = tvDescTitle;
        this.reasonLayout = reasonLayout;
        this.reasonInput = reasonInput;
        this.causeLabel = causeLabel;
        this.causeText = causeText;
        this.causeImage = causeImage;
        this.commentLayout = commentLayout;
        this.comment = comment;
        this.btnSubmit = btnSubmit;
        this.btnSupport = btnSupport;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityReportBinding bind(View view) {
        return new ActivityReportBinding((ScrollView) view,
                view.findViewById(R.id.tvDescTitle),
                view.findViewById(R.id.reasonLayout),
                view.findViewById(R.id.reasonInput),
                view.findViewById(R.id.causeLabel),
                view.findViewById(R.id.causeText),
                view.findViewById(R.id.causeImage),
                view.findViewById(R.id.commentLayout),
                view.findViewById(R.id.comment),
                view.findViewById(R.id.btnSubmit),
                view.findViewById(R.id.btnSupport));
    }
}
