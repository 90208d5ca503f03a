package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.weldato.famileo.R;
import com.weldato.image.crop.CropFormatPicker;
import com.weldato.image.crop.CropLayout;

/** Binding of activity_crop.xml. */
public final class ActivityCropBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CropLayout cropView;
    public final CropFormatPicker cropFormatPicker;
    public final MaterialButton rotationLeftButton;
    public final MaterialButton rotationRightButton;
    public final MaterialButton validationButton;

    private ActivityCropBinding(LinearLayout rootView, CropLayout cropView, CropFormatPicker cropFormatPicker, MaterialButton rotationLeftButton, MaterialButton rotationRightButton, MaterialButton validationButton) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.cropFormatPicker = cropFormatPicker;
        this.rotationLeftButton = rotationLeftButton;
        this.rotationRightButton = rotationRightButton;
        this.validationButton = validationButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_crop, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCropBinding bind(View view) {
        return new ActivityCropBinding((LinearLayout) view,
                view.findViewById(R.id.cropView),
                view.findViewById(R.id.cropFormatPicker),
                view.findViewById(R.id.rotationLeftButton),
                view.findViewById(R.id.rotationRightButton),
                view.findViewById(R.id.validationButton));
    }
}
