package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;
import com.weldato.famileo.components.SelectableTextView;

/** Binding of wall_header.xml: the pad's name and picture, family code or structure contacts. */
public final class WallHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView padPartImage;
    public final TextView titleText;
    public final SelectableTextView familyCodeButton;
    public final TextView structureEmail;
    public final TextView structurePhoneNumber;

    private WallHeaderBinding(LinearLayout rootView, ImageView padPartImage, TextView titleText,
            SelectableTextView familyCodeButton, TextView structureEmail, TextView structurePhoneNumber) {
        this.rootView = rootView;
        this.padPartImage = padPartImage;
        this.titleText = titleText;
        this.familyCodeButton = familyCodeButton;
        this.structureEmail = structureEmail;
        this.structurePhoneNumber = structurePhoneNumber;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WallHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wall_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static WallHeaderBinding bind(View view) {
        return new WallHeaderBinding((LinearLayout) view, view.findViewById(R.id.padPartImage),
                view.findViewById(R.id.titleText), view.findViewById(R.id.familyCodeButton),
                view.findViewById(R.id.structureEmail), view.findViewById(R.id.structurePhoneNumber));
    }
}
