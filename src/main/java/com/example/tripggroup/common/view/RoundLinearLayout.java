/*
 * Both constructors call UIUtils.clipRound with 8, so the rounded clipping applies whether the
 * layout is created in code or inflated from XML.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.tripggroup.common.tools.UIUtils;

/**
 * 圆角 LinearLayout：子 View 按 8dp 圆角裁剪（首页轮播图的圆角）
 */
public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
        UIUtils.clipRound(this, 8);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        UIUtils.clipRound(this, 8);
    }
}
