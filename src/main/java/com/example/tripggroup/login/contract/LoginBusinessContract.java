/*
 * Groups the callback interfaces through which the login interactors report results, with one
 * listener for each flow. The flows are password and code login, forgotten-password reset, binding
 * a third-party account, Umeng third-party authorization, checking and removing a binding, and
 * fetching the service protocol. Most flows pair a success method, usually given a JSONObject,
 * with a failure method given a message string. authThirdListener instead separates failure,
 * cancel and error.
 */
package com.example.tripggroup.login.contract;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/***
 * 处理回调结果的接口和业务方法
 */
public interface LoginBusinessContract {


	/**
	 * 登录/找回密码 发送验证码 回调
	 */
	interface LoginListener {
		void onRequesetPicFail();

		/**
		 * This is separate from getPicVertifySuccess and also receives a token and a message along
		 * with the picture URL.
		 */
		void GetPicVertifyCode(String token, String picUrl, final String picMessage);

		void getPicVertifySuccess(String picId, String picUrl);

		void getPicVertifyFailure(String message);

		void onRequesetFail();//验证码失败回调

		void GetVertifyCodeSuccess(JSONObject respondDatas);

		void GetVertifyCodeFailure(String message);//验证码发送失败回调

		/**
		 * Besides the response JSON, this gets back the login inputs: the password and its MD5,
		 * device id, login type, second-verification flag and the WebView.
		 */
		void onLoginSuccess(JSONObject json, String username, String password, String vertifyCode,
							String deviceId, String loginJson, String passMd5, int loginType, int secondVerifyFlag, final WebView webView );//登录成功回调

		void onLoginFail(String msg);//登录失败回调

		/**
		 * Like onLoginSuccess, this receives the user name alongside the parsed data.
		 */
		void PermissionSuccess(JSONObject respondDatas, String userName);//人员权限的回调

		void PermissionFailure(String message);//权限失败的回调

	}

	/**
	 * 忘记密码验证码回调
	 */
	interface ForgetListener {
		void onPostDataSuccess(String mobile, String code, String password);

		void onPostDataFail(String errorMsg);

		void onRequesetFail();  //验证码失败回调

		void onUserCodeSuccess(String url); //忘记密码验证码回调成功

		void onUserCodeFail(String message);

		void onResetSuccess();

		void onResetFail(String message);
	}

	/**
	 * 绑定登录接口回调
	 */
	interface bindLoginListener {
		void bindLoginFail(String errorMsg);

		/**
		 * Unlike bindAccountSuccess, this receives uid, nickname and further flag strings as
		 * separate arguments next to the JSON.
		 */
		void bindLoginSuccess(JSONObject info, String uid, String nickname, String useFromOut, String jyhId, String gzYFlag);
	}

	/**
	 * 绑定接口回调
	 */
	interface bindAccountListener {
		void bindAccountFail(String errorMsg);

		void bindAccountSuccess(JSONObject object, String thirdId, String type, String appUserId);
	}


	/**
	 * 第三方登录接口回调
	 */
	interface authThirdListener {
		/**
		 * Success carries the Context, the raw response string and the platform, not a parsed
		 * JSONObject.
		 */
		void GetAuthSuccess(Context context, String response, SHARE_MEDIA platform, String thirdId,
							String loginType);

		void GetAuthFail(String errorInfo);

		void GetAuthCancel();

		/**
		 * Error receives only the platform, with no message, whereas GetAuthFail receives a text
		 * description.
		 */
		void GetAuthError(SHARE_MEDIA platform);
	}

	/**
	 * 第三方登录是否绑定接口回调
	 */
	interface ThirdIsBindListener {
		void ThirdIsBindFail(String errorMsg);

		void ThirdIsBindSuccess(JSONObject object);
	}

	/**
	 * 第三方解绑接口回调
	 */
	interface UnBindAccountListener {
		void UnbindAccountSuccess(JSONObject object);

		void UnbindLoginFail(String errorMsg);
	}

	/***
	 * 服务协议回调
	 */
	interface ServiceProtocolListener{
		void onGetDataSuccess(JSONObject respondDatas);

		void onGetDataFail(String message);
	}
}
