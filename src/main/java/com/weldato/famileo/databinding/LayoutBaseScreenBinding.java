package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of layout_base_screen.xml, the frame that BaseActivity puts around each screen's own binding. */
public final class LayoutBaseScreenBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout toolbarLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView offlineBanner;
    public final LinearLayout messageContainer;
    public final FrameLayout contentFrame;
    public final ProgressBar loader;
    public final TextView errorText;
    public final Button retryButton;
    public final FrameLayout bottomBar;

    private LayoutBaseScreenBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        offlineBanner = rootView.findViewById(R.id.offlineBanner);
        messageContainer = rootView.findViewById(R.id.messageContainer);
        contentFrame = rootView.findViewById(R.id.contentFrame);
        loader = rootView.findViewById(R.id.loader);
        errorText = rootView.findViewById(R.id.errorText);
        retryButton = rootView.findViewById(R.id.retryButton);
        bottomBar = rootView.findViewById(R.id.bottomBar);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutBaseScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBaseScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_base_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutBaseScreenBinding bind(View view) {
        return new LayoutBaseScreenBinding((LinearLayout) view);
    }
}
