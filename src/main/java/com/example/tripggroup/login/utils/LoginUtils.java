/*
 * Static helpers for the login flow that keep no state of their own and work only through their
 * arguments, SPUtils, ConfigTag and URLConfig. One group checks whether given packages are
 * installed by asking the package manager. Another group filters a list of GestureModel by account
 * to choose between single-account and multi-account gesture login. The rest post EventBus events,
 * store per-user timestamps and permission id lists in preferences, load a URL into a WebView, and
 * open the app's system settings page.
 */
package com.example.tripggroup.login.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.webkit.WebView;

import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录相关工具
 */
public class LoginUtils {

    /**
     * 权限类型：当前应用的类型
     */
    public static String getPermissionTypeName() {
        // Reads ConfigTag.mAppType at call time, so the result follows any later change to that
        // value.
        return String.valueOf(ConfigTag.mAppType);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * Asks for the package's info with no flags; NameNotFoundException means the package is not
     * installed, and any other exception propagates to the caller.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 同一用户名有多个手势账户时，取最后一次登录的（列表最后一个）
     */
    public static GestureModel getLastMultiGestureModel(Context context, List<GestureModel> list) {
        // Takes the last element; the context is not used. An empty list throws
        // IndexOutOfBoundsException, so the list must be non-empty, such as a non-empty result of
        // getMultiAccountList.
        return list.get(list.size() - 1);
    }

    /**
     * 取输入账户的手势账户
     */
    public static GestureModel getCurInputGestureModel(String account, List<GestureModel> list) {
        // Returns the first entry whose account matches exactly (case-sensitive), or null when
        // none matches; a null list or null account throws NullPointerException here, whereas
        // getAccountList accepts a null list.
        for (GestureModel model : list) {
            if (account.equals(model.getAccount())) {
                return model;
            }
        }
        return null;
    }

    /**
     * 输入账户有多个手势账户时返回它们，否则返回空列表
     */
    public static List<GestureModel> getMultiAccountList(String account, List<GestureModel> list) {
        // With entries whose accounts are a, a, b: input a returns both a entries, while input b
        // returns an empty list because only one entry matches.
        List<GestureModel> accountList = getAccountList(account, list);
        return accountList.size() > 1 ? accountList : new ArrayList<>();
    }

    /**
     * 输入账户只有一个手势账户时返回它，否则返回空列表
     */
    public static List<GestureModel> getSingleAccountList(String account, List<GestureModel> list) {
        List<GestureModel> accountList = getAccountList(account, list);
        // With the same a, a, b entries, input b returns its single entry, while input a returns
        // an empty list, as does an account with no match.
        return accountList.size() == 1 ? accountList : new ArrayList<>();
    }

    private static List<GestureModel> getAccountList(String account, List<GestureModel> list) {
        List<GestureModel> accountList = new ArrayList<>();
        // A null list counts as empty, so both callers above return an empty list for it.
        if (list != null) {
            for (GestureModel model : list) {
                if (account.equals(model.getAccount())) {
                    accountList.add(model);
                }
            }
        }
        return accountList;
    }

    /**
     * 多个手势账户中有开启手势的则显示手势登录
     */
    public static boolean isInputShowGestureLogin(List<GestureModel> list) {
        // Returns true at the first entry that has gesture turned on; an empty list gives false,
        // and a null list throws.
        for (GestureModel model : list) {
            if (model.isOpen()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInputSingleShowGestureLogin(String account, List<GestureModel> list) {
        return isOpenGesture(account, list);
    }

    /**
     * 该账户是否开启了手势
     */
    public static boolean isOpenGesture(String account, List<GestureModel> list) {
        // Filters by account first, so only that account's entries are checked; a null list gives
        // false.
        for (GestureModel model : getAccountList(account, list)) {
            if (model.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新用户信息（由首页的 updateUserInfo 事件请求并保存）
     */
    public static void updateUserInfo(Context context, String userCode, String userId, String userName) {
        // Only userName goes into the event; context, userCode and userId are ignored here.
        EventBus.getDefault().post(new InitSwitchEvent.updateUserInfo(userName));
    }

    /**
     * 距上次记录时间已过去多久（毫秒）；没有记录时从现在开始记
     */
    public static long getSysCurTime(Context context, String userId, String userCode) {
        // The key joins userId and userCode with no separator; for example, userId 12 and userCode
        // 3 give the key sysCurTime123.
        String str = (String) SPUtils.get(context, "sysCurTime" + userId + userCode, "");
        // The first call for a key stores the current time and returns 0; later calls return the
        // elapsed milliseconds, e.g. stored 1000 and now 6000 gives 5000. A stored value that is
        // not numeric makes parseLong throw NumberFormatException.
        if (str.equals("")) {
            saveSysCurTime(context, userId, userCode, System.currentTimeMillis());
            return 0L;
        }
        return System.currentTimeMillis() - Long.parseLong(str);
    }

    public static void saveSysCurTime(Context context, String userId, String userCode, long time) {
        SPUtils.put(context, "sysCurTime" + userId + userCode, String.valueOf(time));
    }

    /**
     * 解析接口返回的权限列表 Result.optionsList[].id，按用户 id 和用户名保存，并记录保存时间
     */
    public static void parsePermissionList(Context context, String userId, String userName, JSONObject result) {
        List<String> switchList = new ArrayList<>();
        // optJSONArray returns null when optionsList is missing or is not an array, and then an
        // empty list is saved. An element that is not an object makes optJSONObject return null,
        // so the following call throws.
        JSONArray optionsList = result.optJSONArray("optionsList");
        if (optionsList != null) {
            for (int i = 0; i < optionsList.length(); i++) {
                switchList.add(optionsList.optJSONObject(i).optString("id"));
            }
        }
        SPUtils.saveSwitchListData(context, userId, userName, switchList);
        SPUtils.saveOpenCurTime(context, userId, userName, System.currentTimeMillis());
    }

    /**
     * 登录后在后台 WebView 中加载 H5 站点
     */
    public static void loadH5Page(Context context, WebView webView) {
        // A null WebView is skipped without any error.
        if (webView != null) {
            webView.loadUrl(URLConfig.tgApiServer);
        }
    }

    /**
     * 开启定时器：代码中没有需要定时执行的任务，不做任何事
     */
    public static void startScheduleTask() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的系统设置页，以便开启通知权限
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK allows this call to start the activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
