package com.example.tripggroup.mian.fragment;

import android.view.View;
import android.widget.TextView;

// Forwards title clicks to HomeFragment's title click handler
public final class HomeTitleClickListener implements View.OnClickListener {
    /**
     * Views captured at setup and fixed for the listener's lifetime.
     */
    private final HomeFragment fragment;
    private final View firstView;
    private final View secondView;
    private final View thirdView;
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    private final View fourthView;
    private final View fifthView;
    private final View sixthView;

    public HomeTitleClickListener(HomeFragment homeFragment, View view, View view2, View view3, TextView textView, TextView textView2, TextView textView3, View view4, View view5, View view6) {
        this.fragment = homeFragment;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthView = view4;
        this.fifthView = view5;
        this.sixthView = view6;
    }

    @Override
    public final void onClick(View view) {
        // Passes every captured view plus the clicked one to HomeFragment's static handler. The
        // argument order must match that method's parameters.
        HomeFragment._lambda$initTitleClickListener$1(this.fragment, this.firstView, this.secondView, this.thirdView, this.firstText, this.secondText, this.thirdText, this.fourthView, this.fifthView, this.sixthView, view);
    }
}
