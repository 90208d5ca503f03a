package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of activity_webview.xml (WebViewActivity and its subclasses). */
public final class ActivityWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton webViewLeftButton;
    public final TextView webViewTitle;
    public final WebView webView;

    private ActivityWebviewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        webViewLeftButton = rootView.findViewById(R.id.webViewLeftButton);
        webViewTitle = rootView.findViewById(R.id.webViewTitle);
        webView = rootView.findViewById(R.id.webView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWebviewBinding bind(View rootView) {
        return new ActivityWebviewBinding((LinearLayout) rootView);
    }
}
