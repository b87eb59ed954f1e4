/*
 * Keeps one presenter across activity recreation, because the loader outlives the activity. Each
 * start redelivers the cached presenter, and the factory runs only when none is cached. After
 * onReset, the next start creates a fresh one.
 */
package com.example.tripggroup.base.loader;

import android.content.Context;
import android.content.Loader;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * 用 Loader 保存 Presenter：第一次加载时由工厂创建，之后（含配置变更）交付同一个实例。
 */
public class BasePresenterLoader<P extends BaseContract.BasePresenterInter> extends Loader<P> {

    private final PresenterFactory<P> factory;
    private P presenter;

    public BasePresenterLoader(Context context, PresenterFactory<P> factory) {
        super(context);
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        if (presenter != null) {
            deliverResult(presenter);
            return;
        }
        // forceLoad calls onForceLoad, which builds and delivers the presenter synchronously.
        forceLoad();
    }

    @Override
    protected void onForceLoad() {
        presenter = factory.create();
        deliverResult(presenter);
    }

    /**
     * 页面销毁时丢弃 Presenter（页面关闭后才到的请求回调仍能用到 View）
     */
    @Override
    protected void onReset() {
        presenter = null;
    }
}
