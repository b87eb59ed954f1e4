/*
 * Base for MVP activities: subclasses build their UI in four hooks, and the presenter arrives
 * later through a Loader, so it survives configuration changes. The activity is listed in
 * AppManager for its lifetime. It owns at most one button dialog at a time and closes it on
 * destroy.
 */
package com.example.tripggroup.base.view;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.base.contract.BaseContract;

/**
 * Activity 基类：onCreate 依次调用 createView → init → initEvent → initData，
 * 然后由 LoaderManager 取得 Presenter（onStart 时交付），在 onResume 之前 attachView 并 init(getIntent())。
 */
public abstract class BaseActivity<V extends BaseContract.BaseViewInter, P extends BaseContract.BasePresenterInter<V>>
        extends FragmentActivity implements BaseContract.BaseViewInter, LoaderManager.LoaderCallbacks<P> {

    private static final int PRESENTER_LOADER_ID = 1001;

    protected P presenter;

    private AlertDialog buttonDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        // The four hooks run in this order before the loader is set up, so presenter is still null
        // inside them.
        createView(savedInstanceState);
        init();
        initEvent();
        initData();
        getLoaderManager().initLoader(PRESENTER_LOADER_ID, null, this);
    }

    protected abstract void createView(@Nullable Bundle savedInstanceState);

    protected abstract void init();

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        // The cast is unchecked, so subclasses must themselves implement V for the presenter's
        // calls to work.
        presenter.attachView((V) this);
        presenter.init(getIntent());
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps its window from staying attached to a
        // destroyed activity.
        dismissButtonDialog();
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Context getInstance() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 单按钮提示框，点"确定"走 onEnter
     */
    public void showOneButton(String msg) {
        // Any dialog already showing is dismissed first, so buttonDialog always refers to the one
        // on screen.
        dismissButtonDialog();
        // Not cancelable, so only the 确定 button, which calls onEnter, closes it.
        buttonDialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> onEnter())
                .create();
        buttonDialog.show();
    }

    /**
     * 双按钮提示框，"确定"走 onEnter，"取消"走 onCancel
     */
    public void showTwoButtonDialog(String msg, boolean cancelable, String title) {
        dismissButtonDialog();
        // When cancelable is true, the back key can close it without calling onCancel.
        buttonDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (dialog, which) -> onEnter())
                .setNegativeButton("取消", (dialog, which) -> onCancel())
                .create();
        buttonDialog.show();
    }

    /**
     * Subclasses override onEnter and onCancel to react to the buttons; the base versions only
     * close the dialog.
     */
    public void onEnter() {
        dismissButtonDialog();
    }

    public void onCancel() {
        dismissButtonDialog();
    }

    @Override
    public void dismissButtonDialog() {
        if (buttonDialog != null && buttonDialog.isShowing()) {
            buttonDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so calling this twice or
        // with no dialog does nothing more.
        buttonDialog = null;
    }

    /**
     * 基类不弹进度框（没有页面调用显示），关闭时无事可做
     */
    public void dismissProgressDialog() {
    }

    /**
     * 标题栏左侧返回，子类决定去向
     */
    public void onLeft(View view) {
    }
}
