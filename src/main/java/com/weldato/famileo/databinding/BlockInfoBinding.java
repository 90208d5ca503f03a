package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.weldato.famileo.R;

/** Binding of block_info.xml. */
public final class BlockInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView textView;
    public final MaterialButton button;

    private BlockInfoBinding(LinearLayout rootView, TextView textView, MaterialButton button) {
        this.rootView = rootView;
        this.textView = textView;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BlockInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.block_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static BlockInfoBinding bind(View view) {
        return new BlockInfoBinding((LinearLayout) view,
                view.findViewById(R.id.textView),
                view.findViewById(R.id.button));
    }
}
