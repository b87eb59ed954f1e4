/*
 * Receives one JSON GET result from HttpTools, on the main thread.
 */
package com.example.tripggroup.common.http;

import org.json.JSONObject;

/**
 * 请求结果（JSON），在主线程回调
 */
public interface JsonResponseListener {
    void onSuccess(JSONObject response);

    void onFailure(String errorMsg);
}
