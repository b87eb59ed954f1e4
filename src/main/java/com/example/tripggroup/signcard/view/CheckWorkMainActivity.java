/*
 * Shows the shared titled layout with the work sign-in title and finishes when the left title area
 * is tapped; the static openCheckWorkMainActivity starts it with a plain explicit intent.
 */
package com.example.tripggroup.signcard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.TitleView;

/**
 * 工作签到，返回即关闭
 */
public class CheckWorkMainActivity extends Activity {

    public static void openCheckWorkMainActivity(Context context) {
        // No NEW_TASK flag is added, so the given context is expected to be an Activity.
        context.startActivity(new Intent(context, CheckWorkMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_screen);
        ((TitleView) findViewById(R.id.titleview)).setText_title("工作签到");
        findViewById(R.id.left_lay).setOnClickListener(v -> finish());
    }
}
