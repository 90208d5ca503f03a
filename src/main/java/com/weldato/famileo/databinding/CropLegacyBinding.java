package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.weldato.famileo.R;
import com.weldato.image.crop.CropLayout;

/** Binding of crop_legacy.xml. */
public final class CropLegacyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CropLayout cropView;
    public final MaterialButton rotationLeftButton;
    public final MaterialButton rotationRightButton;
    public final MaterialButton validationButton;
    public final LinearLayout bottomLayout;
    public final CropOrientationButtonsBinding orientationButtons;

    private CropLegacyBinding(LinearLayout rootView, CropLayout cropView, MaterialButton rotationLeftButton, MaterialButton rotationRightButton, MaterialButton validationButton, LinearLayout bottomLayout, CropOrientationButtonsBinding orientationButtons) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.rotationLeftButton = rotationLeftButton;
        this.rotationRightButton = rotationRightButton;
        this.validationButton = validationButton;
        this.bottomLayout = bottomLayout;
        this.orientationButtons = orientationButtons;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CropLegacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropLegacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crop_legacy, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CropLegacyBinding bind(View view) {
        return new CropLegacyBinding((LinearLayout) view,
                view.findViewById(R.id.cropView),
                view.findViewById(R.id.rotationLeftButton),
                view.findViewById(R.id.rotationRightButton),
                view.findViewById(R.id.validationButton),
                view.findViewById(R.id.bottomLayout),
                CropOrientationButtonsBinding.bind(view.findViewById(R.id.orientationButtons)));
    }
}
