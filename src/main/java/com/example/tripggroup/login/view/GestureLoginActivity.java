package com.example.tripggroup.login.view;

import android.app.Activity;
import android.os.Bundle;

import com.ctgbs.travel.R;

/**
 * 手势登录页：带标题和返回的页面
 */
public class GestureLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        findViewById(R.id.rl_gesture_login_back).setOnClickListener(v -> finish());
    }
}
