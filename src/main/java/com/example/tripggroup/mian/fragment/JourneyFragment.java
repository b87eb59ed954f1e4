/*
 * Shows a pull-to-refresh list of journey orders, lets the user filter it by product through a
 * dialog, and opens a detail page when an order is tapped. initView() builds the views and the
 * dialog first, and initData then wires the adapter and the dialog buttons to them. Each filter
 * button stores a product id and calls onRefresh, which starts the spinner and asks the presenter
 * for data. The presenter answers through setListData or showEmptyView, and both of these stop the
 * spinner. A tapped row picks a detail URL template by its product id and opens it in
 * VueRouteViewActivity.
 */
package com.example.tripggroup.mian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.adapter.JourneyAdapter;
import com.example.tripggroup.mian.contract.JourneyContract;
import com.example.tripggroup.mian.model.JourneyBean;
import com.example.tripggroup.mian.view.CommonDialog;
import com.example.tripggroup.mian.view.RVLinearLayoutManager;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.List;

//出行Fragment
public class JourneyFragment extends BaseFragment<JourneyContract.JourneyViewInter, JourneyContract.JourneyPresenterInter> implements JourneyContract.JourneyViewInter, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecycleview;
    private JourneyAdapter journeyAdapter;
    private CommonDialog mDialog;
    private TextView mTvFilter;
    /**
     * An empty string means no filter. The dialog sets it to "11", "12" or "14", the same codes
     * the item-click switch handles. The value stays between refreshes, so a swipe refresh keeps
     * the last chosen filter.
     */
    private String productId = "";

    public static JourneyFragment newInstance() {
        JourneyFragment fragment = new JourneyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view,Bundle savedInstanceState){
        // The order matters: initData binds the adapter to mRecycleview and attaches listeners to
        // mDialog, and both are created in initView().
        initView();
        initData();
    }

    public void initData(){
        journeyAdapter = new JourneyAdapter();
        journeyAdapter.bindToRecyclerView(mRecycleview);
        mDialog.getView(R.id.tv_all).setOnClickListener(view -> {
            productId = "";
            onRefresh();
            mDialog.dismiss();
        });
        mDialog.getView(R.id.tv_air).setOnClickListener(view -> {
            productId = "11";
            onRefresh();
            mDialog.dismiss();
        });
        mDialog.getView(R.id.tv_hotel).setOnClickListener(view -> {
            productId = "12";
            onRefresh();
            mDialog.dismiss();
        });
        mDialog.getView(R.id.tv_train).setOnClickListener(view -> {
            productId = "14";
            onRefresh();
            mDialog.dismiss();
        });
        mDialog.getView(R.id.tv_cancel).setOnClickListener(view -> mDialog.dismiss());

        // The model is read once, when the listener is set up, not on each click. If it is null,
        // the hotel and train URLs get an empty username.
        LoginModel model = (LoginModel) SPUtils.getModel(activity);
        journeyAdapter.setOnItemClickListener((adapter, view, position) -> {
            JourneyBean bean = (JourneyBean)adapter.getData().get(position);
            String username = "";
            if (model != null) username = model.getUsername();
            // A row with any other product id does nothing. The ticket URL takes only the order
            // number, while the hotel and train URLs also take the username.
            switch (bean.getProductId()){
                case "11": //机票
                    toIntentVueNewsPage(String.format(URLConfig.TRIP_TITKET_DETAIL, bean.getOrderNo()));
                    break;
                case "12": //酒店
                    toIntentVueNewsPage(String.format(URLConfig.TRIP_HOTEL_DETAIL, bean.getOrderNo(), username));
                    break;
                case "14": //火车
                    toIntentVueNewsPage(String.format(URLConfig.TRIP_TRAIN_DETAIL, bean.getOrderNo(), username));
                    break;
            }
        });
    }

    private void initView(){
        mDialog = new CommonDialog(activity, R.layout.dialog_filter, true, true);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mRecycleview = (RecyclerView) findViewById(R.id.rv_journey_list);
        mTvFilter = (TextView)findViewById(R.id.tv_filter);
        mRefresh.setColorSchemeResources(R.color.swiperefresh_color1,R.color.swiperefresh_color2,R.color.swiperefresh_color3,R.color.swiperefresh_color4);
        mRefresh.setOnRefreshListener(this);
        mRecycleview.setLayoutManager(new RVLinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        mTvFilter.setOnClickListener(v -> mDialog.show());
        // The spinner is turned on here, and only setListData or showEmptyView turn it off.
        // Posting it runs the change after the view's pending layout work.
        mRefresh.post(() -> mRefresh.setRefreshing(true));
    }

    @Override
    public void onRefresh() {
        // This shows the spinner even when a dialog button calls in, not a swipe. It then requests
        // data for the current productId.
        mRefresh.post(() -> mRefresh.setRefreshing(true));
        this.presenter.requestListData(productId);
    }

    @Override
    public void setListData(List<JourneyBean> list) {
        journeyAdapter.setNewData(list);
        mRefresh.post(() -> mRefresh.setRefreshing(false));
        // An empty result sets the new, empty data and also installs the empty-state layout.
        if (list.isEmpty()) journeyAdapter.setEmptyView(R.layout.layout_journey_empty_view);
    }

    @Override
    public void showEmptyView(){
        journeyAdapter.setEmptyView(R.layout.layout_journey_empty_view);
        mRefresh.post(() -> mRefresh.setRefreshing(false));
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.fragment_journey;
    }

    private void toIntentVueNewsPage(String startUrl){
        Intent intent = new Intent(activity, VueRouteViewActivity.class);
        // The detail URL goes under the "startUrl" extra key.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("startUrl", startUrl);
        activity.startActivity(intent);
    }
}
