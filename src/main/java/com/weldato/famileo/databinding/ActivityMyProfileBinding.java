package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;
import com.weldato.famileo.components.People;

/** Binding of activity_my_profile.xml. */
public final class ActivityMyProfileBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView profileImage;
    public final TextView nameText;
    public final TextView relationText;
    public final TextView emailText;
    public final TextView phoneText;
    public final People membersView;
    public final Button addMemberButton;
    public final Button deleteAccountButton;
    public final TextView accountDescription;

    private ActivityMyProfileBinding(ScrollView rootView, ImageView profileImage, TextView nameText, TextView relationText, TextView emailText, TextView phoneText, People membersView, Button addMemberButton, Button deleteAccountButton, TextView accountDescription) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.relationText = relationText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.membersView = membersView;
        this.addMemberButton = addMemberButton;
        this.deleteAccountButton = deleteAccountButton;
        this.accountDescription = accountDescription;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMyProfileBinding bind(View view) {
        return new ActivityMyProfileBinding((ScrollView) view,
                view.findViewById(R.id.profileImage),
                view.findViewById(R.id.nameText),
                view.findViewById(R.id.relationText),
                view.findViewById(R.id.emailText),
                view.findViewById(R.id.phoneText),
                view.findViewById(R.id.membersView),
                view.findViewById(R.id.addMemberButton),
                view.findViewById(R.id.deleteAccountButton),
                view.findViewById(R.id.accountDescription));
    }
}
