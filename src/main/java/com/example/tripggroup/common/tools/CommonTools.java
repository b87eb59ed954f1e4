/*
 * Static helpers over Context for the package name, version name and screen size, plus joining a
 * map into an encoded query string.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 常用工具：包名、版本号、屏幕尺寸、请求参数拼接
 */
public class CommonTools {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 当前版本名（versionName）
     */
    public static String getCurrentVersion(Context context) {
        try {
            // Returns "" instead of throwing when the package can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixel sizes come from the current display metrics, which follow the current orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 参数编码后拼成 key=value&key=value
     */
    public static StringBuffer getRequestData(Map<String, ?> params, String encode) {
        StringBuffer buffer = new StringBuffer();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // "&" goes only between pairs: {a: 1, b: "x y"} with "UTF-8" gives "a=1&b=x+y".
                if (buffer.length() > 0) {
                    buffer.append("&");
                }
                // Only values go through URLEncoder; keys are appended as given, and a null value
                // becomes "null".
                buffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), encode));
            }
        } catch (UnsupportedEncodingException e) {
            // On an unknown encoding name, the trace is printed and the partly built buffer is
            // returned.
            e.printStackTrace();
        }
        return buffer;
    }
}
