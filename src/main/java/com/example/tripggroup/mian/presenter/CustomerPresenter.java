package com.example.tripggroup.mian.presenter;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.mian.contract.CustomerContract;

/**
 * 客户管理的logic层
 */
public class CustomerPresenter
		  extends BasePresenter<CustomerContract.CustomerViewInter>
		  implements CustomerContract.CustomerPresenterInter {

}
