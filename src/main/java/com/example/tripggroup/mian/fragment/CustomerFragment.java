/*
 * Shows the customer-service hotline rows for the signed-in user's company. initView reads the
 * stored LoginModel and passes its company id to GetCustomerPhone, which sends one request through
 * HttpTools for the company config named CustomerQuestionPhone. When the reply has Code "200" and
 * a Result object, show flags in Result decide which of three call rows (cl_call_phone,
 * cl_call_phone1, cl_call_phone2) are visible, which number and title each carries, and clicking a
 * visible row opens the dialer with that number. Any other reply hides all three rows, and a
 * failed request is only logged.
 */
package com.example.tripggroup.mian.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * @ClassName: CustomerFragment
 */
public class CustomerFragment extends BaseFragment {

    /**
     * Attaches an empty argument Bundle; nothing in this class reads the arguments back.
     */
    public static CustomerFragment newInstance() {
        CustomerFragment fragment = new CustomerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Casts whatever SPUtils returns to LoginModel; its company id is the only value that
        // feeds the config request.
        LoginModel model = (LoginModel) SPUtils.getModel(activity);
        String companyId=model.getCompany_id();
        Log.e("tester===companyId",companyId);
        GetCustomerPhone(activity, companyId);
    }

    /**
     * Builds the query for the CustomerQuestionPhone config of one company with module sent empty;
     * all view changes happen inside the response callbacks, so the rows are untouched until a
     * reply arrives.
     */
    public void GetCustomerPhone(Context context, String companyId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", companyId);
        params.put("module", "");
        params.put("config_name", "CustomerQuestionPhone");
        params.put("_tag_", "Configs.GetConfigByCompany");
        params.put("_version_", "1.0");
         // The anonymous listener is the only place the reply is handled; it captures this
         // fragment to find views and start the dialer.
         HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer,
                    params, new JsonResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // A null response falls through without touching any row.
                            if (response != null) {
                                Log.v("tester", response.toString());
                                String code = response.optString("Code");
                                // Both conditions are needed: Code "200" with no Result object
                                // takes the else branch and hides every row, just like any other
                                // code.
                                if ("200".equals(code) && response.optJSONObject("Result") != null) {
                                    // Declared final so the click lambdas can read
                                    // DomesticBusinessPhone from it when a row is tapped.
                                    final JSONObject result = response.optJSONObject("Result");

                                    //国内
                                    String isShowDomesticBusinessPhone = result.optString("IsShowDomesticBusinessPhone");
                                    //国际非办公
                                    String isShowNonOfficeInternationalBusinessPhone = result.optString("IsShowNonOfficeInternationalBusinessPhone");
                                    //国际办公
                                    String isShowInternationalBusinessPhone = result.optString("IsShowInternationalBusinessPhone");

                                    //国际非办公电话
                                    String nonOfficeInternationalBusinessPhone = result.optString("NonOfficeInternationalBusinessPhone");
                                    //国际办公电话
                                    String internationalBusinessPhone=result.optString("InternationalBusinessPhone");

                                        //国内业务电话代码
                                        if (isShowDomesticBusinessPhone.equals("1")) {
                                            // optString yields "" for a missing key, so only an
                                            // explicit "1" shows the domestic row; "0", "" or
                                            // anything else hides it.
                                            findViewById(R.id.cl_call_phone).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_phone_num)).setText(result.optString("DomesticBusinessPhone"));
                                            ((TextView) findViewById(R.id.tv_phone_title)).setText("国内业务7*24小时热线");
                                            findViewById(R.id.cl_call_phone).setOnClickListener(v -> {
                                                // ACTION_DIAL only opens the dialer pre-filled with
                                                // the number; the user still places the call.
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.optString("DomesticBusinessPhone")));
                                                // NEW_TASK is added before startActivity.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            });
                                        } else {
                                            findViewById(R.id.cl_call_phone).setVisibility(View.GONE);
                                        }

                                        //国际业务电话代码
                                        if (isShowNonOfficeInternationalBusinessPhone.equals("1") && isShowInternationalBusinessPhone.equals("1")) {
                                            // Both international flags "1": slot 1 gets the
                                            // office-hours number, slot 2 the non-office number,
                                            // and the divider is shown.
                                            findViewById(R.id.cl_call_phone1).setVisibility(View.VISIBLE);
                                            findViewById(R.id.cl_call_phone2).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_phone_title1)).setText("国际业务办公时间热线");
                                            ((TextView) findViewById(R.id.tv_phone_num1)).setText(internationalBusinessPhone);
                                            findViewById(R.id.cl_call_phone1).setOnClickListener(v -> {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + internationalBusinessPhone));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            });

                                            ((TextView) findViewById(R.id.tv_phone_title2)).setText("国际业务非办公时间热线");
                                            ((TextView) findViewById(R.id.tv_phone_num2)).setText(nonOfficeInternationalBusinessPhone);
                                            findViewById(R.id.cl_call_phone2).setOnClickListener(v -> {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nonOfficeInternationalBusinessPhone));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            });

                                            // The divider is made visible only in this branch; no
                                            // other branch here changes it.
                                            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                                        } else if (isShowNonOfficeInternationalBusinessPhone.equals("1") && isShowInternationalBusinessPhone.equals("0")) {
                                            // Flags "1" and "0": only the non-office number is
                                            // shown, placed in slot 1 with the non-office title;
                                            // slot 2 and the divider are not changed here.
                                            findViewById(R.id.cl_call_phone1).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_phone_title1)).setText("国际业务非办公时间热线");
                                            ((TextView) findViewById(R.id.tv_phone_num1)).setText(nonOfficeInternationalBusinessPhone);

                                            // The listener dials the same non-office number shown
                                            // in slot 1, captured when the response was handled.
                                            findViewById(R.id.cl_call_phone1).setOnClickListener(v -> {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nonOfficeInternationalBusinessPhone));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            });
                                            //不显示非办公
                                        } else if (isShowNonOfficeInternationalBusinessPhone.equals("0") && isShowInternationalBusinessPhone.equals("1")) {
                                            // Flags "0" and "1": slot 1 shows the office-hours
                                            // number; slot 2 and the divider are again left as
                                            // they were.
                                            findViewById(R.id.cl_call_phone1).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_phone_title1)).setText("国际业务办公时间热线");
                                            ((TextView) findViewById(R.id.tv_phone_num1)).setText(internationalBusinessPhone);
                                            findViewById(R.id.cl_call_phone1).setOnClickListener(v -> {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + internationalBusinessPhone));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            });
                                        } else {
                                            // Any pair not matched above lands here, e.g. "1" with
                                            // a missing flag gives "1" and "", which matches no
                                            // branch, so both international rows are hidden.
                                            findViewById(R.id.cl_call_phone1).setVisibility(View.GONE);
                                            findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);
                                        }
                                } else {
                                    // Non-"200" code or no Result object: the domestic row and
                                    // both international rows are hidden.
                                    findViewById(R.id.cl_call_phone).setVisibility(View.GONE);

                                    findViewById(R.id.cl_call_phone1).setVisibility(View.GONE);
                                    findViewById(R.id.cl_call_phone2).setVisibility(View.GONE);


                                }
                            }

                        }


                        @Override
                        public void onFailure(String errorMessage) {
                            // A failure is only logged; row visibility stays as it was before the
                            // request.
                            Log.e("onFailure", errorMessage);
                        }
                    });
    }
}
