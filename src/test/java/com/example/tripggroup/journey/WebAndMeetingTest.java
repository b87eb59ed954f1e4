/*
 * Starts H5WebActivity and MeetingGuilvActivity from Intents under Robolectric and inspects
 * ShadowWebView and ShadowActivity state; no page is fetched. The web tests drive the page
 * lifecycle by calling the activity's own WebChromeClient and WebViewClient directly, so the test
 * sets the exact load sequence the activity reacts to. Results, finishing and goBack calls are
 * then read from the shadows.
 */
package com.example.tripggroup.journey;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.mian.view.MeetingGuilvActivity;
import com.example.tripggroup.web.H5WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5WebActivity (page, getResult, trigp.sendParam, back) and MeetingGuilvActivity, each started by an Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndMeetingTest {

    /**
     * Never fetched; the shadow only records it as the last loaded URL.
     */
    private static final String START_URL = "https://h5.example/pick?isApp=true";

    private H5WebActivity startWeb() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("title", "选择")
                .putExtra("startUrl", START_URL)
                .putExtra("jsonParam", "{\"rate\":\"50%\",\"name\":\"张\"}");
        // setup() runs create through resume, so the views and the WebView's clients exist when
        // the test reads them.
        return Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
    }

    /** The page loads, gets jsonParam once it has loaded, and its sendParam value goes back as result 102. */
    @Test
    public void webPageGetsParamAndReturnsResult() {
        H5WebActivity web = startWeb();
        WebView webView = web.findViewById(R.id.newWeb);
        ShadowWebView page = shadowOf(webView);
        assertEquals("选择", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        assertEquals(START_URL, page.getLastLoadedUrl());
        // The activity registers itself under the name trigp, which is why the test calls
        // web.sendParam directly, as page script would.
        assertTrue(page.getJavascriptInterface("trigp") == web);

        // Progress below 100 leaves the loaded URL unchanged, so nothing is injected early.
        page.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(START_URL, page.getLastLoadedUrl());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        String call = "javascript:getResult(\"{\\\"rate\\\":\\\"50\\u0025\\\",\\\"name\\\":\\\"张\\\"}\")";
        assertEquals(call, page.getLastLoadedUrl());
        // a later load does not hand the parameters over again
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.example/next");
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals("https://h5.example/next", page.getLastLoadedUrl());

        web.sendParam("{\"id\":\"7\"}");
        ShadowActivity shadow = shadowOf(web);
        // The page's string comes back unchanged under sendParam with result code 102, and the
        // screen closes.
        assertEquals(102, shadow.getResultCode());
        assertEquals("{\"id\":\"7\"}", shadow.getResultIntent().getStringExtra("sendParam"));
        assertTrue(web.isFinishing());
    }

    /** Back: a page with history goes back first; without history, and the title-bar back, close the screen. */
    @Test
    public void webBackGoesBackInPageFirst() {
        H5WebActivity web = startWeb();
        WebView webView = web.findViewById(R.id.newWeb);
        ShadowWebView page = shadowOf(webView);
        // Makes the shadow report page history, which onKeyDown checks before deciding to go back
        // or close.
        page.setCanGoBack(true);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Still 1, so with no history the back key closed the screen without calling goBack again.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(web.isFinishing());

        // A new activity, because the first one is already finishing.
        H5WebActivity other = startWeb();
        other.findViewById(R.id.left_lay).performClick();
        assertTrue(other.isFinishing());
    }

    /** The meeting page shows its layout and its back control closes it. */
    @Test
    public void meetingPageOpensAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingGuilvActivity.class);
        // setup() runs the full start, so the back control exists and isFinishing starts false.
        Activity meeting = Robolectric.buildActivity(MeetingGuilvActivity.class, intent).setup().get();
        assertFalse(meeting.isFinishing());
        meeting.findViewById(R.id.rlback).performClick();
        assertTrue(meeting.isFinishing());
    }
}
