/*
 * Shows MineFragment under a title bar. The title comes from the "enterTitle" extra and the left
 * area finishes the activity. initData creates the fragment, gives it a PresenterListener that
 * supplies a MinePresenter bound to this activity with the fragment itself as its view, and puts
 * it into fl_content. The activity's own loader only creates a plain BasePresenter; the screen's
 * work is in the fragment's presenter.
 */
package com.example.tripggroup.travel.view;

import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.view.TitleView;
import com.example.tripggroup.mian.fragment.MineFragment;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.MinePresenter;

/**
 * 我的差旅：标题取自 enterTitle，内容是带 MinePresenter 的 MineFragment
 */
public class MineActivity extends BaseActivity<BaseContract.BaseViewInter, BaseContract.BasePresenterInter<BaseContract.BaseViewInter>> {

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // The layout must hold titleview, left_lay and fl_content, which the later hooks look up
        // by id.
        setContentView(R.layout.activity_mine);
    }

    @Override
    protected void init() {
        ((TitleView) findViewById(R.id.titleview)).setText_title(getIntent().getStringExtra("enterTitle"));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.left_lay).setOnClickListener(view -> MineActivity.this.finish());
    }

    @Override
    protected void initData() {
        MineFragment mineFragment = MineFragment.newInstance();
        // The listener is set before the transaction adds the fragment, so it is in place before
        // the fragment's lifecycle begins.
        mineFragment.setListener(new BaseFragment.PresenterListener<TravelContract.MineViewInter, TravelContract.MinePresenterInter>() {
            @Override
            public TravelContract.MinePresenterInter initPresenter() {
                return new MinePresenter(MineActivity.this);
            }

            @Override
            public TravelContract.MineViewInter initView() {
                // The fragment acts as its own MVP view, so the presenter talks back to the same
                // object that shows it.
                return mineFragment;
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, mineFragment);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // then the replace may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public Loader<BaseContract.BasePresenterInter<BaseContract.BaseViewInter>> onCreateLoader(int id, Bundle args) {
        // BasePresenter::new is the factory, so the activity gets a generic presenter with no
        // screen logic of its own.
        return new BasePresenterLoader<>(this, BasePresenter::new);
    }
}
