/*
 * Fetches one page of a user's orders for a product and delivers them to a
 * JourneyContract.JourneyListener. requestJourneyData builds a fixed query that starts from
 * TimeUtils.getLastMonth() and sends it through HttpTools to URLConfig.apiServer. The response
 * callback unwraps Result.records into JourneyBean objects with Gson, or passes the server Message
 * or the transport error to onJourneyFail.
 */
package com.example.tripggroup.mian.interactor;

import android.content.Context;

import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.tools.GsonUtil;
import com.example.tripggroup.common.tools.TimeUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.contract.JourneyContract;
import com.example.tripggroup.mian.model.JourneyBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JourneyInteractorImpl implements JourneyContract.JourneyInteractor {
    @Override
    public void requestJourneyData(Context context, String product_id, String company_id, String username, final JourneyContract.JourneyListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Only page 1 is requested and no later page is fetched, so the listener gets a single
        // page with a requested size of 200.
        params.put("pageNumber", "1");
        params.put("product_id", product_id);
        params.put("psize", "200");
        params.put("start_date", TimeUtils.getLastMonth());
        params.put("company_id", company_id);
        params.put("_tag_", "Order.NewGetOrderListView");
        params.put("username", username);
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (listener != null) {
                    // optInt returns 0 when "Code" is absent, so a body without it takes the
                    // failure branch and reports its Message.
                    int code = jsonObject.optInt("Code");
                    if (code == 200) {
                        JSONObject result = jsonObject.optJSONObject("Result");
                        JSONArray array = result.optJSONArray("records");
                        // The anonymous TypeToken subclass keeps the generic List<JourneyBean>
                        // type at runtime, so Gson can build typed elements despite erasure.
                        Type type = new TypeToken<List<JourneyBean>>() {}.getType();
                        List<JourneyBean> lists = GsonUtil.parseJsonToList(array.toString(), type);
                        listener.onJourneySuccess(lists);
                    } else {
                        listener.onJourneyFail(jsonObject.optString("Message"));
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                listener.onJourneyFail(error);
            }
        });

    }
}
