/*
 * Shows a blocking dialog whose single action starts VueRouteViewActivity and then dismisses the
 * dialog. The intent carries the user name and password given to the constructor, the
 * modify-password address from URLConfig, and a fixed title. Outside taps and the back key cannot
 * close the dialog, so this action is the only way out.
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
import com.example.tripggroup.vue.view.VueRouteViewActivity;

/**
 * 首页密码不符合规则的提醒：只能点“去修改”，打开 H5 修改密码页
 */
public class MatchesPwdRuleDialog extends Dialog {

    private Context mContext;
    private TextView mTvModify;
    private String usernameStr, passwordStr;

    public MatchesPwdRuleDialog(Context context, String usernameStr, String passwordStr) {
        super(context);
        this.mContext = context;
        this.usernameStr = usernameStr;
        this.passwordStr = passwordStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the window background transparent, so only the inflated layout's own drawing
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated with a null parent, so layout params declared on the XML root are not applied;
        // setContentView then gives the view the window's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_matches_pwd_rule_dialog, null);
        mTvModify = view.findViewById(R.id.tv_matches_pwd_rule_modify);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mTvModify.setOnClickListener((View v) -> {
            Intent intent = new Intent(mContext, VueRouteViewActivity.class);
            intent.putExtra("username", usernameStr);
            intent.putExtra("password", passwordStr);
            intent.putExtra("startUrl", URLConfig.modifyPwdByH5);
            intent.putExtra("enterTitle", "修改密码");
            // No NEW_TASK flag is added, so mContext is expected to be an Activity.
            mContext.startActivity(intent);
            // Dismissed after the start call, so the dialog closes as the new page opens.
            MatchesPwdRuleDialog.this.dismiss();
        });
    }
}
