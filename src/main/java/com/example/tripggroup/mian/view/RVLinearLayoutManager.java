/*
 * Passes orientation and reverseLayout straight to LinearLayoutManager and adds no behavior of its
 * own.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 行程列表用的 LinearLayoutManager
 */
public class RVLinearLayoutManager extends LinearLayoutManager {

    public RVLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
