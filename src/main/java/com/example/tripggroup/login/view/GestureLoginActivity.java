/*
 * Shows the shared titled layout, sets its title to the gesture login text, and finishes when the
 * left title area is tapped.
 */
package com.example.tripggroup.login.view;

import android.app.Activity;
import android.os.Bundle;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.TitleView;

/**
 * 手势登录页：带标题和返回的页面
 */
public class GestureLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_screen);
        ((TitleView) findViewById(R.id.titleview)).setText_title("手势登录");
        findViewById(R.id.left_lay).setOnClickListener(v -> finish());
    }
}
