/*
 * Shows a web page named by the intent inside a WebView, passes it a JSON parameter string once
 * the first load completes, and returns whatever the page sends back to the activity that started
 * it. init reads the title, startUrl and jsonParam extras and configures the WebView. It also
 * registers this activity under the JS name trigp so the page can call sendParam. The chrome
 * client injects getResult(jsonParam) the first time progress reaches 100. sendParam sets result
 * code 102 with the page's string and closes the screen.
 */
package com.example.tripggroup.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ctgbs.travel.R;

import org.json.JSONObject;

/**
 *  --- 原生跳转页面
 *  --- 用来加载outside WEB-H5 页面
 */
public class H5WebActivity extends H5WebBaseActivity {
    private WebView webView;
    private String startUrl;
    private String jsonParam;
    /**
     * Progress can reach 100 on several loads; this flag is cleared after the first getResult
     * injection so the page receives its parameters only once.
     */
    private boolean progressflag = true;      // 标记 防止刷新二次

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.layout_web);
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        initTitle(title);
        startUrl = getIntent().getExtras().getString("startUrl");  //  --- 获取传入页面的网址
        jsonParam = getIntent().getExtras().getString("jsonParam");  //  --- 获取地址栏里的参数

        webView = (WebView)findViewById(R.id.newWeb);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        webView.addJavascriptInterface(this, "trigp");    //--- 添加给JS调取的Java类
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webView.loadUrl(startUrl);
        webView.setWebViewClient(new WebViewClient()
        {
            // Every navigation is loaded inside this same WebView instead of being handed to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url)
            {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url)
            {
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress == 100 && progressflag) {
                    //--- 添加参数给网页 警惕连续刷新多次问题 换做网页刷新是改变
                    webView.loadUrl("javascript:getResult(" + toJsString(jsonParam) + ")");
                    progressflag = false;
                }
            }
        });
    }

    @Override
    public void onLeft(){
        super.onLeft();
        finish();
    }

    /**
     * 将参数转换为JS字符串字面量
     * @param value
     * @return
     */
    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * 本地方法 供JS调取 传回参数
     * @param params
     */
    @JavascriptInterface   //--- 被调取方法最上方添加注释
    public void sendParam(String params){

        // Reuses the launching intent as the result, so its original extras come back together
        // with sendParam; the caller distinguishes this result by code 102.
        Intent resultIntent = H5WebActivity.this.getIntent();

        Bundle bundle = new Bundle();
        bundle.putString("sendParam", params);
        resultIntent.putExtras(bundle);
        H5WebActivity.this.setResult(102, resultIntent);
        finish();
    }

    /**
     * 处理返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back steps through the page's history and closes the activity only when there is none;
        // every key, back included, returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        }
        return false;
    }
}
