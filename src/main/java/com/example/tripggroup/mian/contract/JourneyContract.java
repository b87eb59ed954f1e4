/*
 * Declares the journey-list contract: the presenter asks for data by product id, the interactor
 * fetches it and reports through JourneyListener, and the view either shows the list or an empty
 * state.
 */
package com.example.tripggroup.mian.contract;

import android.content.Context;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.mian.model.JourneyBean;

import java.util.List;

/**
 * @ClassName: JourneyContract
 * @Description: 行程
 */
public interface JourneyContract {


    interface JourneyViewInter extends BaseContract.BaseViewInter {
        /*数据为空时
         */
        void showEmptyView();


        /**
         * Receives already-parsed JourneyBean objects; showEmptyView covers the case with no data.
         */
        void setListData(List<JourneyBean> travelBeanList);

    }

    interface JourneyPresenterInter extends BaseContract.BasePresenterInter<JourneyViewInter> {
        void requestListData(final String productId);


    }

    interface JourneyInteractor {
        /**
         * Needs company and user identifiers besides the product id, while the presenter's
         * requestListData receives only the product id, so the presenter must supply the rest.
         */
        void requestJourneyData(Context context, String product_id, String company_id, String username, JourneyListener listener);

    }

    interface JourneyListener {

        void onJourneySuccess(List<JourneyBean> journeyBeans);

        void onJourneyFail(String error);

    }


}
