/*
 * Builds a travel-control menu screen whose layout, visible rows and header depend on
 * ConfigTag.mAppType and on the feature switches stored for the logged-in user. The base
 * activity's hooks inflate the layout (createView), look up views (init), attach listeners
 * (initEvent) and apply the switches and company name (initData), and each step touches only views
 * that exist in the chosen layout. Row clicks go through onClick to ControlPresenter, which the
 * loader builds with this activity as its view. dispatchTouchEvent drops any touch-down that comes
 * within a second of the last accepted one, so rows cannot be triggered twice in quick succession.
 */
package com.example.tripggroup.travel.view;

import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.TitleView;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.ControlPresenter;
import com.example.tripggroup.vue.ConfigTag;

import java.util.ArrayList;
import java.util.List;

public class ControlActivity extends BaseActivity<TravelContract.ControlViewInter, TravelContract.ControlPresenterInter> implements TravelContract.ControlViewInter, View.OnClickListener {


    private RelativeLayout mRlBack;
    private RelativeLayout mRlTravelManager;

    private TitleView titleView;
    private ImageView mIvMessage;  // 消息

    private TextView mCompanyName;  // 公司名称

    /**
     * Switch names for the current user; each name shows one row and its divider in initData. It
     * stays empty when no login model is stored, so every switch-controlled row is then hidden.
     */
    private List<String> mSwitchList = new ArrayList<>();
    private String mEnterTitle;

