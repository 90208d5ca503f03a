package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.weldato.famileo.R;

/** Binding of crop_orientation_buttons.xml. */
public final class CropOrientationButtonsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton portraitButton;
    public final MaterialButton landscapeButton;
    public final MaterialButton originalButton;

    private CropOrientationButtonsBinding(LinearLayout rootView, MaterialButton portraitButton, MaterialButton landscapeButton, MaterialButton originalButton) {
        this.rootView = rootView;
        this.portraitButton = portraitButton;
        this.landscapeButton = landscapeButton;
        this.originalButton = originalButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CropOrientationButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropOrientationButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crop_orientation_buttons, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CropOrientationButtonsBinding bind(View view) {
        return new CropOrientationButtonsBinding((LinearLayout) view,
                view.findViewById(R.id.portraitButton),
                view.findViewById(R.id.landscapeButton),
                view.findViewById(R.id.originalButton));
    }
}
