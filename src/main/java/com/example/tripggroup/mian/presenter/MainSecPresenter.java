/*
 * Handles taps on the business-travel service grid by position. Taps open web-route screens for
 * domestic flights, hotels, trains, flight status and airport services, or hand vehicle use to
 * CarJumpLogic. init caches the view and the stored user id and name. Each click reloads that
 * user's switch list and checks it for the feature's key, showing a permission dialog when the key
 * is missing and a network-failure toast when getInternet() reports no connection. Refresh and
 * load-more only close their indicators after a delay.
 */
package com.example.tripggroup.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.OnButtonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.contract.MainSecContract;
import com.example.tripggroup.mian.interactor.MainSecInteractorImpl;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 商旅服务的logic层
 */
public class MainSecPresenter extends BasePresenter<MainSecContract.MainSecViewInter> implements MainSecContract.MainSecPresenterInter {
	/**
	 * Used for the framework FragmentManager that shows the permission dialog, and as the first
	 * argument to CarJumpLogic.
	 */
	private Activity mActivity;

	public MainSecPresenter(Activity activity) {
		Log.e("MainPresenter", "MainPresenter");
		this.interactor = new MainSecInteractorImpl();
		mActivity = activity;
	}

	private MainSecContract.MainSecInteractorInter interactor;
	/**
	 * Null until init runs, so onItemClick, permissions_control and Cancle all require init to
	 * have been called first.
	 */
	private MainSecContract.MainSecViewInter view;
	/**
	 * Read from shared preferences with "" as the default, so a user who is not logged in gives
	 * empty strings, not null.
	 */
	private String mUserId;
	private String mUserName;
	/**
	 * Field initialisers run before the constructor body whatever their place in the source, but
	 * this empty list is replaced on every click.
	 */
	private List<String> mSwitchList=new ArrayList<>();

	/**
	 * 初始化
	 *
	 * @param data
	 */
	@Override
	public void init(Intent data) {
		view = getMvpView();
		mUserId = (String) SPUtils.get(view.getInstance(), "userId", "");
		mUserName = (String) SPUtils.get(view.getInstance(), "userName", "");

	}


	/**
	 *   刷新
	 */
	@Override
	public void onRefreshImpl(RefreshLayout refreshLayout) {
		super.onRefreshImpl(refreshLayout);
		// Closes the refresh indicator after 2000 ms; no data is reloaded here.
		refreshLayout.finishRefresh(2000);
	}

	/**
	 *  加载更多
	 */
	@Override
	public void onLoadImpl(RefreshLayout refreshLayout) {
		super.onLoadImpl(refreshLayout);
		refreshLayout.finishLoadMore(2000);
	}

