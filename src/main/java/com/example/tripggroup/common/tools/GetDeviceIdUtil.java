/*
 * Gathers the device id and version details from Settings and Build, and packs them with a user
 * name into one JSON string.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识与登录日志信息
 */
public class GetDeviceIdUtil {

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 登录日志：账户、设备与版本信息的 JSON
     */
    public static String getPhoneInfoParams(Context context, String userName) {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes the key for a null value, so a null userName or
            // device id leaves that key out.
            json.put("username", userName);
            json.put("deviceId", getDeviceId(context));
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("systemVersion", getSystemVersion());
            json.put("appVersion", CommonTools.getCurrentVersion(context));
        } catch (JSONException e) {
            // On failure, the trace is printed and the keys added so far are returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
