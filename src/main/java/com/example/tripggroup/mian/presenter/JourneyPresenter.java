/*
 * Loads the journey list for the logged-in user and hands the result to the view. The constructor
 * reads the stored login model and creates the interactor. init then requests the list straight
 * away. The interactor calls back one listener, which either passes the journeys to the view or
 * shows the error message as a toast and switches the view to its empty state.
 */
package com.example.tripggroup.mian.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.contract.JourneyContract;
import com.example.tripggroup.mian.interactor.JourneyInteractorImpl;
import com.example.tripggroup.mian.model.JourneyBean;

import java.util.List;

/**
 * 行程管理的logic层
 */
public class JourneyPresenter extends BasePresenter<JourneyContract.JourneyViewInter>
		  implements JourneyContract.JourneyPresenterInter {
	private Activity mActivity;
	private LoginModel loginModel;
	private JourneyContract.JourneyInteractor interactor;


	public JourneyPresenter(Activity activity) {
		this.mActivity = activity;
		// The login model is read once, here, so every request uses the company id and user name
		// stored when the presenter was built.
		loginModel = (LoginModel) SPUtils.getModel(mActivity);
		interactor = new JourneyInteractorImpl();
	}



	@Override
	public void init(Bundle data) {
		super.init(data);
		// The list loads as soon as the presenter is initialised, with an empty product id (all products).
		requestListData("");
	}

	/**
	 * 获取行程列表
	 *
	 * @param productId
	 */
	@Override
	public void requestListData(String productId) {
		// Each call builds a fresh listener, so overlapping requests each report to the view on
		// their own.
		interactor.requestJourneyData(mActivity,productId,loginModel.getCompany_id(),loginModel.getUsername(),new JourneyContract.JourneyListener() {

			@Override
			public void onJourneySuccess(List<JourneyBean> journeyLists) {
				// getMvpView() is used without a null check, so the view must still be attached
				// when the callback arrives.
				getMvpView().setListData(journeyLists);
			}

			@Override
			public void onJourneyFail(String msg) {
				// The toast comes first, then the empty view, so the user sees the message even
				// though no list is shown.
				ToaskUtils.showToast(msg);
				getMvpView().showEmptyView();
			}



		});
	}



}
