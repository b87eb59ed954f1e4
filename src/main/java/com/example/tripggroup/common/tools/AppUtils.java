/*
 * Reads the app's display label from its ApplicationInfo through the PackageManager.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 应用名称（application 的 label）
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
