/*
 * Requests the text of one protocol page (user agreement, privacy policy or disclaimer, chosen by
 * toFlag) with a GET to apiServer. The outcome goes out as InitSwitchEvent objects on the default
 * EventBus rather than to the attached view, so whoever shows the text must subscribe. A response
 * counts as success only when its Code is the string "200"; any other Code and any transport
 * failure both become serviceProtocolFail.
 */
package com.example.tripggroup.travel.presenter;

import android.content.Context;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 用户协议、隐私政策、免责声明：按 toFlag 取页面内容，结果以事件交给页面
 */
public class ServiceProtocolPresenter extends BasePresenter<TravelContract.ServiceProtocolViewInter> implements TravelContract.ServiceProtocolPresenterInter {

    @Override
    public void serviceProtocol(Context context, String toFlag) {
        // The query carries toFlag plus the fixed _tag_ and _version_ values that select the
        // ServiceProtocol handler on the server.
        HashMap<String, Object> map = new HashMap<>();
        map.put("toFlag", toFlag);
        map.put("_tag_", "ServiceProtocol");
        map.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(context, URLConfig.apiServer, map, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString gives "" when Code is missing, so a response without Code goes to the
                // fail event.
                if ("200".equals(json.optString("Code"))) {
                    EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolSuccess(json.optJSONObject("Result").optString("content")));
                } else {
                    EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolFail(json.optString("Message")));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Network or parse failures reuse the same fail event, carrying HttpTools'
                // message.
                EventBus.getDefault().post(new InitSwitchEvent.serviceProtocolFail(msg));
            }
        });
    }
}
