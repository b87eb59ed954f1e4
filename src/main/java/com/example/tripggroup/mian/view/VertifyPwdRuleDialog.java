/*
 * Shows a dialog the user cannot cancel, built with a username and password. Cancel posts
 * InitSwitchEvent.toForwardMainPage with the username and 0, then dismisses. Modify posts
 * closeLoginPage, then starts VueRouteViewActivity with the credentials, isOpenLogin set to true
 * and URLConfig.modifyPwdByH5 as the start URL, then dismisses. onCreate builds the views before
 * it attaches the click handlers.
 */
package com.example.tripggroup.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import org.greenrobot.eventbus.EventBus;

public class VertifyPwdRuleDialog extends Dialog {

    private Context mContext;
    private TextView mTvCancel, mTvModify;
    /**
     * Held only so they can be passed on: the username to either action and the password to the
     * Modify intent.
     */
    private String usernameStr, passwordStr;

    public VertifyPwdRuleDialog(Context context, String usernameStr, String passwordStr) {
        super(context);
        this.mContext = context;
        this.usernameStr = usernameStr;
        this.passwordStr = passwordStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        initView();
        initEvent();
    }

    private void initView(){
        // Must come before setContentView, which initView calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_vertify_pwd_rule_dialog,null);
        mTvCancel = view.findViewById(R.id.tv_vertify_pwd_rule_cancel);
        mTvModify = view.findViewById(R.id.tv_vertify_pwd_rule_modify);
        setContentView(view);
        // Back and outside taps are ignored, so the only exits are the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    private void initEvent(){

        mTvCancel.setOnClickListener((View v) -> {
            EventBus.getDefault().post(new InitSwitchEvent.toForwardMainPage(usernameStr, 0));
            VertifyPwdRuleDialog.this.dismiss();
        });

        mTvModify.setOnClickListener((View v) -> {
            // The login page is told to close before the new activity starts, and the dialog is
            // dismissed only after startActivity has been called.
            EventBus.getDefault().post(new InitSwitchEvent.closeLoginPage());
            Intent intent = new Intent(mContext,VueRouteViewActivity.class);
            intent.putExtra("username", usernameStr);
            intent.putExtra("password", passwordStr);
            intent.putExtra("isOpenLogin", true);
            intent.putExtra("startUrl", URLConfig.modifyPwdByH5);
            mContext.startActivity(intent);
            VertifyPwdRuleDialog.this.dismiss();
        });
    }



}
