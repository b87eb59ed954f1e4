/*
 * Gives presenters a stored view reference and no-op hooks for subclasses to override. attachView
 * must run before getMvpView is used or getInternet is called, since both rely on the stored view.
 */
package com.example.tripggroup.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * Presenter 基类：持有 View 的引用，子类通过 getMvpView() 取得。
 */
public class BasePresenter<V extends BaseContract.BaseViewInter> implements BaseContract.BasePresenterInter<V> {

    private V mvpView;

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    public V getMvpView() {
        return mvpView;
    }

    @Override
    public void init(Intent intent) {
    }

    @Override
    public void init(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
    }

    public boolean setLock() {
        return false;
    }

    /**
     * 是否联网
     */
    @Override
    public boolean getInternet() {
        // The view's Context supplies the system connectivity service.
        ConnectivityManager manager = (ConnectivityManager) mvpView.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which yields false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
