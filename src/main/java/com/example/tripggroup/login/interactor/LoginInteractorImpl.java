/*
 * Sends the login-related requests (account login, permission list, SMS code, picture captcha,
 * third-party login) to URLConfig.apiServer through HttpTools, and turns each response into a
 * callback on the LoginListener or authThirdListener the caller passes in. Account login picks its
 * "check" mode and "passwordkey" from loginType, the uuid and secondVerifyFlag. Third-party login
 * first gets platform info through UMShareAPI. Non-QQ platforms then post the login request
 * straight away, while QQ first calls the QQ graph endpoint and continues in requestThirdLogin.
 * The static mUuid is rewritten on every loginByTag call, and the login_type field is written in
 * the third-party onComplete and read again when the QQ request returns.
 */
package com.example.tripggroup.login.interactor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.http.StringResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录相关业务逻辑的接口实现
 */

public class LoginInteractorImpl implements LoginContract.LoginInteractorInter {

	/**
	 * Static, so every instance shares it; loginByTag overwrites it at its start and then reads it
	 * for both the check mode and the passwordkey.
	 */
	static String mUuid="";	//uuid

	/**
	 * Set per platform in authThirdLogin; for a media that is not QQ, WEIXIN or SINA it keeps the
	 * value left by the previous call, which starts as "".
	 */
	String login_type = ""; //接口type参数 qq微信新浪微博
	
	/**
	 * The body is empty, so calling this sends no request and triggers no listener callback.
	 */
	@Override
	public void login(Context context, String username, String password, LoginBusinessContract.LoginListener listener) {
	}


