package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;

/** Binding of montage_part.xml. */
public final class MontagePartBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ImageView image;
    public final View highlightStroke;
    public final TextView insufficientQualityLabel;

    private MontagePartBinding(ViewGroup rootView, ImageView image, View highlightStroke, TextView insufficientQualityLabel) {
        this.rootView = rootView;
        this.image = image;
        this.highlightStroke = highlightStroke;
        this.insufficientQualityLabel = insufficientQualityLabel;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static MontagePartBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.montage_part, parent);
        return bind(parent);
    }

    public static MontagePartBinding bind(View view) {
        return new MontagePartBinding((ViewGroup) view,
                view.findViewById(R.id.image),
                view.findViewById(R.id.highlightStroke),
                view.findViewById(R.id.insufficientQualityLabel));
    }
}
