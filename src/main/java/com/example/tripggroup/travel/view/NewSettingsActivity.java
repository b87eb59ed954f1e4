/*
 * A plain Activity that shows the activity_titled_screen layout, sets its title bar from the
 * "enterTitle" extra, and closes when the left area is tapped.
 */
package com.example.tripggroup.travel.view;

import android.app.Activity;
import android.os.Bundle;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.TitleView;

/**
 * 系统设置：标题取自 enterTitle，返回即关闭
 */
public class NewSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_screen);
        ((TitleView) findViewById(R.id.titleview)).setText_title(getIntent().getStringExtra("enterTitle"));
        findViewById(R.id.left_lay).setOnClickListener(v -> finish());
    }
}
