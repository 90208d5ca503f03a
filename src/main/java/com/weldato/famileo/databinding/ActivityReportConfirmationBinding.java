package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;
import com.weldato.famileo.components.ContentTextView;

/** Binding of activity_report_confirmation.xml. */
public final class ActivityReportConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final ContentTextView messageView;
    public final FrameLayout confirmButton;
    public final TextView primaryButtonText;
    public final Button cancelButton;

    private ActivityReportConfirmationBinding(LinearLayout rootView, TextView titleText, ContentTextView messageView, FrameLayout confirmButton, TextView primaryButtonText, Button cancelButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageView = messageView;
        this.confirmButton = confirmButton;
        this.primaryButtonText = primaryButtonText;
        this.cancelButton = cancelButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityReportConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReportConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_report_confirmation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityReportConfirmationBinding bind(View view) {
        return new ActivityReportConfirmationBinding((LinearLayout) view,
                view.findViewById(R.id.titleText),
                view.findViewById(R.id.messageView),
                view.findViewById(R.id.confirmButton),
                view.findViewById(R.id.primaryButtonText),
                view.findViewById(R.id.cancelButton));
    }
}
