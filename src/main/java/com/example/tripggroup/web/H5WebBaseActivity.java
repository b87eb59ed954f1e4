/*
 * Base for screens that host web pages under a shared title bar. onCreate calls createView before
 * init, so a subclass must set its layout in createView for init to find its views. initTitle sets
 * the text_title text and routes clicks on left_lay to onLeft, which does nothing unless a
 * subclass overrides it.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;

public abstract class H5WebBaseActivity extends Activity implements BaseH5WebInter {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView(savedInstanceState);
        init();
    }

    @Override
    public Context getInstance() {
        return this;
    }

    @Override
    public void onLeft() {

    }

    @Override
    public void initTitle(String title) {
        Activity mActivity = (Activity) getInstance();
        if (mActivity == null)
            return;

        // Both views must exist in the current layout, so initTitle only works after
        // setContentView.
        RelativeLayout left_lay = (RelativeLayout) mActivity.findViewById(R.id.left_lay);
        TextView title_view = (TextView)mActivity.findViewById(R.id.text_title);
        title_view.setText(title);
        left_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeft();
            }
        });
    }

    protected abstract void createView(@Nullable Bundle savedInstanceState);

    protected abstract void init();
}
