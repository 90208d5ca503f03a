package com.weldato.famileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weldato.famileo.R;
import com.weldato.famileo.components.AccordionItem;

/** Binding of activity_kitty_home.xml. */
public final class ActivityKittyHomeBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView padImage;
    public final TextView nameTextView;
    public final TextView countTextView;
    public final TextView percentTextView;
    public final TextView goalTextView;
    public final TextView priceTextView;
    public final TextView hostTextView;
    public final AccordionItem kittyFullTextView;
    public final LinearLayout kittyProblemLayout;
    public final TextView problemTitleTextView;
    public final TextView problemMessageTextView;
    public final Button participationButton;
    public final Button historyButton;
    public final View separator;
    public final TextView emptyHistoryTextView;
    public final RecyclerView historyRecyclerView;

    private ActivityKittyHomeBinding(ScrollView rootView, ImageView padImage, TextView nameTextView, TextView countTextView, TextView percentTextView, TextView goalTextView, TextView priceTextView, TextView hostTextView, AccordionItem kittyFullTextView, LinearLayout kittyProblemLayout, TextView problemTitleTextView, TextView problemMessageTextView, Button participationButton, Button historyButton, View separator, TextView emptyHistoryTextView, RecyclerView historyRecyclerView) {
        this.rootView = rootView;
        this.padImage = padImage;
        this.nameTextView = nameTextView;
        this.countTextView = countTextView;
        this.percentTextView = percentTextView;
        this.goalTextView = goalTextView;
        this.priceTextView = priceTextView;
        this.hostTextView = hostTextView;
        this.kittyFullTextView = kittyFullTextView;
        this.kittyProblemLayout = kittyProblemLayout;
        this.problemTitleTextView = problemTitleTextView;
        this.problemMessageTextView = problemMessageTextView;
        this.participationButton = participationButton;
        this.historyButton = historyButton;
        this.separator = separator;
        this.emptyHistoryTextView = emptyHistoryTextView;
        this.historyRecyclerView = historyRecyclerView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityKittyHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityKittyHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_kitty_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityKittyHomeBinding bind(View view) {
        return new ActivityKittyHomeBinding((ScrollView) view,
                view.findViewById(R.id.padImage),
                view.findViewById(R.id.nameTextView),
                view.findViewById(R.id.countTextView),
                view.findViewById(R.id.percentTextView),
                view.findViewById(R.id.goalTextView),
                view.findViewById(R.id.priceTextView),
                view.findViewById(R.id.hostTextView),
                view.findViewById(R.id.kittyFullTextView),
                view.findViewById(R.id.kittyProblemLayout),
                view.findViewById(R.id.problemTitleTextView),
                view.findViewById(R.id.problemMessageTextView),
                view.findViewById(R.id.participationButton),
                view.findViewById(R.id.historyButton),
                view.findViewById(R.id.separator),
                view.findViewById(R.id.emptyHistoryTextView),
                view.findViewById(R.id.historyRecyclerView));
    }
}
