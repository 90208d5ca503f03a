package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of activity_payment_home.xml. */
public final class ActivityPaymentHomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView issueLayout;
    public final ConstraintLayout constraintLayout;
    public final TextView titleTextView;
    public final TextView detailsTextView;
    public final TextView countTextView;
    public final Button downloadButton;
    public final TextView emptyListTextView;
    public final RecyclerView invoiceRecyclerView;

    private ActivityPaymentHomeBinding(LinearLayout rootView, TextView issueLayout, ConstraintLayout constraintLayout, TextView titleTextView, TextView detailsTextView, TextView countTextView, Button downloadButton, TextView emptyListTextView, RecyclerView invoiceRecyclerView) {
        this.rootView = rootView;
        this.issueLayout = issueLayout;
        this.constraintLayout = constraintLayout;
        this.titleTextView = titleTextView;
        this.detailsTextView = detailsTextView;
        this.countTextView = countTextView;
        this.downloadButton = downloadButton;
        this.emptyListTextView = emptyListTextView;
        this.invoiceRecyclerView = invoiceRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPaymentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_payment_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPaymentHomeBinding bind(View view) {
        return new ActivityPaymentHomeBinding((LinearLayout) view,
                view.findViewById(R.id.issueLayout),
                view.findViewById(R.id.constraintLayout),
                view.findViewById(R.id.titleTextView),
                view.findViewById(R.id.detailsTextView),
                view.findViewById(R.id.countTextView),
                view.findViewById(R.id.downloadButton),
                view.findViewById(R.id.emptyListTextView),
                view.findViewById(R.id.invoiceRecyclerView));
    }
}
