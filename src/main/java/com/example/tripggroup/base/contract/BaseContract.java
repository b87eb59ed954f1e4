package com.example.tripggroup.base.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * MVP 基础契约：所有页面(View)与 Presenter 的公共接口。
 */
public interface BaseContract {

    interface BaseViewInter {
        Context getInstance();

        void showToast(String msg);

        void dismissButtonDialog();
    }

    interface BasePresenterInter<V extends BaseViewInter> {
        void attachView(V view);

        // Activity 路径：presenter 交付后以 getIntent() 调用
        void init(Intent intent);

        // Fragment 路径：以 getArguments() 调用
        void init(Bundle bundle);

        // 是否联网
        boolean getInternet();

        void onClick(View v);
    }
}
