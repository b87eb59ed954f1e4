/*
 * A title bar over a WebView. The title comes from the "enterTitle" extra and the first page from
 * "startUrl". Links clicked inside the page load in the same WebView, so they build up its
 * history. Both the hardware back key and the title bar's left area step back through that history
 * and finish the activity only when no earlier page remains. The hotel, train, plane and
 * international air subclasses add nothing to this behaviour.
 */
package com.example.tripggroup.vue.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;

/**
 * H5 页面容器：标题栏显示 enterTitle，WebView 打开 startUrl；
 * 返回时先在网页历史里后退，退到头再关闭页面
 */
public class VueRouteViewActivity extends Activity {

    private WebView mWebView;
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vue_route_view);

        RelativeLayout leftLay = (RelativeLayout) findViewById(R.id.left_lay);
        mTitleView = (TextView) findViewById(R.id.text_title);
        mWebView = (WebView) findViewById(R.id.vue_web_view);

        mTitleView.setText(getIntent().getStringExtra("enterTitle"));
        // Routes the left area through onBackPressed so it follows the same history rule as the
        // back key.
        leftLay.setOnClickListener(v -> onBackPressed());

        WebSettings webSettings = mWebView.getSettings();
        // Script and DOM storage are turned on for the H5 pages. Wide viewport with overview mode
        // fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 页面内的跳转留在本页的 WebView 里
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("startUrl"));
    }

    @Override
    public void onBackPressed() {
        // canGoBack is false on the first page, so back from there closes the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
