package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.weldato.famileo.R;
import com.weldato.ui.button.OutlinedButtonWithLegend;

/** Binding of crop_format_picker.xml. */
public final class CropFormatPickerBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final OutlinedButtonWithLegend portraitButton;
    public final OutlinedButtonWithLegend landscapeButton;
    public final OutlinedButtonWithLegend originalButton;
    public final View fullPageSeparator;
    public final MaterialButton fullPageButton;

    private CropFormatPickerBinding(ViewGroup rootView, OutlinedButtonWithLegend portraitButton, OutlinedButtonWithLegend landscapeButton, OutlinedButtonWithLegend originalButton, View fullPageSeparator, MaterialButton fullPageButton) {
        this.rootView = rootView;
        this.portraitButton = portraitButton;
        this.landscapeButton = landscapeButton;
        this.originalButton = originalButton;
        this.fullPageSeparator = fullPageSeparator;
        this.fullPageButton = fullPageButton;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static CropFormatPickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.crop_format_picker, parent);
        return bind(parent);
    }

    public static CropFormatPickerBinding bind(View view) {
        return new CropFormatPickerBinding((ViewGroup) view,
                view.findViewById(R.id.portraitButton),
                view.findViewById(R.id.landscapeButton),
                view.findViewById(R.id.originalButton),
                view.findViewById(R.id.fullPageSeparator),
                view.findViewById(R.id.fullPageButton));
    }
}
