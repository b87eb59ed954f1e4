/*
 * Stand-in for myokhttp's LogUtils (com.tsy.sdk.myokhttp.util.LogUtils), which is not served.
 * Writes to android.util.Log.
 */
package com.tsy.sdk.myokhttp.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "MyOkHttp";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
