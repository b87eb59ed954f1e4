/*
 * Receives one GET body from HttpTools as unparsed text, on the main thread.
 */
package com.example.tripggroup.common.http;

/**
 * 请求结果（原文），在主线程回调
 */
public interface StringResponseListener {
    void onSuccess(String response);

    void onFailure(String errorMsg);
}
