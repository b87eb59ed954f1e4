package com.example.tripggroup.mian.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ctgbs.travel.R;

/**
 * 差旅采购页：标题取 enterTitle，返回键关闭
 */
public class MainSecActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sec);
        ((TextView) findViewById(R.id.tv_main_sec_title)).setText(getIntent().getStringExtra("enterTitle"));
        findViewById(R.id.tv_main_sec_back).setOnClickListener(v -> finish());
    }
}
