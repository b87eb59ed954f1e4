package com.example.tripggroup.base.loader;

/**
 * 创建 Presenter 的工厂，由 BasePresenterLoader 在首次加载时调用。
 */
public interface PresenterFactory<P> {
    P create();
}
