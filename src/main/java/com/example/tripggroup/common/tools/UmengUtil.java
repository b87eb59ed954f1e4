/*
 * Records page statistics by writing one debug log line per page event under the tag
 * PageStatistics, prefixed create:, resume: or pause: and followed by the page title. The context
 * argument is not used.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.util.Log;

/**
 * 页面统计：记录页面的打开、显示与离开（以页面标题区分）
 */
public class UmengUtil {

    private static final String TAG = "PageStatistics";

    public static void onCreateEventStatistics(Context context, String title) {
        Log.d(TAG, "create:" + title);
    }

    public static void onReumeEventStatistics(Context context, String title) {
        Log.d(TAG, "resume:" + title);
    }

    public static void onPauseEventStatistics(Context context, String title) {
        Log.d(TAG, "pause:" + title);
    }
}
