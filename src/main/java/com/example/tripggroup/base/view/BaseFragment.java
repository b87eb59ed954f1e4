/*
 * Base for MVP fragments that inflate an optional layout and wire in a presenter supplied from
 * outside. setListener must be called before onCreateView, or no presenter is created and
 * presenter and view stay null. The host activity is captured in onAttach and serves as this
 * fragment's Context and as the owner of button dialogs.
 */
package com.example.tripggroup.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * Fragment 基类：onCreateView 加载 getCreateViewLayoutId() 的布局并调用 initView，
 * 然后从 PresenterListener 取得 presenter 与 view，attachView 后以 getArguments() 调用 init。
 */
public abstract class BaseFragment<V extends BaseContract.BaseViewInter, P extends BaseContract.BasePresenterInter<V>>
        extends Fragment implements BaseContract.BaseViewInter {

    protected Activity activity;
    protected P presenter;
    protected V view;

    private View rootView;
    private PresenterListener<V, P> listener;

    public interface PresenterListener<V extends BaseContract.BaseViewInter, P extends BaseContract.BasePresenterInter<V>> {
        P initPresenter();

        V initView();
    }

    public void setListener(PresenterListener<V, P> listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getCreateViewLayoutId();
        // With the default 0, nothing is inflated, initView gets rootView as it stood (null on
        // first creation), and the fragment has no view.
        if (layoutId != 0) {
            // attachToRoot is false because the FragmentManager adds the view to the container
            // itself.
            rootView = inflater.inflate(layoutId, container, false);
        }
        initView(rootView, savedInstanceState);
        if (listener != null) {
            // Each onCreateView asks the listener again, so a recreated view gets whatever
            // initPresenter returns at that time.
            presenter = listener.initPresenter();
            view = listener.initView();
            presenter.attachView(view);
            // getArguments() is null when no arguments were set.
            presenter.init(getArguments());
        }
        return rootView;
    }

    /**
     * 布局 id；0 表示没有布局
     */
    protected int getCreateViewLayoutId() {
        return 0;
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected View findViewById(int id) {
        // Works only after onCreateView has inflated a layout.
        return rootView.findViewById(id);
    }

    @Override
    public Context getInstance() {
        return activity;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按钮提示框由所在的 Activity 弹出，这里交给它关闭
     */
    @Override
    public void dismissButtonDialog() {
        // Outside a BaseActivity host, there is no dialog here to close.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissButtonDialog();
        }
    }
}
