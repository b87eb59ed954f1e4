/*
 * Opens VueRouteViewActivity with the car page URL plus query parameters: type 1, lat 30.5 and lng
 * 120.1 give carRoutUrl + "?isApp=true&type=1&lat=30.5&lng=120.1", with the title 用车.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

/**
 * 用车跳转：type 0 网约车和接送机都有权限，1 只有网约车，2 只有接送机；带上当前经纬度打开用车页
 */
public class CarJumpLogic {

    public static void isOPen(Activity activity, Context context, int type, double latitude, double longitude) {
        Intent intent = new Intent(activity, VueRouteViewActivity.class);
        // "?" is appended directly, so carRoutUrl must not carry a query of its own.
        intent.putExtra("startUrl", new URLConfig().carRoutUrl + "?isApp=true&type=" + type
                + "&lat=" + latitude + "&lng=" + longitude);
        intent.putExtra("enterTitle", "用车");
        activity.startActivity(intent);
    }
}
