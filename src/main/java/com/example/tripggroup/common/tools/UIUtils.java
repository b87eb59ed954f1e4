package com.example.tripggroup.common.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtils {

    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
