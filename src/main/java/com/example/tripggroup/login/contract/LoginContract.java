/*
 * Defines the view, presenter and interactor roles for the login, forgotten-password and
 * bind-login screens. Each view extends BaseViewInter, and each presenter extends
 * BasePresenterInter typed on its view. The interactors take a Context and a LoginBusinessContract
 * listener, through which results come back asynchronously. Presenter login and bind methods take
 * neither, so the layers differ in signature and argument order.
 */
package com.example.tripggroup.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.example.tripggroup.base.contract.BaseContract;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 契约类
 */
public interface LoginContract {

    /***
     * 登录
     */
    interface LoginViewInter extends BaseContract.BaseViewInter {
        void loginSuccess();

        void loginFail();

        void loginPicYzm(String vertifyId, String vertifyUrl);

        void onRefreshPicYzm();

        void getPicYzm(String vertifyId, String vertifyUrl);

        void getPicYzmFail(String msg);
    }

    interface LoginPresenterInter extends BaseContract.BasePresenterInter<LoginViewInter> {
        /**
         * This takes both phoneNum and smsCode alongside account and password. distingFlag and
         * secondVerifyFlag are plain ints with no constraint expressed here.
         */
        void login(String account, String password, String phoneNum, String smsCode, String uuid,
                   int distingFlag, int secondVerifyFlag, WebView webView, String picCode, String picId);

        /**
         * Unlike login, these presenter calls take a Context from the caller.
         */
        void getVertifyCode(Context context, String phone);

        void getPicVertify(Context context);

        void authThirdLogin(Context context, String userName, SHARE_MEDIA platform);

        void getPermissionList(String userId);
    }

    /**
     * 登录模型
     */
    interface LoginInteractorInter {
        /**
         * This entry point takes only user name and password, with no code, login type or picture code fields.
         */
        void login(Context context, final String username, final String password,
                   final LoginBusinessContract.LoginListener loginListener);

        /**
         * Unlike the presenter's login, the listener comes before picCode and picId, and phoneNum
         * is not taken. Watch the argument order when forwarding.
         */
        void loginByTag(Context context, final String username, final String password,
                        final String vertifyCode, final String uuid, final int loginType, final int secondVerifyFlag,
                        final WebView webView, final LoginBusinessContract.LoginListener loginListener, String picCode,
                        String picId);

        /**
         * The outcome arrives through LoginListener's GetVertifyCodeSuccess or
         * GetVertifyCodeFailure, not as a return value.
         */
        void getVertifyCode(Context context, final String cellphone, final LoginBusinessContract.LoginListener loginListener);

        void getPicVertify(Context context, LoginBusinessContract.LoginListener loginListener);

        void authThirdLogin(Context context, final String userName, SHARE_MEDIA platform,
                            LoginBusinessContract.authThirdListener loginListener);

        /**
         * This needs userId and userName from the caller, while the presenter's getPermissionList takes
         * only userId.
         */
        void getPermissionList(Context context, String userId, String userName, LoginBusinessContract.LoginListener loginListener);
    }


    /**
     * 忘记密码
     */
    interface ForgetViewInter extends BaseContract.BaseViewInter {
        void setEditCode(String content);

        void setBtnCodeClickable(boolean clickable);

        void setBtnCodeContent(String content);

        void onResetSuccess();
    }

    interface ForgetPresenterInter extends BaseContract.BasePresenterInter<ForgetViewInter> {
        void requestCode(String editPhone, String content);

        void resetPSW(String editPhone, String editCode, String editPsw);
    }

    /***
     * 忘记密码
     */
    interface ForgetInteractorInter {
        void postData(Context context, String mobile, String psw, LoginBusinessContract.ForgetListener listener);

        /**
         * This takes no listener, so this interface gives it no way to report success or failure.
         */
        void sendSMSCode(Context context,String mobile);

        void checkUserCode(Context context, String url, LoginBusinessContract.ForgetListener listener);

        /**
         * The reset request's fields are passed as three separate strings, and the result goes to
         * the given ForgetListener.
         */
        void requestResetPSW(Context context, String data, String key,
                             String t, LoginBusinessContract.ForgetListener loginListener);
    }

    /**
     * 绑定登录
     */
    interface LoginBindViewInter extends BaseContract.BaseViewInter {
        void bindLoginSuccess();

        void bindLoginFail(String errorInfo);
    }

    interface bindLoginPresenterInter extends BaseContract.BasePresenterInter<LoginBindViewInter> {
        /**
         * The presenter supplies a nickname and a single id, while bindLogin below takes thirdid,
         * appUserid and avatar but no nickname.
         */
        void loginBind(String type, String phone, String nickname, String avatar, final String id);
    }

    /**
     * 绑定登录
     */
    interface bindLoginInteractorInter {
        void bindLogin(Context context, String type, String thirdid, String phone,
                       String appUserid, String avatar, final LoginBusinessContract.bindLoginListener loginListener);

        /**
         * This reports through bindAccountListener rather than bindLoginListener, even though it
         * sits in the same interactor.
         */
        void bindThirdAccount(Context context, String type, String thirdid, String phone,
                              final LoginBusinessContract.bindAccountListener loginListener);

    }
}