	@Override
	public void loginByTag(final Context context, final String username, final String password, final String vertifyCode, String uuid,
			final int loginType,final int secondVerifyFlag,
			final WebView webView,
			final LoginBusinessContract.LoginListener listener,
			String ficationCode,
			String ficationId) {
		// Must be stored before the branches below, because they test mUuid and not the uuid
		// parameter.
		mUuid = uuid;

		//替换密码为MD5加密的密码
		final String passMd5 = MD5.getMD5(username+password);
		HashMap<String, Object> map = new HashMap<>();
		//用来判断使用哪种登录方式
		if(loginType==1){
			// With loginType 1, a uuid of "" gives check "validateIdyCode" with passwordkey
			// vertifyCode, and a non-empty uuid gives check "uuid" with passwordkey uuid.
			if(!mUuid.equals("")){
				//验证图形验证码
				map.put("check","uuid");
			}else{
				//验证短信验证码
				map.put("check","validateIdyCode");
			}
		}else{
			//二次验证时用uuid校验
			if(secondVerifyFlag==1){
				// Example: loginType 2 with secondVerifyFlag 1 gives "uuid"; with any other flag
				// it gives "password" and the MD5 of username+password, so "a"+"1" is hashed as
				// "a1".
				map.put("check","uuid");
			}else{
				map.put("check","password");
			}
		}
		//用户账号
		map.put("account",username);
		//验证
		if(loginType==1){
			// These branches mirror the check branches above, so each check value is paired with
			// its matching key; changing one side without the other breaks that pairing.
			if(!mUuid.equals("")){
				map.put("passwordkey",mUuid);
			}else{
				map.put("passwordkey",vertifyCode);
			}
		}else{
			if(secondVerifyFlag==1){
				//第二验证
				map.put("passwordkey",mUuid);
			}else{
				//MD5密码
				map.put("passwordkey",passMd5);
			}
		}
		//登录日志
		final String loginJson = GetDeviceIdUtil.getPhoneInfoParams(context,username);

		// The device id is computed again in onSuccess when the listener is called, rather than
		// reusing this value.
		map.put("tagid", GetDeviceIdUtil.getDeviceId(context)); // 手机唯一标识码
		map.put("loginLogJson", loginJson); // 登录日志
		map.put("isSwitch", LoginTag.mIsSwitch);    // 是否本次登录
		map.put("permissionType", LoginUtils.getPermissionTypeName());	//权限类型
		map.put("ficationCode",ficationCode);
		map.put("ficationId",ficationId);
		map.put("_tag_", "nativeLogin");    // 方法名
		map.put("_version_", "1.0");

		final String url = URLConfig.apiServer;
		Log.e("登录url", url);

		// The response arrives asynchronously, so username, password, passMd5 and loginJson are
		// final in order to be captured by the callback.
		HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
			@Override
			public void onSuccess(JSONObject json) {
				//成功的回调
				Log.e("登录成功",json.toString());
				JSONObject result = json.optJSONObject("Result");
				// Code and Message are read from the "Result" object; optString yields "" when a
				// key is missing.
				String code = result.optString("Code");
				String msg = result.optString("Message");

				// Codes 0, 201 and 401 all count as success; any other code, including "" when
				// Code is missing, reports the server Message through onLoginFail.
				if("0".equals(code) || "201".equals(code) || "401".equals(code)){
					//登录成功
					if (listener != null){
						// Returns the raw inputs together with the derived device id, login log
						// and MD5 password, so the listener can reuse them without recomputing
						// them.
						listener.onLoginSuccess(json, username,password,vertifyCode,GetDeviceIdUtil.getDeviceId(context),loginJson,passMd5,loginType,secondVerifyFlag,webView);
					}
				}else{
					//登录失败
					if (listener != null){
						listener.onLoginFail(msg);
					}
				}
			}

			@Override
			public void onFailure(String msg) {     // 联网失败的回调
				// Network failure reaches onRequesetFail with no message, which keeps it separate
				// from a server-side login failure.
				if (listener != null) {
					listener.onRequesetFail();
				}
			}
		});
	}


	/**
	 * 获取权限
	 * @param context
	 * @param listener
	 */
	@Override
	public void getPermissionList(final Context context,final String userId,final String userName, final LoginBusinessContract.LoginListener listener) {

		HashMap<String, Object> map = new HashMap<>();
		map.put("userId",userId);
		map.put("_tag_","commonApi.getPermissionList");
		map.put("_version_","1.0");

		final String url = URLConfig.apiServer;

		HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
			@Override
			public void onSuccess(final JSONObject json) {
					// The whole response JSON is passed on unparsed, along with userName, for the
					// listener to interpret.
					listener.PermissionSuccess(json,userName);
			}
			@Override
			public void onFailure(String msg) {     // 联网失败的回调
				if (listener != null) {
					listener.PermissionFailure(msg);
				}
			}
		});
	}



	/**
	 * 获取短信验证码
	 *
	 * @param context
	 * @param cellphone
	 * @param listener
	 */
	@Override
	public void getVertifyCode(final Context context, String cellphone, final LoginBusinessContract.LoginListener listener) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("cellphone", cellphone);
		// The "login" type selects the login SMS template on the server side of GetIdyCodeByType.
		map.put("type", "login");   // 短信验证码 登录时类型为“login”
		map.put("_tag_", "GetIdyCodeByType");
		map.put("_version_", "1.0");

		// moduleName is added only when ConfigTag.mAppType is 22; for other app types the key is
		// left out.
		if(ConfigTag.mAppType==22) {
			map.put("moduleName","7");   // 模块名
		}
		final String url = URLConfig.apiServer;
		Log.e("短信验证码url", url + "?" + map.toString());
		HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
			@Override
			public void onSuccess(JSONObject json) {
				Log.e("tagGetVertifyCode", "获取短信验证码接口请求成功");
				// The raw JSON goes to the listener, which has to check the result code itself.
				listener.GetVertifyCodeSuccess(json);
			}
			@Override
			public void onFailure(String msg) {     // 联网失败的回调
				if (listener != null) {
					listener.GetVertifyCodeFailure(msg);
				}
			}
		});
	}

	/**
	 * 调用友盟sdk获取第三方信息，再调用接口验证第三方登录
	 * @param context
	 * @param shareMedia  用户点击分享面板哪个type
	 * @param authLoginListener
	 */

	@Override
	public void authThirdLogin(final Context context, final String userName, final SHARE_MEDIA shareMedia, final LoginBusinessContract.authThirdListener authLoginListener) {
		// The context is cast to Activity, so callers must pass an Activity; any other Context
		// throws ClassCastException here.
		UMShareAPI.get(context).getPlatformInfo((Activity)context, shareMedia, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA shareMedia) {

			}

			@Override
			public void onComplete(final SHARE_MEDIA shareMedia, int i, final Map<String, String> map) {
				// uid becomes thirdAccount in the login request, and access_token is used only in
				// the QQ branch.
				final String uid = map.get("uid");
				final String accessToken = map.get("access_token");
				final HashMap<String, Object> params = new HashMap<>();
				//传给服务器的第三方登录类型参数
				if(shareMedia.equals(SHARE_MEDIA.QQ)){
					login_type = "QQ";
				}else if(shareMedia.equals(SHARE_MEDIA.WEIXIN)){
					login_type = "wechat";
				}else if(shareMedia.equals(SHARE_MEDIA.SINA)){
					login_type = "weibo";
				}
				// type is put here and put again in each branch, and both writes use the same
				// login_type value.
				params.put("type", login_type);
				if (!shareMedia.equals(SHARE_MEDIA.QQ)) {
					//非qq直接请求第三方登录接口
					final String finalLoginType = login_type;
					Log.e("第三登录新接口用户名", "userName:" + userName);
					String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, userName); //登录日志
					String tagid = GetDeviceIdUtil.getDeviceId(context); // 手机tagid
					params.put("thirdAccount", uid);
					params.put("tagid", tagid);
					params.put("loginlogjson", loginLogJson);
					params.put("isSwitch", LoginTag.mIsSwitch);
					params.put("type", finalLoginType);
					params.put("permissionType", LoginUtils.getPermissionTypeName());
					params.put("_tag_", "newTrilateralStageLogin");
					params.put("_version_", "1.0");

					String url_login = URLConfig.apiServer;
					Log.e("第三登录新接口url", url_login + "?" + params.toString());

					HttpTools.sendGetRequestWithHeaderParseOut(context, url_login, params, new JsonResponseListener() {
						@Override
						public void onSuccess(JSONObject json) {
							Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
							authLoginListener.GetAuthSuccess(context,json.toString(),shareMedia,uid,finalLoginType);
						}

						@Override
						public void onFailure(String msg) {     // 联网失败的回调
							if (authLoginListener != null){
								authLoginListener.GetAuthFail(msg);
							}
						}
					});

				}else{
					//qq先请求unionId
					final HashMap<String, Object> map2 = new HashMap<>();
					map2.put("access_token", accessToken);
					//获取unionId
					map2.put("unionid", "1");
					// The QQ response body is not parsed; success only moves on to
					// requestThirdLogin, and failure shows a toast without calling
					// authLoginListener.
					HttpTools.get(context, "https://graph.qq.com/oauth2.0/me?", map2,
							new StringResponseListener() {

								@Override
								public void onSuccess(String msg) {
									Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
									// Passes the login_type field as read at this later moment,
									// plus params, which already holds "type".
									requestThirdLogin(context,shareMedia,uid,userName,login_type,params,authLoginListener);
								}
								@Override
								public void onFailure(String msg) {
									ToaskUtils.showToast("onFailure:" + msg);
								}
							});
				}

			}
			@Override
			public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
				// Errors and cancellations from the share SDK are forwarded to the listener
				// without a request being sent.
				authLoginListener.GetAuthError(shareMedia);

			}

			@Override
			public void onCancel(SHARE_MEDIA shareMedia, int i) {

				authLoginListener.GetAuthCancel();
			}
		});
	}



	/**
	 * 获取图形验证码
	 *
	 * @param context
	 * @param listener
	 */
	@Override
	public void getPicVertify(final Context context, final LoginBusinessContract.LoginListener listener) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("_tag_", "getverificationcode");
		map.put("_version_", "1.0");
		final String url = URLConfig.apiServer;
		HttpTools.sendGetRequestWithHeaderParseOut(context, url, map, new JsonResponseListener() {
			@Override
			public void onSuccess(JSONObject json) {
				Log.e("getPicVertify",""+json.toString());
				JSONObject resultPic = json.optJSONObject("Result");

				// A missing Result object is reported as a failure with a fixed message instead of
				// the server message.
				if(resultPic!=null){
					String statusCode = resultPic.optString("statusCode");
					String message = resultPic.optString("message");
					String id = "";
					String pcUrl = "";

					// Only statusCode "200" reads data.id and data.url; any other code hands the
					// server message to getPicVertifyFailure.
					if("200".equals(statusCode)){
						JSONObject data = resultPic.optJSONObject("data");
						Log.e("getPicVertify--",""+data.toString());
						id = data.optString("id");
						pcUrl = data.optString("url");
						if(listener!=null){
							listener.getPicVertifySuccess(id,pcUrl);
						}
					}else{
						if(listener!=null){
							listener.getPicVertifyFailure(message);
						}
					}
				}else{
					if(listener!=null){
						listener.getPicVertifyFailure("系统异常");
					}
				}
			}

			@Override
			public void onFailure(String msg) {     // 联网失败的回调
				if (listener != null) {
					// Network failure uses onRequesetPicFail, which is separate from the login
					// path's onRequesetFail.
					listener.onRequesetPicFail();
				}
			}
		});

	}


	/**
	 * 请求第三方登录验证接口
	 */
	private void requestThirdLogin(final Context context,final SHARE_MEDIA shareMedia,final String uid,final String userName,final String finalLoginType,HashMap<String,Object> params, final LoginBusinessContract.authThirdListener authLoginListener) {
		// Fills the same keys as the non-QQ branch of authThirdLogin, except that permissionType
		// is not added here.
		Log.e("第三登录新接口用户名", "userName:" + userName);
		String loginLogJson = GetDeviceIdUtil.getPhoneInfoParams(context, userName); //登录日志
		String tagid = GetDeviceIdUtil.getDeviceId(context); // 手机tagid
		// Writes into the caller's map, so the params built in authThirdLogin are changed in place
		// before they are sent.
		params.put("thirdAccount", uid);
		params.put("tagid",tagid);
		params.put("loginlogjson",loginLogJson);
		params.put("isSwitch", LoginTag.mIsSwitch);
		params.put("type", finalLoginType);
		params.put("_tag_", "newTrilateralStageLogin");
		params.put("_version_", "1.0");

		String url_login = URLConfig.apiServer;
		Log.e("第三登录新接口url", url_login + "?" + params.toString());

		HttpTools.sendGetRequestWithHeaderParseOut(context, url_login, params, new JsonResponseListener() {
			@Override
			public void onSuccess(JSONObject json) {
				Log.e("tagAuthThirdLogin", "获取验证三方登录接口请求成功");
				// The response is serialized to a string and passed on with the media, uid and
				// type, so the listener can tell the platforms apart.
				authLoginListener.GetAuthSuccess(context,json.toString(),shareMedia,uid,finalLoginType);
			}

			@Override
			public void onFailure(String msg) {     // 联网失败的回调
				if (authLoginListener != null){
					authLoginListener.GetAuthFail(msg);
				}
			}
		});
	}


  //第三方登录
	UMAuthListener authListener = new UMAuthListener() {
		// These callbacks only write to the log; none of them reaches a LoginBusinessContract
		// listener.
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			Log.e("tagauthListener", "onComplete " + "成功了");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			Log.e("tagauthListener", "onError " + "失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			Log.e("tagauthListener", "onCancel " + "取消了");

		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};





}
