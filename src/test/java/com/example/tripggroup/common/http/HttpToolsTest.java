/*
 * Checks HttpTools' two GET entry points against the local server from the TestSupport rule.
 * Parsed JSON, raw text, HTTP error statuses and refused connections should each reach one
 * listener callback, and that callback should run on the main looper. The shared jsonListener
 * writes its outcome into fields that each test polls with waitFor. The second test clears those
 * fields between its two requests so that the second wait cannot end on the first result.
 */
package com.example.tripggroup.common.http;

import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.tripggroup.TestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpTools against the server stand-in: answers, HTTP errors and unreachable hosts all come back
 * on the main thread, to onSuccess or onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    /**
     * Supplies server(), whose url() is the base of every request to a live host here.
     */
    @Rule
    public final TestSupport support = new TestSupport();
    /**
     * Written only by the callbacks and null until one runs, which is what the waitFor conditions
     * watch.
     */
    private JSONObject success;
    private String text;
    private String failure;
    private boolean onMainThread;

    private final JsonResponseListener jsonListener = new JsonResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            // Read inside the callback itself, so the value reflects the thread HttpTools
            // delivered on, not the test thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            success = response;
        }

        @Override
        public void onFailure(String errorMsg) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            failure = errorMsg;
        }
    };

    /**
     * Pairs alternating key/value arguments, so params("a", 1, "b", 2) gives {a=1, b=2}; a
     * repeated key keeps its last value, and an odd count throws at keysAndValues[i + 1].
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void answerIsParsedWithEncodedParameters() throws Exception {
        // 中文参数要 URL 编码后原样到达服务端
        HttpTools.sendGetRequestWithHeaderParseOut(RuntimeEnvironment.getApplication(), support.server().url() + "/PAAS",
                params("_tag_", "ServiceProtocol", "_version_", "1.0", "toFlag", "用户协议及隐私政策"), jsonListener);
        // Waits on either outcome, so a failure also ends the wait and is reported by assertNull
        // below instead of as a timeout.
        waitFor(() -> success != null || failure != null);
        assertNull(failure);
        assertTrue(onMainThread);
        assertEquals("200", success.optString("Code"));
        assertEquals("用户协议及隐私政策", success.optJSONObject("Result").optString("title"));

        // Here the base already ends in "?" and Id is an Integer; the assertion below checks only
        // that the raw body holds the expected Result field.
        HttpTools.get(RuntimeEnvironment.getApplication(), support.server().url() + "/PAAS?", params("_tag_", "loginMatchesPwd", "Id", 2001),
                new StringResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        text = response;
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Folding failure into text lets the wait below end on failure too, and
                        // the error shows in the assertion message.
                        text = "failure " + errorMsg;
                    }
                });
        waitFor(() -> text != null);
        // 原文回调: lisi 的密码是弱密码
        assertTrue(text, text.contains("\"Result\":\"0\""));
    }

    @Test
    public void httpErrorAndUnreachableServerGoToOnFailure() throws Exception {
        // 没有 _tag_ 的请求，服务端回 HTTP 404
        HttpTools.sendGetRequestWithHeaderParseOut(RuntimeEnvironment.getApplication(), support.server().url() + "/PAAS", params("username", "lisi"), jsonListener);
        waitFor(() -> success != null || failure != null);
        assertNull(success);
        assertTrue(onMainThread);
        assertTrue(failure, failure.contains("404"));

        // Both fields are reset so that the next wait and assertions cannot pass on the 404
        // request's values.
        failure = null;
        onMainThread = false;
        int closedPort;
        // Port 0 makes the OS pick a free port, and the socket closes at the end of the try, so
        // the request below targets a port with nothing listening on it and must fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpTools.sendGetRequestWithHeaderParseOut(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closedPort + "/PAAS",
                params("_tag_", "getverificationcode"), jsonListener);
        waitFor(() -> success != null || failure != null);
        assertNull(success);
        assertTrue(onMainThread);
        assertNotNull(failure);
    }
}
