/*
 * Holds app-wide configuration: a static app type code set from the running package name, plus
 * getters that read platform keys and the title from string resources through App.context. The
 * feature flags below all derive from mAppType, so getAppType must run before they are read, or
 * they answer for the default value 2.
 */
package com.example.tripggroup.vue;

import android.content.Context;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.mian.MainTag;

public class ConfigTag {
    //判断版本号
    public static int mAppType = 2; //1:公务；2：集团；3：差旅e行；4：集团（安卓专版）；18出行管家;


    /**
     * Compares the package name against each known package in turn and the first match wins. If
     * none matches, mAppType keeps its previous value.
     */
    public static void getAppType(Context context){
        if(MainTag.tgPackgName.equals(CommonTools.getPackageName(context))){
            mAppType= 2;
        }else if(MainTag.clexPackgName.equals(CommonTools.getPackageName(context))){
            mAppType= 3;
        }else if(MainTag.androidspecialPackgName.equals(CommonTools.getPackageName(context))){
            mAppType= 4;
        }else if(MainTag.publictripgPackgName.equals(CommonTools.getPackageName(context))){
            mAppType= 1;
        }else if (MainTag.CTGBS_TRAVEL_PACKAGE_NAME.equals(CommonTools.getPackageName(context))){
            //返回18
            mAppType = 18;
        }else if (MainTag.SHUN_XING_PACKAGE_NAME.equals(CommonTools.getPackageName(context))){
            mAppType = 22;
        }else if (MainTag.YHSL_PACKAGE_NAME.equals(CommonTools.getPackageName(context))){
            mAppType = 33;
        }
    }
    //接口版本号
    public final static String INTERFACE_VERSION = "1.0";

    /**
     * This and the following getters read string resources through App.context, which must already
     * be set when they are called.
     */
    public static String getAppID(){
        return App.context.getString(R.string.WX_APP_ID);
    }
    public static String getWxAppSecret(){
        return App.context.getString(R.string.WX_APP_SECRET);
    }

    public static String getWXApiKey(){
        return App.context.getString(R.string.WX_API_KEY);
    }

    public static String WEIBO_CALLBACKURL = "http://www.callback.example";
    public static String getWeiboAppKey(){
        return App.context.getString(R.string.WEIBO_APP_KEY);
    }
    public static String getWeiboAppSECRET(){
        return App.context.getString(R.string.WEIBO_APP_SECRET);
    }

    public static String getQQAppKey(){
        return App.context.getString(R.string.QQ_APP_KEY);
    }
    public static String getQQAppSECRET(){
        return App.context.getString(R.string.QQ_APP_SECRET);
    }

    public static String getAppTitle(){
        return App.context.getString(R.string.APP_TITLE);
    }

    /**
     * Type 18 turns off this check and the next three. Every other type, including the default 2,
     * keeps them on.
     */
    public static boolean isNeedSSO(){
        return mAppType != 18;
    }

    public static boolean isNeedLaunch(){
        return mAppType != 18;
    }

    public static boolean isNeedCheckSimplePwd(){
        return mAppType != 18;
    }

    public static boolean isNeedCheckPermission(){
        return mAppType != 18;
    }

    /**
     * Only types 18, 22 and 33 require agreeing to the user protocol, so the default type 2
     * returns false.
     */
    public static boolean isNeedAgreeUserProtocol(){
        return mAppType == 18 || mAppType == 22 || mAppType ==33;
    }

}
