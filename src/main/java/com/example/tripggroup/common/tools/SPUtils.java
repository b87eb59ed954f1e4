/*
 * Wraps the private SharedPreferences file share_data. put picks the typed setter from the value's
 * runtime class, and get picks the getter from the default's class, so a read must pass a default
 * of the stored type. Objects and lists are stored as Gson JSON strings under fixed keys, some
 * suffixed with id and userName or account. An absent key reads as null or as an empty list.
 * Writes use apply, which returns before the file is written.
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取：基本类型按 key 存取，登录用户、开关列表、手势列表以 JSON 保存。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";
    private static final String KEY_LOGIN_MODEL = "loginModel";
    private static final String KEY_SWITCH_LIST = "switchList";
    private static final String KEY_GESTURE_LIST = "gestureList";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：String、Integer、Boolean、Float、Long，其余存 toString()
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, including null, are stored as String.valueOf text, so a null value
            // becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取；没有保存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's class decides the getter, so get(ctx, k, 0) returns an Integer. Reading a
        // key stored with another type makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or other default falls back to reading a String, which is null when absent.
        return sp.getString(key, null);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 保存登录用户
     */
    public static void putModel(Context context, LoginModel model) {
        put(context, KEY_LOGIN_MODEL, new Gson().toJson(model));
    }

    /**
     * 读取登录用户，未登录时返回 null
     */
    public static Object getModel(Context context) {
        // The empty default marks "never saved", and callers must cast the result to LoginModel.
        String json = getSp(context).getString(KEY_LOGIN_MODEL, "");
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, LoginModel.class);
    }

    /**
     * 保存用户的开关（权限）列表
     */
    public static void saveSwitchListData(Context context, String id, String userName, List<String> switchList) {
        // The key is the prefix followed by id and userName, e.g. id "7" and userName "u1" give
        // "switchList7u1".
        put(context, KEY_SWITCH_LIST + id + userName, new Gson().toJson(switchList));
    }

    /**
     * 读取用户的开关（权限）列表，没有时为空列表
     */
    public static List<String> getSwitchListData(Context context, String id, String userName) {
        String json = getSp(context).getString(KEY_SWITCH_LIST + id + userName, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds a List<String>.
        return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    /**
     * 记录权限设置的时间，以字符串保存在 "saveOpenTime" + id + userName
     */
    public static void saveOpenCurTime(Context context, String id, String userName, long time) {
        // Saved as text through put, so reading it back needs get with a String default.
        put(context, "saveOpenTime" + id + userName, String.valueOf(time));
    }

    /**
     * 某账户的手势列表，没有时为空列表
     */
    public static List<GestureModel> getGestureDataList(Context context, String account) {
        return readGestureList(context, KEY_GESTURE_LIST + account);
    }

    /**
     * 所有账户的手势列表，没有时为空列表
     */
    public static List<GestureModel> getAllGestureDataList(Context context) {
        // Reads the key "gestureList" alone, not a per-account key.
        return readGestureList(context, KEY_GESTURE_LIST);
    }

    private static List<GestureModel> readGestureList(Context context, String key) {
        String json = getSp(context).getString(key, "");
        // An absent key and an empty saved string both give a new empty list.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<GestureModel>>() {}.getType());
    }
}
