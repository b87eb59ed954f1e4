/*
 * Runs Alipay builder-style: setAlipayModify stores the signed order string and label and returns
 * the same instance, then onAlipayMethod passes the sign to HMHttpTool.aliPay. payUtils returns a
 * new instance on every call, so both steps must be chained on one object.
 */
package com.example.tripggroup.vue.productPay;

import android.app.Activity;

import com.example.tripggroup.common.tools.HMHttpTool;

public class PaymentUtils implements TotalPayRule {
    private String mSignValue, paymentModule;
    public static PaymentUtils payUtils() {
        return new PaymentUtils();
    }
    @Override
    public TotalPayRule setAlipayModify(String signValue, String productName) {
        this.paymentModule = productName;
        this.mSignValue = signValue;
        return this;
    }

    @Override
    public void onAlipayMethod(final Activity context, final OnAlipayBack mOnAlipayBack) {
        HMHttpTool.aliPay(context, mSignValue, (result) -> {
            // Only the exact string "200" counts as success, and any other result, including null,
            // reports failure.
            if ("200".equals(result)) {
                mOnAlipayBack.OnSuccess("支付成功");
            } else {
                mOnAlipayBack.OnFailure("支付失败");
            }
        });
    }
}
