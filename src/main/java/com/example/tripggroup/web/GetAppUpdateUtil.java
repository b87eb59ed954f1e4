/*
 * Asks the API server whether a newer Android build exists, routes the answer, and reads the
 * installed versionName. getAppUpdateNetData sends a GET request carrying the caller's version
 * string. On success it does one of two things, depending on whether localVersion is empty: it
 * posts the Result's update_tips as a sticky InitSwitchEvent.sendUpdateTip, which
 * HMUpdateTipActivity subscribes to, or it hands the whole response to UpdateManager.
 * getCurrentVersion supplies a version string and returns an empty string when the package lookup
 * fails.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.update.UpdateManager;
import com.example.tripggroup.vue.ConfigTag;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 版本更新
 */

public class GetAppUpdateUtil {

    /**
     * 获取版本更新的网络数据
     * 本地已当前版本号和更新key去请求服务端数据
     * 确立是否需要版本更新
     * @param context
     * @param localVersion
     * @param activity
     */
    public static void getAppUpdateNetData(final Context context, final String localVersion, final Activity activity){
        HashMap<String,String> params = new HashMap<String, String>();
        // The tn key is sent only for app type 3; other app types send no tn parameter at all.
        if(ConfigTag.mAppType == 3){
            params.put("tn","version_o");//--- 更新key
        }
        params.put("ctype",context.getString(R.string.APP_UPDATE_C_TYPE));
        params.put("type", "1");//--- type ： 1 Android
        params.put("version", localVersion);//--- 版本参数
        params.put("_tag_", "appver.get");      // --- 接口调用签名 tag
        params.put("_version_","1.0");
        String url = URLConfig.apiServer;
        Log.e("tagAppUpdate","版本更新接口"+url+"?"+params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context,url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("tagSuccess","版本更新请求结果："+jsonObject.toString());
                // With a non-empty localVersion only the release-note text is used, posted sticky
                // so that a subscriber registered later still receives it; with an empty one the
                // full JSON goes to UpdateManager.checkUpdateInfo. localVersion must not be null
                // here, or equals throws.
                if(!localVersion.equals("")) {
                    JSONObject resuObj = jsonObject.optJSONObject("Result");
                    if (resuObj != null) {
                        String updateTip = resuObj.optString("update_tips");
                        EventBus.getDefault().postSticky(new InitSwitchEvent.sendUpdateTip(updateTip));
                    }
                }else{
                    new UpdateManager(context).checkUpdateInfo(jsonObject.toString(),activity);
                }
            }

            // Failures are ignored: no event is posted and UpdateManager is never called.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * 获取本地当前版本号versionName
     * @param context
     * @return
     */
    public static String getCurrentVersion(Context context){
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        String currentVersion = "";
        // If the package lookup throws, currentVersion stays the empty string, and callers get
        // that back instead of an exception.
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        Log.i("当前版本：", currentVersion);
        return currentVersion;
    }
}
