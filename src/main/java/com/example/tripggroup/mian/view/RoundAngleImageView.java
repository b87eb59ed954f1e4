/*
 * Both constructors pass the view to UIUtils.clipRound with 8 right after construction, so the
 * same clipping applies whether the view is created in code or from XML.
 */
package com.example.tripggroup.mian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.tripggroup.common.tools.UIUtils;

/**
 * 圆角图片：按 8dp 圆角裁剪显示
 */
public class RoundAngleImageView extends ImageView {

    public RoundAngleImageView(Context context) {
        super(context);
        UIUtils.clipRound(this, 8);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UIUtils.clipRound(this, 8);
    }
}
