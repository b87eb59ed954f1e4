/*
 * Shows a short Toast without a caller Context, so App.onCreate must have set App.context first.
 */
package com.example.tripggroup.common.toast;

import android.widget.Toast;

import com.example.tripggroup.base.app.App;

/**
 * 全局 Toast，使用 App.context
 */
public class ToaskUtils {

    public static void showToast(String msg) {
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }
}
