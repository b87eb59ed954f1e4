package com.example.tripggroup.mian.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.example.tripggroup.common.tools.UIUtils;

/**
 * 圆角图片：按 8dp 圆角裁剪显示
 */
public class RoundAngleImageView extends ImageView {

    public RoundAngleImageView(Context context) {
        super(context);
        initRound(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRound(context);
    }

    private void initRound(Context context) {
        final int radius = UIUtils.dip2Px(context, 8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
