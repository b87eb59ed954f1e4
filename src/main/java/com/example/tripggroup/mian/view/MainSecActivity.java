/*
 * Shows the shared titled layout, takes its title from the enterTitle extra of the launching
 * intent, and finishes when the left title area is tapped; if the extra is missing, getStringExtra
 * returns null and that null is passed as the title.
 */
package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.os.Bundle;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.TitleView;

/**
 * 差旅采购页：标题取 enterTitle，返回键关闭
 */
public class MainSecActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_screen);
        ((TitleView) findViewById(R.id.titleview)).setText_title(getIntent().getStringExtra("enterTitle"));
        findViewById(R.id.left_lay).setOnClickListener(v -> finish());
    }
}
