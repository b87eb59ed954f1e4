/*
 * Declares the callback interfaces through which asynchronous business requests report back. Each
 * interface only receives results: successes arrive as a JSONObject, a Bundle, a count or a
 * string, and failures arrive as an error message String. MainListener is the listener parameter
 * of every MainContract.MainInteractorInter method, so one MainListener instance gathers the
 * results of all home-screen requests.
 */
package com.example.tripggroup.mian.contract;

import android.os.Bundle;

import org.json.JSONObject;

/*下面是具体contract接口---按模块或业务类型---分别管理*/
public interface BusinessContract {
    /**
     * Most requests here have a Success/Fail pair; callers must handle both so a failed request
     * still ends in a callback the screen can react to.
     */
    interface MainListener {
        //banner回调
        void onBannerCallBack(int type, JSONObject result);

        void onIsClickCallBack(JSONObject data);

        //icons接口调用
        void onIconsCallBack(JSONObject data);

        //首页notice接口调用
        void onNoticeCallBack(JSONObject data);

        //积分
        void onIntegralSuccess(JSONObject data);

        void onIntegralFail(String errorMessage);

        //领卷
        void onCouponSuccess(JSONObject data);

        void onCouponFail(String errorMessage);

        void onLoginMatchesSuccess(String successMessage);

        void onCheckCallBack(String currentPwd);

        //获取用户信息
        void updateUserInfoSuccess(JSONObject data);

        void updateUserInfoFail(String errorMessage);

        /**
         * Carries a Bundle rather than JSON, matching the Bundle passed into
         * MainInteractorInter.loginWithYsNewTMC.
         */
        void onYsNewTMCResult(Bundle data);

        void onTravelIdSuccess(JSONObject data);

        void onTravelIdFail(String errorMessage);

        void onCouponInfoSuccess(JSONObject data);

        void onCouponInfoFail(String errorMessage);

        //待审批
        void onWaitApprovalSuccess(int num, String titleName);

        void onWaitApprovalFail(String errorMessage);

        void onMessageRedSuccessCallBack(JSONObject data);

        void onMessageRedFailCallBack(String errorMessage);

        void changeOpenH5CacheSuccess(JSONObject result);

        void changeOpenH5CacheFail(String errorMessage);

        void onHomeConfigSuccess(JSONObject config);

        void onHomeConfigFail(String errorMessage);

        void onCheckVersionUpdate(JSONObject data);

        //皮肤切换接口
        void onSwitchSkinCallBack(JSONObject data);

        void onSwitchSkinFailCallBack(String errorMessage);
    }

    /**
     * Launch requests report success as JSON and failure under the name onLoginFail.
     */
    interface LaunchListener {
        void onLaunchSuccess(JSONObject data);

        void onLoginFail(String msg);
    }

    interface SplashListener {
        void onSplashSuccess(JSONObject result);

        void onSplashFail(String errorMessage);
    }
}
