/*
 * Hosts a CustomerFragment below a title bar that has a back button. createView sets the layout
 * and the status bar colour, init makes the back button finish the activity, and initData places a
 * new CustomerFragment in the fl_content container. The presenter comes from a loader that builds
 * a CustomerPresenter.
 */
package com.example.tripggroup.mian.hm;

import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.statusbar.StatusBarUtil;
import com.example.tripggroup.mian.contract.CustomerContract;
import com.example.tripggroup.mian.fragment.CustomerFragment;
import com.example.tripggroup.mian.presenter.CustomerPresenter;

//客户Activity
public class CustomerActivity extends BaseActivity<CustomerContract.CustomerViewInter, CustomerContract.CustomerPresenterInter> {

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_2660AD));
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_back).setOnClickListener(view -> CustomerActivity.this.finish());
    }

    @Override
    protected void initData() {
        CustomerFragment fragment = CustomerFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Using replace rather than add removes any fragment already in fl_content, so running
        // initData again still leaves only one fragment there.
        fragmentTransaction.replace(R.id.fl_content, fragment);
        // This commits even after the activity state has been saved, so the change may be lost if
        // that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public Loader<CustomerContract.CustomerPresenterInter> onCreateLoader(int id, Bundle args) {
        // CustomerPresenter::new is the factory the loader calls to create the presenter.
        return new BasePresenterLoader<CustomerContract.CustomerPresenterInter>(this, CustomerPresenter::new);
    }

    @Override
    protected void initEvent() {

    }
}
