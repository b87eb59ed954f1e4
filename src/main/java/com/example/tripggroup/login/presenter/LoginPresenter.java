/*
 * Connects the login view to LoginInteractorImpl. Each request method forwards to the interactor
 * with this presenter as the listener, and the listener callbacks turn results into calls on the
 * view. For code 201, a normal login opens the second-verification dialog. Any other code saves
 * the user, records the login type, loads the H5 page, starts the scheduled task and notifies the
 * view. Third-party login saves the user only for code 0, and it sets no login type and loads no
 * H5 page. getPermissionList stores the user id for PermissionSuccess to read back, so permission
 * requests for different users must not overlap.
 */
package com.example.tripggroup.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.LoginInteractorImpl;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：把页面的请求交给 LoginInteractorImpl，把结果交回页面
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginViewInter> implements LoginContract.LoginPresenterInter,
        LoginBusinessContract.LoginListener, LoginBusinessContract.authThirdListener {

    private static final String NET_ERROR = "当前手机网络情况不佳，请确保手机网络畅通";

    /**
     * Every interactor call passes this presenter as its callback.
     */
    private LoginContract.LoginInteractorInter interactor = new LoginInteractorImpl();

    /**
     * Set by getPermissionList and read in PermissionSuccess, because the success callback carries
     * only the user name.
     */
    private String mPermissionUserId;

    /**
     * @param account          账号
     * @param password         密码
     * @param phoneNum         手机号（接口不需要）
     * @param smsCode          短信验证码
     * @param uuid             二次验证的 uuid
     * @param distingFlag      0:账户登录 1:短信验证码登录
     * @param secondVerifyFlag 1:二次验证
     * @param picCode          图形验证码
     * @param picId            图形验证码 id
     */
    @Override
    public void login(String account, String password, String phoneNum, String smsCode, String uuid,
                      int distingFlag, int secondVerifyFlag, WebView webView, String picCode, String picId) {
        // phoneNum is not forwarded to the interactor; the view instance is used as the context.
        interactor.loginByTag(getMvpView().getInstance(), account, password, smsCode, uuid, distingFlag, secondVerifyFlag,
                webView, this, picCode, picId);
    }

    @Override
    public void getVertifyCode(Context context, String phone) {
        interactor.getVertifyCode(context, phone, this);
    }

    @Override
    public void getPicVertify(Context context) {
        interactor.getPicVertify(context, this);
    }

    @Override
    public void authThirdLogin(Context context, String userName, SHARE_MEDIA platform) {
        interactor.authThirdLogin(context, userName, platform, this);
    }

    @Override
    public void getPermissionList(String userId) {
        mPermissionUserId = userId;
        // If no model is stored, an empty user name is sent instead of failing.
        LoginModel model = (LoginModel) SPUtils.getModel(getMvpView().getInstance());
        interactor.getPermissionList(getMvpView().getInstance(), userId, model == null ? "" : model.getUsername(), this);
    }

    @Override
    public void onRequesetPicFail() {
        getMvpView().getPicYzmFail(NET_ERROR);
    }

    @Override
    public void GetPicVertifyCode(String token, String picUrl, String picMessage) {
    }

    @Override
    public void getPicVertifySuccess(String picId, String picUrl) {
        getMvpView().getPicYzm(picId, picUrl);
    }

    @Override
    public void getPicVertifyFailure(String message) {
        getMvpView().getPicYzmFail(message);
    }

    @Override
    public void onRequesetFail() {
        // After a network failure, a new picture code is requested along with the message, as
        // onLoginFail also does.
        getMvpView().showToast(NET_ERROR);
        getMvpView().onRefreshPicYzm();
    }

    @Override
    public void GetVertifyCodeSuccess(JSONObject respondDatas) {
        // On success this only posts the event that starts the countdown; the response body is not
        // read.
        EventBus.getDefault().post(new InitSwitchEvent.sendCountDownTimeOperate());
    }

    @Override
    public void GetVertifyCodeFailure(String message) {
        getMvpView().showToast(message);
    }

    /**
     * Code 201：一个账号对应多个用户，选择后以 uuid 二次登录（ToSecondLogin）
     * 其它成功码：保存登录信息，进入首页
     */
    @Override
    public void onLoginSuccess(JSONObject json, String username, String password, String vertifyCode, String deviceId,
                               String loginLogJson, String passMd5, int loginType, int secondVerifyFlag, WebView webView) {
        // result is dereferenced directly, so the response must contain a Result object. Any Code
        // other than 201 continues as a completed login.
        JSONObject result = json.optJSONObject("Result");
        if ("201".equals(result.optString("Code"))) {
            showSecondVertify(result);
            return;
        }
        // The user and permissions are saved before the H5 page loads and before the view is told,
        // so anything started from loginSuccess can read them.
        saveLogin(result);
        SPUtils.put(getMvpView().getInstance(), "loginType", loginType);
        // A password or SMS login clears the third-party flag that GetAuthSuccess sets to true.
        SPUtils.put(getMvpView().getInstance(), "isThirdLogin", false);
        LoginUtils.loadH5Page(getMvpView().getInstance(), webView);
        // 开启定时器
        LoginUtils.startScheduleTask();
        getMvpView().loginSuccess();
    }

    /**
     * 服务器有提示时显示提示，否则显示密码错误；并换一张图形验证码
     */
    @Override
    public void onLoginFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            getMvpView().loginFail();
        } else {
            getMvpView().showToast(msg);
        }
        // The picture code is refreshed after every failure, whether or not the server sent a
        // message.
        getMvpView().onRefreshPicYzm();
    }

    @Override
    public void PermissionSuccess(JSONObject respondDatas, String userName) {
        // Combines the user id stored by getPermissionList with the name from the callback.
        LoginUtils.parsePermissionList(getMvpView().getInstance(), mPermissionUserId, userName, respondDatas.optJSONObject("Result"));
    }

    @Override
    public void PermissionFailure(String message) {
        getMvpView().showToast(message);
    }

    @Override
    public void GetAuthSuccess(Context context, String response, SHARE_MEDIA platform, String thirdId, String loginType) {
        try {
            JSONObject result = new JSONObject(response).optJSONObject("Result");
            // Only Code "0" counts as success. Any other code shows the server's Message text.
            if ("0".equals(result.optString("Code"))) {
                saveLogin(result);
                SPUtils.put(context, "isThirdLogin", true);
                getMvpView().loginSuccess();
            } else {
                getMvpView().showToast(result.optString("Message"));
            }
        } catch (JSONException e) {
            getMvpView().showToast(e.getMessage());
        }
    }

    @Override
    public void GetAuthFail(String errorInfo) {
        getMvpView().showToast(errorInfo);
    }

    @Override
    public void GetAuthCancel() {
    }

    @Override
    public void GetAuthError(SHARE_MEDIA platform) {
        getMvpView().showToast("授权失败");
    }

    /**
     * 与首页的门户登录相同：保存用户信息和权限列表
     */
    private void saveLogin(JSONObject result) {
        Context context = getMvpView().getInstance();
        // data is the user object. Its id and username then key the permission parsing below.
        LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(context, result.optJSONObject("data"));
        SPUtils.putModel(context, loginModel);
        // The permissions are parsed from the same result object, not from a separate request.
        LoginUtils.parsePermissionList(context, loginModel.getId(), loginModel.getUsername(), result);
    }

    private void showSecondVertify(JSONObject result) {
        List<PersonAcountModel> data = new ArrayList<>();
        JSONArray userList = result.optJSONArray("userList");
        // With no user list, nothing is shown and the view receives no callback.
        if (userList == null || userList.length() == 0) {
            return;
        }
        for (int i = 0; i < userList.length(); i++) {
            PersonAcountModel userMsg = new PersonAcountModel();
            JSONObject userData = userList.optJSONObject(i);
            userMsg.setUserName(userData.optString("username"));
            userMsg.setDisplayMsg(userData.optString("displayMsg"));
            // The first account starts checked, so a non-empty list opens with one row already
            // selected.
            userMsg.setChecked(i == 0);
            data.add(userMsg);
        }
        // The uuid from this response goes to the dialog for the second login.
        new LoginSecondVertifyDialog(getMvpView().getInstance(), 0, result.optString("uuid"), data).show();
    }
}
