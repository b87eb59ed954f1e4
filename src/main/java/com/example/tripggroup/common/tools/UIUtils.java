/*
 * Converts dp to pixels and clips views to rounded rectangles.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 尺寸换算
 */
public class UIUtils {

    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 按圆角矩形裁剪 View 及其内容
     */
    public static void clipRound(View view, int radiusDip) {
        final int radius = dip2Px(view.getContext(), radiusDip);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The radius is fixed when clipRound runs, but width and height are read each time
                // the outline is rebuilt, so resizing stays correct.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this, the outline shapes only the shadow, not the drawn content.
        view.setClipToOutline(true);
    }
}
