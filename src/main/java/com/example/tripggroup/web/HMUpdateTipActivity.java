/*
 * Shows release notes as HTML on a portrait-locked screen and reports page views to analytics. The
 * text arrives through the sticky InitSwitchEvent.sendUpdateTip event that GetAppUpdateUtil posts.
 * refreshUpdateTips stores the text, and initData renders it and records the create event with the
 * enterTitle extra; onResume and onPause report that same value.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版本更新说明页面
 */

public class HMUpdateTipActivity extends Activity{

    private RelativeLayout mRlBack;    //--- 返回
    private WebView mWvUpdateTip;    //--- 更新说明文案

    private String mEnterTitle;  //--- 进入页面的类型命名 用于统计使用
    private String mUpdateTips;   //--- 更新文案


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_hmupdate_tip);
        initView();
        // Registration comes after initView because a sticky event that was already posted is
        // delivered at once on this thread, and initData needs mWvUpdateTip to be set by then.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mRlBack = ((RelativeLayout) findViewById(R.id.rlback));
        mWvUpdateTip = ((WebView) findViewById(R.id.wv_update_tip));

        mRlBack.setOnClickListener(v -> this.finish());
    }

    /**
     * 接口请求得到更新说明返回的消息
     * @param tip
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)    //--- 发送UI修改
    public void refreshUpdateTips(InitSwitchEvent.sendUpdateTip tip){
        mUpdateTips = tip.getmUpdateTip();
        initData();
    }

    /**
     * 处理数据
     */
    private void initData(){
        // Empty tip text leaves the WebView blank, but the statistics event below is still
        // recorded.
        if(!mUpdateTips.equals("")) {
            mWvUpdateTip.loadDataWithBaseURL(null, mUpdateTips, "text/html", "utf-8", null);
        }
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this,mEnterTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mEnterTitle is set only inside initData, so it is still null here if no sticky event has
        // been delivered.
        UmengUtil.onReumeEventStatistics(this,mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this,mEnterTitle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转
     * @param context
     */
    public static void openHMUpdateTipActivity(Context context){
        // Starts the screen without an enterTitle extra, so getStringExtra returns null and the
        // statistics calls receive null.
        context.startActivity(new Intent(context,HMUpdateTipActivity.class));
    }
}
