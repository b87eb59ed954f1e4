/*
 * Starts an Alipay payment for an order and reacts to the result. The order code picks a product
 * label, and the label goes with the signed order string to PaymentUtils. The success or failure
 * callback posts an EventBus event chosen by that label, and success also shows a wait-for-result
 * overlay over the web view, whose back actions navigate the web view back and hide the overlay.
 */
package com.example.tripggroup.vue.productPay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tripggroup.common.view.WaitPayResultRel;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public class AliProduct {
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this object, and that thread must have a Looper.
     */
    public Handler handler = new Handler();
    String productOrderName = "";

    /**
     * context must be an Activity, since it is cast before paying. productOrderId is matched
     * exactly, so "JP" maps to the domestic flight label but "JP123" falls through to the empty
     * label.
     */
    public void hotelalipayMethod(final Context context, String productOrderId, final WebView alphaWebView, String mSignValue, final WaitPayResultRel waitPay, final RelativeLayout waitPayRelativeId){
        productOrderName = productOrderId;

        final String finalProductName;
        if (productOrderName.equals("JP")) {
            finalProductName = "Android集团版国内机票支付业务";
        } else if (productOrderName.equals("JD")) {
            finalProductName = "Android集团版酒店支付业务";
        } else if (productOrderName.equals("HC")) {
            finalProductName = "Android集团版火车票支付业务";
        } else if (productOrderName.equals("YC")) {
            finalProductName = "Android集团版用车支付业务";
        } else {
            finalProductName = "";
        }

        // With an empty label the payment still runs, but neither callback posts a navigation
        // event.
        PaymentUtils.payUtils().setAlipayModify(mSignValue, finalProductName).onAlipayMethod((Activity) context, new OnAlipayBack() {
            @Override
            public void OnSuccess(String msg) {
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                // Visibility changes and listener setup go through the handler, so they run on its
                // thread rather than directly inside the payment callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        waitPayRelativeId.setVisibility(View.VISIBLE);
                        waitPay.setVisibility(View.VISIBLE);
                        if (finalProductName.equals("Android集团版火车票支付业务")) {
                            EventBus.getDefault().post(new InitSwitchEvent.trainToForwardHome());
                        } else if (finalProductName.equals("Android集团版用车支付业务")) {
                            EventBus.getDefault().post(new InitSwitchEvent.carToForwardHome());
                        } else if (finalProductName.equals("Android集团版酒店支付业务")) {
                            EventBus.getDefault().post(new InitSwitchEvent.hotelToForwardHome());
                        } else if (finalProductName.equals("Android集团版国内机票支付业务")) {
                            EventBus.getDefault().post(new InitSwitchEvent.planeToForwardHome());
                        } else if (finalProductName.equals("Android集团版国际机票支付业务")) {
                            EventBus.getDefault().post(new InitSwitchEvent.interToForwardHome());
                        }

                        // This listener is fired by the overlay itself, unlike the click listener
                        // below, and it goes back and hides both views unconditionally.
                        waitPay.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
                            @Override
                            public void setWatBack() {
                                alphaWebView.goBack();
                                waitPayRelativeId.setVisibility(View.GONE);
                                waitPay.setVisibility(View.GONE);
                            }
                        });

                        waitPay.initAnimation();
                        waitPay.setBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going back and cancelling happen only while the overlay's timer
                                // exists, but the views are hidden either way.
                                if (waitPay.time != null) {
                                    alphaWebView.goBack();
                                    waitPay.time.cancel();
                                }
                                waitPayRelativeId.setVisibility(View.GONE);
                                waitPay.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }

            @Override
            public void OnFailure(String msg) {
                // Failure posts the same navigation event that success would, then only shows a
                // toast, with no overlay.
                if (finalProductName.equals("Android集团版火车票支付业务")) {
                    EventBus.getDefault().post(new InitSwitchEvent.trainToForwardHome());
                } else if (finalProductName.equals("Android集团版用车支付业务")) {
                    EventBus.getDefault().post(new InitSwitchEvent.carToForwardHome());
                } else if (finalProductName.equals("Android集团版酒店支付业务")) {
                    EventBus.getDefault().post(new InitSwitchEvent.hotelToForwardHome());
                } else if (finalProductName.equals("Android集团版国内机票支付业务")) {
                    EventBus.getDefault().post(new InitSwitchEvent.planeToForwardHome());
                } else if (finalProductName.equals("Android集团版国际机票支付业务")) {
                    EventBus.getDefault().post(new InitSwitchEvent.interToForwardHome());
                }
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
