/*
 * Home-screen network calls, each routed to a matching callback on a
 * BusinessContract.MainListener. Each method builds a parameter map whose "_tag_" entry selects
 * the server operation. All but isClick send it with HttpTools.sendGetRequestWithHeaderParseOut to
 * URLConfig.apiServer. The class keeps no fields, so calls are independent and need no order;
 * several read the logged-in LoginModel from SPUtils when called. Some methods pass the raw
 * response on, others check the body's Code and unwrap fields first. Transport failures are either
 * only logged or forwarded to the matching fail callback, depending on the method.
 */
package com.example.tripggroup.mian.interactor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.vue.ConfigTag;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainInteractorImpl implements MainContract.MainInteractorInter {
    @Override
    public void initBannerData(Context context, String company_id, final int BusinessOrPrivate, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("platform", context.getString(R.string.BANNER_PARAMS));
        // A BusinessOrPrivate of -1 leaves "go_case" out of the request. Any other value is sent
        // as given.
        if (BusinessOrPrivate != -1) {
            params.put("go_case", BusinessOrPrivate);
        }
        params.put("companyid", company_id);
        params.put("_tag_", "banner.get");
        params.put("_version_", "1.0");
        params.put("isApp", true);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (listener != null) {
                    Log.e("devlog", "Banner Data init success--->" + data.toString());
                    // The same BusinessOrPrivate value is passed back with the data, so a listener
                    // that requested several banner sets can tell which one arrived.
                    listener.onBannerCallBack(BusinessOrPrivate, data);
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure here is only logged, so the listener gets no banner callback
                // at all in that case.
                if (error != null) {
                    Log.e("devlog", "Banner Data init fail--->" + error);
                }
            }
        });
    }

    @Override
    public void initIconsData(Context context, String company_id, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("platform", context.getString(R.string.BANNER_PARAMS));
        params.put("companyid", company_id);
        // The request uses the same platform and company fields as the banner request, plus source
        // "h5", and asks for a different operation.
        params.put("source", "h5");
        params.put("_tag_", "area.h5.get");
        params.put("_version_", "1.0");
        params.put("isApp", true);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtils.d("devlog", "icons Data init success--->" + data.toString());
                if (listener != null) {
                    // The whole response object is forwarded without checking Code, so the
                    // listener must read success or failure from the body itself.
                    listener.onIconsCallBack(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    LogUtils.d("devlog", "icons Data init fail--->" + error);
                }
            }
        });
    }

    @Override
    public void initNoticeData(Context context, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        // Unlike the banner and icon requests, this one carries no company id.
        params.put("platform", context.getString(R.string.BANNER_PARAMS));
        params.put("_tag_", "TMC.Web.Announcement.SearchNotices");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                LogUtils.i("Notice Data init success--->" + data.toString());
                if (listener != null) {
                    listener.onNoticeCallBack(data);
                }
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    LogUtils.d("devlog", "icons Data init fail--->" + error);
                }
            }
        });
    }

    @Override
    public void checkUpdate(Context context, String version, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The ctype value maps inversely from ConfigTag.mAppType: type 2 sends "1" and type 1
        // sends "2". Any other app type leaves ctype out of the request.
        if (ConfigTag.mAppType == 2) {
            params.put("ctype", "1");
        } else if (ConfigTag.mAppType == 1) {
            params.put("ctype", "2");
        }
        params.put("version", version);
        params.put("type", "1");
        params.put("_tag_", "appver.get");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // The raw response goes to the listener without checking Code, so deciding whether
                // an update exists is left to onCheckVersionUpdate. A failure is only logged.
                listener.onCheckVersionUpdate(data);
                Log.e("检查版本更新onSuccess", data.toString());
            }

            @Override
            public void onFailure(String error) {
                Log.e("onSuccess", error);
            }
        });

    }

    @Override
    public void isClick(Context context, LoginModel model, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // This call sends only the user id, with no _tag_ or _version_, through HttpTools.get to
        // its own fixed endpoint rather than URLConfig.apiServer.
        params.put("user_id", model.getId());
        HttpTools.get(context, "http://api.example/index.php/commonApi/commonApi/getTurnList", params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.onIsClickCallBack(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("devlog", error);
            }
        });
    }

    @Override
    public void messageRed(Context context, String username, String msgType, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("msg_type", msgType);
        params.put("_tag_", "getunreadnewsinbox");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("onSuccess", jsonObject.toString());
                // Success is judged only by a non-empty Result array. A missing or empty array
                // goes to the fail callback with an empty message, which lets the listener tell
                // "nothing unread" apart from a transport error, whose text is non-empty.
                JSONArray jsonArray = jsonObject.optJSONArray("Result");
                if (jsonArray != null && jsonArray.length() > 0) {
                    if (listener != null) {
                        listener.onMessageRedSuccessCallBack(jsonObject);
                    }
                } else {
                    listener.onMessageRedFailCallBack("");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                if (listener != null) {
                    listener.onMessageRedFailCallBack(error);
                }
            }
        });
    }

    @Override
    public void getTravelId(Context context, String userId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The key here is "userID", spelled differently from the "user_id" and "Id" keys used by
        // other calls in this class.
        params.put("userID", userId);
        params.put("_tag_", "Clock_Remind");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.onTravelIdSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("onFailure", error);
                listener.onTravelIdFail(error);
            }
        });
    }

    @Override
    public void getCouponInfo(Context context, String userName, String userLevel, String customerId, final BusinessContract.MainListener listener) {
        // The raw response is forwarded to onCouponInfoSuccess without looking at Code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetPresent");
        params.put("_version_", "1.0");
        params.put("user_name", userName);
        params.put("user_level", userLevel);
        params.put("customer_id", customerId);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.onCouponInfoSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCouponInfoFail(error);
            }
        });
    }

    @Override
    public void getCoupon(Context context, String userName, String sourceOrder, List couponIds, final BusinessContract.MainListener listener) {
        // Join the coupon ids into a comma-separated list
        String IDs = "";
        // Joins the ids with commas using their toString. For example, [7, 9, 12] builds "7," at
        // i=1, then "7,9," at i=2, and the last element adds no comma, giving "7,9,12". An empty
        // list leaves IDs as "" and the request is still sent.
        if (couponIds.size() != 0) {
            for (int i = 1; i <= couponIds.size(); i++) {
                if (i == couponIds.size()) {
                    IDs = IDs + couponIds.get(i - 1);
                    Log.e("优惠券列表", IDs);
                } else {
                    IDs = IDs + couponIds.get(i - 1) + ",";
                }
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("_tag_", "UserGetCard");
        params.put("_version_", "1.0");
        params.put("user_name", userName);
        params.put("id", IDs);
        // The type is fixed at "0" for this claim request, and the source_order value passes
        // through unchanged from the caller.
        params.put("type", "0");
        params.put("source_order", sourceOrder);
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.onCouponSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onCouponFail(error);
            }
        });
    }

    @Override
    public void changeOpenH5Cache(Context context, String company, final BusinessContract.MainListener listener) {
        HashMap params = new HashMap();
        params.put("config_name", "VueEditionManage");
        params.put("company_id", company);
        params.put("_tag_", "Configs.GetConfigByCompany");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        // The log line prints the URL plus the parameters encoded by CommonTools.getRequestData.
        // The request itself is still sent from the params map.
        Log.e("tagChangeOpenH5Cache", url + CommonTools.getRequestData(params, "UTF-8").toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.changeOpenH5CacheSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.changeOpenH5CacheFail(error);
            }
        });
    }

    @Override
    public void updateUserInfo(Context context, String username, final BusinessContract.MainListener listener) {
        HashMap params = new HashMap();
        params.put("username", username);
        params.put("_tag_", "newqueryuserinfo");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        // HashMap.toString prints braces and comma-separated pairs, so this logged line is not a
        // usable query string.
        Log.e("更新用户信息url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.updateUserInfoSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.updateUserInfoFail(error);
            }
        });
    }

    @Override
    public void getIntegralInfo(Context context, String member, String clientId, final BusinessContract.MainListener listener) {
        HashMap params = new HashMap();
        params.put("member", member);
        params.put("clientId", clientId);
        // firstTime is always "0" and source is always "Android", so only member and clientId vary
        // between calls.
        params.put("firstTime", "0");
        params.put("source", "Android");
        params.put("_tag_", "Query_Integral_Rule_Login");
        params.put("_version_", "1.0");
        String url = URLConfig.apiServer;
        Log.e("登录送积分url", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    listener.onIntegralSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onIntegralFail(error);
            }
        });
    }

    @Override
    public void getApproval(Context context, final BusinessContract.MainListener listener) {
        // The logged-in user is read from SPUtils on each call. Its username fills both
        // approveUserName and username.
        LoginModel currentModel = (LoginModel) SPUtils.getModel(context);
        HashMap params = new HashMap();
        params.put("companyID", currentModel.getCompany_id());
        params.put("approveUserName", currentModel.getUsername());
        params.put("username", currentModel.getUsername());
        // The filter and paging fields are sent as empty strings, not left out, and this request
        // carries no _version_ entry.
        params.put("approveStatus", "0");
        params.put("status", "0");
        params.put("originator", "");
        params.put("form_id", "");
        params.put("start_time", "");
        params.put("end_time", "");
        params.put("pagenum", "");
        params.put("pagesize", "");
        params.put("_tag_", "WaitApproval");
        String url = URLConfig.apiServer;
        Log.e("获取审批数量", url + "?" + params.toString());
        HttpTools.sendGetRequestWithHeaderParseOut(context, url, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // If Result or data is absent, optJSONObject returns null and the following call
                // throws. The catch prints that exception, so the listener then receives neither
                // the success nor the fail callback.
                try {
                    if (listener != null) {
                        Log.e("---------->", jsonObject.toString());
                        int code = jsonObject.optInt("Code");
                        if (code == 200) {
                            JSONObject Result = jsonObject.optJSONObject("Result");
                            JSONObject data = Result.optJSONObject("data");
                            // optInt and optString fall back to 0 and "" when num or
                            // home_titleText is missing, so the success callback can still carry
                            // default values.
                            int num = data.optInt("num");
                            String home_titleText = data.optString("home_titleText");
                            listener.onWaitApprovalSuccess(num, home_titleText);
                        } else {
                            listener.onWaitApprovalFail(jsonObject.optString("Message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onWaitApprovalFail(error);
            }
        });
    }

    @Override
    public void homeConfig(Context context, final BusinessContract.MainListener listener) {
        LoginModel currentModel = (LoginModel) SPUtils.getModel(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The company comes from the stored LoginModel, and module is sent empty.
        params.put("company_id", currentModel.getCompany_id());
        params.put("module", "");
        params.put("config_name", "requisition_linkurl");
        params.put("_tag_", "Configs.GetConfigByCompany");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    int code = jsonObject.optInt("Code");
                    if (code == 200) {
                        // On Code 200 the whole response is passed on, not just Result, so the
                        // listener unpacks the config itself.
                        listener.onHomeConfigSuccess(jsonObject);
                    } else {
                        listener.onHomeConfigFail(jsonObject.optString("Message"));
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onHomeConfigFail(error);
            }
        });
    }

    @Override
    public void switchSkin(Context context, final BusinessContract.MainListener listener) {

    }

    /**
     * 登录密码校验
     */
    @Override
    public void loginMatchesPwd(Context context, String userId, final BusinessContract.MainListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", userId);
        params.put("_tag_", "loginMatchesPwd");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (listener != null) {
                    Log.e("loginMatchesPwd", "success--->" + data.toString());
                    int code = data.optInt("Code");
                    // Only Code 200 reaches the listener, with Result read as a string. Any other
                    // code, like a transport failure, produces no callback.
                    if (code == 200) {
                        listener.onLoginMatchesSuccess(data.optString("Result"));
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    Log.e("devlog", "Banner Data init fail--->" + error);
                }
            }
        });
    }

    @Override
    public void loginWithYsNewTMC(Context context, final Bundle bundle, final BusinessContract.MainListener listener) {
        // The stored LoginModel supplies the company, username, phone and id for this request, and
        // its company id is used again in the callback.
        LoginModel currentModel = (LoginModel) SPUtils.getModel(context);
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", currentModel.getCompany_id());
        params.put("username", currentModel.getUsername());
        params.put("phone", currentModel.getCellphone());
        params.put("userid", currentModel.getId());
        params.put("_tag_", "newtmcsyslogin");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (listener != null) {
                    int code = data.optInt("Code");
                    Log.e("loginWithYsNewTMC", "success--->Code=" + code);
                    if (code == 200) {
                        JSONObject result = data.optJSONObject("Result");
                        // The ticket is read from the nested path Result.result.ticket. If either
                        // object level is missing, the next call throws inside the callback.
                        JSONObject result1 = result.optJSONObject("result");
                        String ticket = result1.optString("ticket");
                        //接口返回 把ticket拼接在地址上面
                        String startUrl = bundle.getString("startUrl");
                        if (startUrl != null) {
                            // String.replace substitutes every occurrence of each placeholder. For
                            // example, a startUrl of "...?t={$ticket}&org={$orgCode}" becomes one
                            // with the returned ticket and the user's company id filled in.
                            startUrl = startUrl.replace("{$ticket}", ticket).replace("{$orgCode}", currentModel.getCompany_id());
                            // The rewritten URL is written back into the same Bundle the caller
                            // passed in, and that Bundle is then handed to onYsNewTMCResult.
                            // Without a startUrl, no callback is made.
                            bundle.putString("startUrl", startUrl);
                            listener.onYsNewTMCResult(bundle);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    Log.e("devlog", "Banner Data init fail--->" + error);
                }
            }
        });
    }
}