	/**
	 *   点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Reloaded on every click, so changes to the stored switches take effect without calling
		// init again.
		mSwitchList=SPUtils.getSwitchListData(this.view.getInstance(),mUserId,mUserName);
		Intent intent;
		// Positions follow the grid order: 0 flights, 1 hotel, 2 train, 3 flight status, 4 vehicle
		// use, 5 airport services; any other position does nothing.
		switch (position) {
			case 0:
				//是否联网
				if (getInternet()) {
					if (mSwitchList.contains("Domesticairtickets")) {
						intent=new Intent(this.view.getInstance(), VueRouteViewPlaneActivity.class);
						intent.putExtra("startUrl",new URLConfig().planeRoutUrl);
						intent.putExtra("enterTitle","国内机票");
						this.view.getInstance().startActivity(intent); //商旅航班
						this.view.jumpAnim();
					}else {
						permissions_control("国内机票");
					}
				} else {
					this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
				}
				break;

			case 1:
				if (getInternet()) {
					if (mSwitchList.contains("Hotel")) {
						intent=new Intent(this.view.getInstance(), VueRouteViewHotelActivity.class);
						intent.putExtra("startUrl",new URLConfig().hotelRoutUrl);
						intent.putExtra("enterTitle","酒店");
						this.view.getInstance().startActivity(intent); //商旅酒店
						this.view.jumpAnim();
					}else {
						permissions_control("酒店");
					}
				} else {
					this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
				}
				break;

			case 2:
				if (getInternet()) {
					if (mSwitchList.contains("Train")) {
						intent=new Intent(this.view.getInstance(), VueRouteViewTrainActivity.class);
						intent.putExtra("startUrl",new URLConfig().trainRoutUrl);
						intent.putExtra("enterTitle","火车票");
						this.view.getInstance().startActivity(intent); //商旅火车
						this.view.jumpAnim();
					}else {
						permissions_control("火车票");
					}
				} else {
					this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
				}
				break;

			// Flight status has neither a network check nor a switch check; it always opens.
			case 3:
				intent=new Intent(this.view.getInstance(), VueRouteViewActivity.class);
				intent.putExtra("startUrl", URLConfig.flightDynamic);  //航班动态
				intent.putExtra("enterTitle","航班动态");
				this.view.getInstance().startActivity(intent);
				this.view.jumpAnim();
				break;

			case 4:
				if (getInternet()) {
					if (mSwitchList.contains("Vehicleuse")) {
						// The mode passed to CarJumpLogic follows from the switches: both
						// Onlinecar and Transfercar give 0, only Onlinecar gives 1, only
						// Transfercar gives 2, and neither gives 0 again.
						if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")){
							CarJumpLogic.isOPen(mActivity, this.view.getInstance(),0, App.mLatitude, App.mLongitude);
						}else if (mSwitchList.contains("Onlinecar")) {
							CarJumpLogic.isOPen(mActivity, this.view.getInstance(),1, App.mLatitude, App.mLongitude);
						}else if (mSwitchList.contains("Transfercar")) {
							CarJumpLogic.isOPen(mActivity, this.view.getInstance(),2, App.mLatitude, App.mLongitude);
						}else {
							CarJumpLogic.isOPen(mActivity, this.view.getInstance(),0, App.mLatitude, App.mLongitude);
						}
					}else {
						permissions_control("差旅专车");
					}
				} else {
					this.view.showToast(this.view.getInstance().getString(R.string.net_fail));
				}
				break;

			case 5:
				// Airport services checks only the switch, not the network.
				if (mSwitchList.contains("Airportservices")) {
					// The login model is fetched again on each click, so the URL carries the
					// current stored user.
					LoginModel loginModel = (LoginModel) SPUtils.getModel(this.view.getInstance());
					intent=new Intent(this.view.getInstance(), VueRouteViewActivity.class);
					// user_name is the last name followed directly by the first name, with no
					// separator, URL-encoded.
					intent.putExtra("startUrl",URLConfig.tgApiServer + "/tripAirport/airport_services/zh?" +
							"user_code="+ loginModel.getUser_code() +
							"&user_name="+ URLEncoder.encode(loginModel.getLastname()+loginModel.getFirstname()) +
							"&lang=zh" +
							"&appToIndex=1" );
					// The single-argument URLEncoder.encode above uses the platform default
					// charset.
					intent.putExtra("enterTitle","机场服务");
					this.view.getInstance().startActivity(intent);
					this.view.jumpAnim();
				}else {
					permissions_control("机场服务");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 权限管理
	 *
	 */
	public void permissions_control(String label) {
		// The dialog gets a "确定" button and the label of the blocked feature, so the user sees
		// which service is switched off.
		final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(view.getInstance(), "确定",label);
		permissionsControlDialog.setOneSubmitListener(new OnButtonDialog.OneSubmitListener() {
			@Override
			public void setSubmitListener(String value) {
				// The button only closes the dialog; nothing else happens on confirm.
				permissionsControlDialog.dismiss();
			}
		});
		// Shown with a null tag, so a repeated tap adds another dialog rather than finding this
		// one by tag.
		permissionsControlDialog.show(mActivity.getFragmentManager(), null);
	}

	/**
	 *  取消
	 */
	@Override
	public void Cancle() {
		// Relies on view having been set in init.
		view.dismissButtonDialog();
	}

	/**
	 *   设置锁定
	 */
	@Override
	public boolean setLock() {
		// Always returns false, whatever the state.
		return false;
	}
}
