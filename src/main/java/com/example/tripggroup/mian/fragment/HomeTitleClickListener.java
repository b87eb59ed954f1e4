/*
 * Keeps a HomeFragment together with three bar views, three text views and three group views given
 * at construction, and on every click hands all ten, plus the clicked view, to HomeFragment's
 * static _lambda$initTitleClickListener$1 method. That method therefore gets the same instances on
 * each click.
 */
package com.example.tripggroup.mian.fragment;

import android.view.View;
import android.widget.TextView;

// Forwards title clicks to HomeFragment's title click handler
public final class HomeTitleClickListener implements View.OnClickListener {
    /**
     * Each field is final and set once in the constructor. The listener holds no other state, so
     * one instance acts the same on every click.
     */
    private final HomeFragment fragment;
    private final View leftBar;
    private final View middleBar;
    private final View rightBar;
    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;
    private final View businessGroup;
    private final View privateGroup;
    private final View meetingGroup;

    public HomeTitleClickListener(HomeFragment homeFragment, View leftBar, View middleBar, View rightBar, TextView leftText, TextView middleText, TextView rightText, View businessGroup, View privateGroup, View meetingGroup) {
        this.fragment = homeFragment;
        this.leftBar = leftBar;
        this.middleBar = middleBar;
        this.rightBar = rightBar;
        this.leftText = leftText;
        this.middleText = middleText;
        this.rightText = rightText;
        this.businessGroup = businessGroup;
        this.privateGroup = privateGroup;
        this.meetingGroup = meetingGroup;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the static method's parameter list. The clicked view is
        // passed last.
        HomeFragment._lambda$initTitleClickListener$1(this.fragment, this.leftBar, this.middleBar, this.rightBar, this.leftText, this.middleText, this.rightText, this.businessGroup, this.privateGroup, this.meetingGroup, view);
    }
}
