/*
 * Declares paired view and presenter interfaces for four screens on top of BaseContract, with each
 * presenter interface typed by its own view interface. Only the mine screen also has an interactor
 * interface, and that interface declares no methods.
 */
package com.example.tripggroup.travel.contract;

import android.content.Context;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * @ClassName: TravelContract
 * @Description: 我的、订单、差旅管控、服务协议
 */
public interface TravelContract {

    interface MineViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
    }

    interface MinePresenterInter extends BaseContract.BasePresenterInter<MineViewInter> {
        /**
         * Receives the clicked view's id, so implementations choose the action by view id.
         */
        void OnClick(int viewId);
    }

    interface MineInteractorInter {

    }

    interface OrderViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();

        void showMakeCallDialog(String phone);
    }

    interface OrderPresenterInter extends BaseContract.BasePresenterInter<OrderViewInter> {
        void OnClick(int viewId);

        void Cancle();
    }

    interface ControlViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
    }

    interface ControlPresenterInter extends BaseContract.BasePresenterInter<ControlViewInter> {
        void OnClick(int viewId);
    }

    interface ServiceProtocolViewInter extends BaseContract.BaseViewInter {
        void jumpAnim();
    }

    interface ServiceProtocolPresenterInter extends BaseContract.BasePresenterInter<ServiceProtocolViewInter> {
        /**
         * Takes a context and a toFlag string; this interface does not define what toFlag values
         * mean.
         */
        void serviceProtocol(Context context, String toFlag);
    }
}
