/*
 * Shows an agreement, privacy or disclaimer text chosen by the "toFlag" intent extra. onResume
 * sets the title and back-row visibility and asks ServiceProtocolPresenter for the text, and the
 * result comes back through EventBus success and fail events. The screen registers for those
 * events in createView and unregisters in onDestroy. On success the text is rendered from HTML,
 * and the bottom button then reads 下一步 while the end of the text is off screen and 我知道了 once it is
 * reached. Except for 免责声明, the back row is hidden and the back key is consumed.
 */
package com.example.tripggroup.travel.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.ServiceProtocolPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户协议 隐私政策相关
 */
public class HMServiceProtocalActivity extends BaseActivity<TravelContract.ServiceProtocolViewInter, TravelContract.ServiceProtocolPresenterInter> implements TravelContract.ServiceProtocolViewInter {

    private RelativeLayout mRlBack;  //返回按钮

    private TextView mTvTitle; //页面标题

    private ScrollView mScrollView;  //服务协议ScrollView

    private TextView mTvServiceContent;  //服务协议内容文本

    private TextView mTvNext; //  下一步按钮文本

    /**
     * Zero until initData(String) runs on the success event; it is used as the screen height.
     */
    private int mWindowHeight;

    /**
     * Set in onResume. It picks the title and back-row visibility, whether the back key is let
     * through and whether the bottom button is shown after loading.
     */
    private String mToFlag;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_protocal);
        // Paired with the unregister in onDestroy, so the result events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        mRlBack = findViewById(R.id.rlback);
        mTvNext = findViewById(R.id.tv_next);
        mTvTitle = findViewById(R.id.title_text_company);
        mScrollView = findViewById(R.id.sv_activity_service_protocal);
        mTvServiceContent = findViewById(R.id.tv_activity_service_protocal_content);
    }

    @Override
    protected void initEvent() {
        mRlBack.setOnClickListener((v) -> HMServiceProtocalActivity.this.finish());
        int textViewHeight = mTvServiceContent.getHeight();   // 文本内容的实际显示高度
        // Before layout both heights are 0, so this gives 我知道了; initData(String) chooses the
        // label again once the content is laid out.
        mTvNext.setText(textViewHeight > mWindowHeight ? "下一步" : "我知道了");
        // The button's label is its state: 下一步 pages the text down, and 我知道了 closes the screen.
        mTvNext.setOnClickListener((v) -> {
            if (mTvNext.getText().toString().equals("下一步")) {
                if (isBottomHidden()) {//判断服务协议是否下拉到底部
                    // Pages down by the visible height per tap until the bottom is reached.
                    mScrollView.smoothScrollBy(0, mScrollView.getHeight());
                }
            } else if (mTvNext.getText().equals("我知道了")) {
                finish();
            }

        });
        // View.setOnScrollChangeListener exists only from API 23. On older devices the label
        // changes only through the post in initData(String), not while scrolling.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        mScrollView.setOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
            // Equality with the child's measured height means the view sits exactly at the end.
            // Example: child 3000, view 1200, so a scrollY of 1800 switches the label.
            if ((v.getScrollY() + v.getHeight()) == scrollViewMeasuredHeight) {//判断服务协议是否下拉到底部
                mTvNext.setText("我知道了");
            }
        });
    }

    @Override
    protected void initData() {
        mTvServiceContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initData(String content) {
        mWindowHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        mTvServiceContent.setText(Html.fromHtml(content));
        mTvServiceContent.scrollTo(0, 0);
        // Runs after the new text is laid out: 下一步 while the bottom of the text is not in view.
        mTvServiceContent.post(() -> mTvNext.setText(isBottomHidden() ? "下一步" : "我知道了"));
    }

    /**
     * Example: text 3000 px high in a 1200 px scroll view gives a limit of 1800; a scrollY of 1000
     * is hidden and 1800 is not. Text shorter than the view gives a negative limit, so the result
     * is false at once.
     */
    private boolean isBottomHidden() {
        return mScrollView.getScrollY() < (mTvServiceContent.getHeight() - mScrollView.getHeight());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mToFlag = getIntent().getStringExtra("toFlag");
        if (mToFlag.equals("免责声明")){
            mRlBack.setVisibility(View.VISIBLE);
            mTvTitle.setText("免责声明");
        } else if (mToFlag.equals("用户服务协议")) {
            mRlBack.setVisibility(View.GONE);
            mTvTitle.setText("用户服务协议");
        } else if (mToFlag.equals("隐私政策")) {
            mRlBack.setVisibility(View.GONE);
            mTvTitle.setText("隐私政策");
        } else {
            mTvTitle.setText("用户协议及隐私政策");
            mRlBack.setVisibility(View.GONE);
        }
       // Runs on every resume, so coming back to the screen requests the text again.
       presenter.serviceProtocol(this, mToFlag);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // For every other flag, both the down and up events of the back key are consumed, so Back
        // does nothing.
        if (mToFlag.equals("免责声明"))  {// 免责声明时候可以返回键返回
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the poster's thread, and these handlers change views, so they rely on
     * the events being posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolSuccess(InitSwitchEvent.serviceProtocolSuccess event) {
        dismissProgressDialog();
        initData(event.getmServiceContent());
        // The disclaimer has no bottom button; its back row and back key are the way out.
        if (mToFlag.equals("免责声明")) {
            mTvNext.setVisibility(View.GONE);
        } else {
            mTvNext.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void serviceProtocolFail(InitSwitchEvent.serviceProtocolFail event) {
        dismissProgressDialog();
        ToaskUtils.showToast(event.getmErrorMessage());
        mTvNext.setVisibility(View.GONE);
    }



    // 封装下跳转
    public static void opeHMServiceProtocalActivity(Context mContext, String toFlag) {
        Intent intent = new Intent(mContext, HMServiceProtocalActivity.class);
        intent.putExtra("toFlag", toFlag);
        mContext.startActivity(intent);
    }

    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    @Override
    public Loader<TravelContract.ServiceProtocolPresenterInter> onCreateLoader(int i, Bundle bundle) {
        return new BasePresenterLoader<>(this, new PresenterFactory<TravelContract.ServiceProtocolPresenterInter>() {
            @Override
            public TravelContract.ServiceProtocolPresenterInter create() {
                // Built without a reference to the activity; results reach this screen only
                // through the EventBus handlers above.
                return new ServiceProtocolPresenter();
            }
        });
    }
}
