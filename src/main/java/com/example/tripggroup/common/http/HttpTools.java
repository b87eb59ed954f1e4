/*
 * Runs GET requests on a shared thread pool and hands results back through the main Looper. Each
 * get builds the URL with buildUrl and reads the whole body as UTF-8 in request. It then posts
 * onSuccess or onFailure to the main thread. A non-200 status, a network error or, for the JSON
 * variant, a body that is not a JSON object all end in onFailure. The two get overloads differ
 * only in whether the body is parsed.
 */
package com.example.tripggroup.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET：参数 URL 编码后拼在查询串里，在后台线程请求，结果在主线程回调。
 */
public class HttpTools {

    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Threads are created as needed and reused when idle, so concurrent requests don't wait for
     * each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Sets no headers of its own; it forwards to the JSON get.
     */
    public static void sendGetRequestWithHeaderParseOut(Context context, String url, Map<String, ?> params, JsonResponseListener listener) {
        get(context, url, params, listener);
    }

    public static void get(Context context, String url, Map<String, ?> params, JsonResponseListener listener) {
        // Bound to the main Looper, so callbacks reach the UI thread whatever thread called get.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                // Parsing runs on the worker thread, and a JSONException lands in the catch below.
                JSONObject response = new JSONObject(request(url, params));
                mainHandler.post(() -> listener.onSuccess(response));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(errorMessage(e)));
            }
        });
    }

    public static void get(Context context, String url, Map<String, ?> params, StringResponseListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                String response = request(url, params);
                mainHandler.post(() -> listener.onSuccess(response));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(errorMessage(e)));
            }
        });
    }

    private static String errorMessage(Exception e) {
        // Some exceptions carry no message; toString then gives at least the class name.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    private static String request(String url, Map<String, ?> params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl(url, params)).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For example, a 404 gives "HTTP 404 Not Found" as the failure text.
                throw new Exception("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // The connection is released on success and on every exception.
            connection.disconnect();
        }
    }

    // 参数逐个 URL 编码后拼到查询串；url 已带 "?" 时直接接上
    private static String buildUrl(String url, Map<String, ?> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // For example, "/a" with {k: "a b"} becomes "/a?k=a+b"; "/a?x=1" gets "&" first; a url
        // ending in "?" or "&" gets no separator.
        if (!url.contains("?")) {
            builder.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            builder.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            // A null value becomes an empty value, "k=", and pairs follow the map's iteration
            // order.
            Object value = entry.getValue();
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return builder.toString();
    }
}
