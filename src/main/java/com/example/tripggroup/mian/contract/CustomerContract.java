/*
 * Declares the customer-service view, presenter, interactor and listener types, all still empty;
 * only view and presenter extend BaseContract.
 */
package com.example.tripggroup.mian.contract;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * @ClassName: CustomerContract
 * @Description: 客服
 */
public interface CustomerContract {


    interface CustomerViewInter extends BaseContract.BaseViewInter {

    }

    interface CustomerPresenterInter extends BaseContract.BasePresenterInter<CustomerViewInter> {

    }

    interface CustomerInteractor {

    }

    interface CustomerListener {

    }


}