    /**
     * Starts at construction time, so touch-downs in the first second after the activity is
     * created are swallowed as well.
     */
    private long lastClickTime = System.currentTimeMillis();


    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // The type-3 layout has the check-work, sign-in and receipt rows, while the other layout
        // has the title view, message icon and share rows; the methods below branch on the same
        // value so they never look up a view that was not inflated.
        if (ConfigTag.mAppType == 3) {
            setContentView(R.layout.layout_clex_travel_manage);
        } else {
            setContentView(R.layout.layout_travel_manage);
        }
    }

    @Override
    protected void init() {
        mRlBack = findViewById(R.id.left_lay);
        mRlTravelManager = findViewById(R.id.rl_travel_manager);
        // titleView and mIvMessage stay null when mAppType is 3; every later use of them sits
        // behind the same check.
        if (ConfigTag.mAppType != 3) {
            titleView = findViewById(R.id.titleview);
            mIvMessage = findViewById(R.id.image_message);
        }
        if (ConfigTag.mAppType == 18) {
            mRlTravelManager.setBackgroundResource(R.color.color_4874AE);
        }
        mCompanyName = findViewById(R.id.company_name);
    }

    @Override
    protected void initEvent() {

        // Only the back row finishes the screen directly; every other row goes through onClick to
        // the presenter.
        mRlBack.setOnClickListener((v) -> ControlActivity.this.finish());
        findViewById(R.id.rel_approval).setOnClickListener(this);
        findViewById(R.id.rel_wipe).setOnClickListener(this);
        findViewById(R.id.rel_approval_check).setOnClickListener(this);
        findViewById(R.id.rel_out_apply).setOnClickListener(this);
        findViewById(R.id.rel_out_approval).setOnClickListener(this);
        findViewById(R.id.rel_standard).setOnClickListener(this);
        findViewById(R.id.rel_map).setOnClickListener(this);
        findViewById(R.id.rel_depart).setOnClickListener(this);
        findViewById(R.id.rel_position).setOnClickListener(this);
        findViewById(R.id.rel_staff).setOnClickListener(this);
        if (ConfigTag.mAppType != 3) {
            mIvMessage.setOnClickListener(this);
            findViewById(R.id.share).setOnClickListener(this);
            findViewById(R.id.rel_share).setOnClickListener(this);
        } else {
            findViewById(R.id.rel_check_work_manager).setOnClickListener(this);
            findViewById(R.id.rel_chuchai_signed).setOnClickListener(this);
            findViewById(R.id.layout_receipt).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // With no stored model this block is skipped: mEnterTitle stays null and the switch checks
        // below run against the empty list.
        LoginModel model = (LoginModel) SPUtils.getModel(this);
        if (null != model) {
            mSwitchList = SPUtils.getSwitchListData(this, model.getId(), model.getUsername());
            mEnterTitle = getIntent().getStringExtra("enterTitle");
            UmengUtil.onCreateEventStatistics(this, mEnterTitle);

            if (ConfigTag.mAppType != 3) {
                titleView.setText_title("差旅管控");
            } else {
                if (mSwitchList.contains("Attendancemanagement")) {
                    findViewById(R.id.rel_check_work_manager).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_check_work_manager).setVisibility(View.GONE);
                }

                if (mSwitchList.contains("Signinonbusinesstrip")) {
                    findViewById(R.id.rel_chuchai_signed).setVisibility(View.VISIBLE);
                    findViewById(R.id.v_chuchai_sign_line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rel_chuchai_signed).setVisibility(View.GONE);
                    findViewById(R.id.v_chuchai_sign_line).setVisibility(View.GONE);
                }

            }

            // TextUtils.isEmpty treats null and "" alike, so the company name is used whenever the
            // full customer name is missing or blank.
            if (!TextUtils.isEmpty(model.getCustomer_fullName())) {
                mCompanyName.setText(model.getCustomer_fullName());
            } else {
                mCompanyName.setText(model.getCompany_name());
            }

        }
        // Each switch toggles a row and its divider line together, so a hidden row leaves no stray
        // separator.
        if (mSwitchList.contains("Jobmanagement")) {
            findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_position).setVisibility(View.GONE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
        }

        if (mSwitchList.contains("Staffmanagement")) {
            findViewById(R.id.rel_staff).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_staff_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_staff).setVisibility(View.GONE);
            findViewById(R.id.v_rel_staff_line).setVisibility(View.GONE);
        }

        if (mSwitchList.contains("Jobmanagement")) {
            findViewById(R.id.rel_position).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_position).setVisibility(View.GONE);
            findViewById(R.id.v_rel_position_line).setVisibility(View.GONE);
        }

        if (mSwitchList.contains("Departmentmanagement")) {
            findViewById(R.id.rel_depart).setVisibility(View.VISIBLE);
            findViewById(R.id.v_rel_depart_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_depart).setVisibility(View.GONE);
            findViewById(R.id.v_rel_depart_line).setVisibility(View.GONE);
        }

        if (mSwitchList.contains("Excessiveapplication")) {
            findViewById(R.id.rel_out_apply).setVisibility(View.VISIBLE);
            findViewById(R.id.v_out_apply_line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_out_apply).setVisibility(View.GONE);
            findViewById(R.id.v_out_apply_line).setVisibility(View.GONE);
        }

        if (mSwitchList.contains("Excessiveapproval")) {
            findViewById(R.id.rel_out_approval).setVisibility(View.VISIBLE);
            findViewById(R.id.v_out_approval).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rel_out_approval).setVisibility(View.GONE);
            findViewById(R.id.v_out_approval).setVisibility(View.GONE);
        }
        // Must run after the switch checks: for these app types the staff divider is forced
        // visible even when Staffmanagement hid it, and the share rows are shown.
        if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 1 || ConfigTag.mAppType == 4) {
            findViewById(R.id.v_rel_staff_line).setVisibility(View.VISIBLE);
            findViewById(R.id.v_share_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_share).setVisibility(View.VISIBLE);
            findViewById(R.id.v_bottom_line).setVisibility(View.VISIBLE);
            findViewById(R.id.share).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onLeft(View view) {
        super.onLeft(view);
        this.finish();
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    @Override
    public Loader<TravelContract.ControlPresenterInter> onCreateLoader(int i, Bundle bundle) {
        // The factory passes the activity as the presenter's view, so the presenter can drive this
        // screen.
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ControlPresenterInter>() {
            @Override
            public ControlPresenter create() {
                return new ControlPresenter(ControlActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One shared entry point for every row registered in initEvent; the presenter tells them
        // apart by view id.
        presenter.OnClick(v.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause statistics are keyed by the same mEnterTitle that was recorded at
        // creation.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);

    }



    /**
     * 防止暴力点击
     */

    private boolean isFastDoubleClick() {
        // Example: last accepted at 5000 ms, a down at 5600 gives 600 and is rejected without
        // moving lastClickTime; a down at 6200 gives 1200, is accepted and stores 6200. A negative
        // gap (clock set back) is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Consuming it means no child view ever receives the down, so
        // the rest of that gesture triggers nothing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isFastDoubleClick()) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
