/*
 * Runs a WeChat Pay order: requestHotelWeChatData sends order details from a JSON object to the
 * API server, turns the returned prepay data into a signed PayReq, and hands it to the WeChat API
 * when the client is installed. Result codes reach the object either through EventBus, once the
 * constructor has registered it, or through setCode, which shows a wait-for-result overlay on code
 * 0. The request and the last code are kept in fields, so a later request overwrites the earlier
 * one's state.
 */
package com.example.tripggroup.vue.productPay;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.HMPublicMethod;
import com.example.tripggroup.common.tools.MD5;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.model.WeChatDataModel;
import com.example.tripggroup1.WxConfigMananger;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiPayProduct {
    private WebView alphaWebView;
    private JSONObject jsonObject;
    private Context context;
    private WaitPayResultRel waitPayResultRel;
    private PayReq req;

    /**
     * Registering on construction subscribes getCode, so every instance starts receiving codes
     * delivered on the main thread.
     */
    public WeiPayProduct() {
        EventBus.getDefault().register(this);
    }

    private int code;

    /**
     * Only stores the delivered code and, unlike setCode, changes no views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(int code) {
        this.code = code;
    }

    /**
     * Code 0 is treated as paid: the overlay shows, and its back actions reload the web view
     * instead of going back. Any other code, for example -2 or -1, only shows a failure toast.
     */
    public void setCode(int code, final WebView alphaWebView, final WaitPayResultRel waitPayResultRel) {
        this.code = code;
        this.waitPayResultRel = waitPayResultRel;
        if (code == 0) {
            waitPayResultRel.setVisibility(View.VISIBLE);
            waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
                @Override
                public void setWatBack() {
                    alphaWebView.reload();
                    waitPayResultRel.setVisibility(View.GONE);
                }
            });

            waitPayResultRel.initAnimation();
            waitPayResultRel.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload and timer cancel run only while the timer exists, but the overlay
                    // hides either way.
                    if (waitPayResultRel.time != null) {
                        alphaWebView.reload();
                        waitPayResultRel.time.cancel();
                    }
                    waitPayResultRel.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(App.context, "支付失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * appid and productOrderId are read with getString, so a missing key throws a JSONException
     * that the catch below swallows before any request is sent. obj must also be present, or
     * reading attach fails and is caught the same way.
     */
    public void requestHotelWeChatData(Context context, WebView alphaWebView, JSONObject jsonObject,WaitPayResultRel waitPayResultRel) throws JSONException {
        try {
            String wxAppID = jsonObject.getString("appid");
            // The app id is stored globally first because the id sent to the server is read back
            // from WxConfigMananger below.
            WxConfigMananger.getInstance().setAppId(wxAppID);
            String productOrderId = jsonObject.getString("productOrderId");
            this.jsonObject = jsonObject;

            this.waitPayResultRel = waitPayResultRel;

            HashMap<String, Object> paramss = new HashMap<String, Object>();
            String payBody = jsonObject.optString("payBody");
            JSONObject obj = jsonObject.optJSONObject("obj");
            JSONObject param = jsonObject.optJSONObject("param");
            String productName;
            // The substring checks run in this order, so an id containing both "JP" and "JD" gets
            // the flight label, and "JDxxHC" is labeled as hotel because "JD" is tested before
            // "HC".
            if(productOrderId.indexOf("JP") != -1){
                productName = "Android集团版机票支付业务";
            }else if(productOrderId.indexOf("JD") != -1){
                productName = "Android集团版酒店支付业务";
            }else if(productOrderId.indexOf("YC") != -1){
                productName = "Android集团版用车支付业务";
            }else if(productOrderId.indexOf("HC") != -1){
                productName = "Android集团版火车票支付业务";
            }else{
                productName = "微信支付";
            }
            paramss.put("packageName", LoginUtils.getPackageName(context));
            // A null stored app id is still sent, as an empty value, rather than being left out of
            // the map.
            if(WxConfigMananger.getInstance().getAppId() == null){
                paramss.put("appId", "");
            }else{
                paramss.put("appId", WxConfigMananger.getInstance().getAppId());
            }

            paramss.put("cmd", "1");
            paramss.put("payType", "WxPayApp");
            paramss.put("paySource", "web_android_group");
            paramss.put("UserType","内部");
            paramss.put("Sign","YOUR_PAY_SIGN");
            paramss.put("productOrderId", jsonObject.optString("productOrderId"));
            paramss.put("productName", "多订单支付");
            paramss.put("payBody", productName);
            // totalcost is read as a double, and when it is missing optDouble yields NaN.
            paramss.put("payMoney", jsonObject.optDouble("totalcost"));
            paramss.put("attach", obj.optString("attach"));
            paramss.put("spbill_create_ip", CommonTools.getIPAddress(context));
            paramss.put("_tag_", "WxPayApp");
            paramss.put("_version_", "1.0");
            Log.e("tagReg", "params:" + param);

            HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, paramss, new JsonResponseListener() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (!"".equals(object)) {
                        WeChatDataModel mgs = new Gson().fromJson(object.toString(), WeChatDataModel.class);
                        // Only server code 200 builds a payment request, and any other code shows
                        // the server's message instead.
                        if (mgs.getCode() == 200) {
                            req = new PayReq();
                            req.appId = mgs.getResult().getAppid();
                            req.partnerId = mgs.getResult().getMch_id();
                            req.prepayId = mgs.getResult().getPrepay_id();
                            // packageValue is the fixed value WeChat app payment expects.
                            // timeStamp is in whole seconds, so 12345678 ms becomes "12345".
                            req.packageValue = "Sign=WXPay";
                            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                            req.nonceStr = mgs.getResult().getNonce_str();
                            // The sign fields are added in ascending key order because genAppSign
                            // joins them in list order and WeChat signs the keys sorted by ASCII.
                            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                            signParams.add(new BasicNameValuePair("appid", req.appId));
                            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                            signParams.add(new BasicNameValuePair("package", req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                            req.sign = genAppSign(signParams);
                            // Without the client the request is dropped after the toast, although
                            // req stays in the field.
                            if (!App.api.isWXAppInstalled()) {
                                Toast.makeText(App.context, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
                            } else {
                                App.api.sendReq(req);
                            }
                        }else{
                            Toast.makeText(App.context, mgs.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToaskUtils.showToast(error);
                    Log.e("tagWeixinFail", "result:" + error);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发起微信支付并提示取消或失败结果
     *
     * @param productName
     */
    private void WXPayMethod(String productName) {
        // Installs a static callback shared through HMPublicMethod: -2 toasts the cancel message,
        // -1 the failure message, and any other code, including 0, shows nothing. It then sends
        // the req field, so a request must have been built before this runs.
        HMPublicMethod.payResult = new HMPublicMethod.WXPayResult() {
            @Override
            public void doResult(int code) {
                switch (code) {
                    case -2:
                        Toast.makeText(App.context, URLConfig.WXCancle, Toast.LENGTH_LONG).show();
                        break;
                    case -1:
                        Toast.makeText(App.context, URLConfig.WXFailed, Toast.LENGTH_LONG).show();
                        break;
                }

            }
        };
        if (!App.api.isWXAppInstalled()) {
            Toast.makeText(App.context, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
        } else {
            App.api.sendReq(req);
        }
    }

    /**
     * Joins each pair as name=value& in list order, appends key= and the app key, then MD5-hashes
     * the bytes and upper-cases the digest. For example,
     * "appid=a&noncestr=n&...&timestamp=t&key=K" becomes one uppercase digest string.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        sb.append("key=");
        sb.append(WxConfigMananger.getInstance().getAppKey());
        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        return appSign.toUpperCase();
    }

    /**
     * Returns seconds since the epoch, the same unit as the timeStamp set on the request above.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds a product label from mAppType, so type 2 with "酒店" gives "Android集团版酒店支付业务". Any type
     * other than 1, 2 or 3 yields null.
     */
    private String getConfigTypeName(String productName){
        if (ConfigTag.mAppType == 1) {
            //公务版
            return "Android公务版" + productName + "支付业务";
        } else if (ConfigTag.mAppType == 2) {
            //集团版
            return "Android集团版" + productName + "支付业务";
        } else if (ConfigTag.mAppType == 3) {
            //差旅e行
            return "Android差旅e行" + productName + "支付业务";
        }else{
            return null;
        }
    }
}
