/*
 * Declares the home-screen contract of view, presenter and interactor. MainViewInter exposes only
 * rendering calls such as banners, icons, notices, coupon data, approval count, skin image and
 * message badge. MainPresenterInter is bound to that view type through BaseContract and also takes
 * click, item-click and permission-result events. MainInteractorInter methods each take a Context
 * plus request arguments and deliver every result through a BusinessContract.MainListener, which
 * is shared across all of them rather than one listener type per request.
 */
package com.example.tripggroup.mian.contract;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.base.contract.BaseContract;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.HMIconsBean;
import com.example.tripggroup.mian.model.NoticeInfoBean;
import com.example.tripggroup.welcome.model.ADBean;

import java.util.List;

/**
 * @ClassName: MainContract
 */
public interface MainContract {
    interface MainViewInter extends BaseContract.BaseViewInter {
        /**
         * The int type arrives alongside the list; the same kind of int also appears in
         * BusinessContract.MainListener.onBannerCallBack and in initBannerData(int).
         */
        void setBannerViews(int type, List<HMAdviceInfo> banners);

        /**
         * Takes two separate icon lists of the same bean type: the main icons and the extra ones.
         */
        void setIconsViews(List<HMIconsBean.IconBodyBean> icons, List<HMIconsBean.IconBodyBean> more_Icons);

        /**
         * The list is a raw type, so its element type depends on dataType and callers must cast
         * accordingly.
         */
        void couponInfoData(String dataType, List list);

        void showOnWaitApprovalNum(int size);

        void updateMessageDrawable(boolean isShow);

        void updateMessageRedFailDrawable();

        void updateMessageRedSuccessDrawable();

        void hidecouponAlert();

        void setHomeTitleName(String name);

        void setImage(ADBean body);

        void setNoticeViews(NoticeInfoBean noticeInfo);

        void setImgSkin(String url);

        void jumpAnim();

        void showPopWindow(String faildMessage);

        void setUpdatePwdTips(String content);


    }

    /**
     * Presenter entry points; several take plain strings such as user name or company id that the
     * view passes through.
     */
    interface MainPresenterInter extends BaseContract.BasePresenterInter<MainViewInter> {
        void getCouponInfo(String userName, String memberLevel, String companyId);

        void getMessageRed(String userName, String msgType);

        void getTravelId(String userId);

        void initBannerData();

        /**
         * Overload of initBannerData with an explicit action type, matching the actionType
         * argument of MainInteractorInter.initBannerData.
         */
        void initBannerData(int actionType);

        void initIconsData();

        void initHomeNoticeData();

        void getMatchesPwd();

        void isApprovalAndWipe();

        void Cancle();

        void updateUserInfo(String userName);

        void getConfigByCompany();

        void loginWithYsNewTMC(Bundle bundle);

        void downLoadImage(ImageView imageView, ADBean body);

        /**
         * Receives a view id, so click dispatch is decided by id inside the presenter.
         */
        void onClick(int id);

        //处理业务逻辑
        void handleLogic(View view, TextView tv_dot, TextView tv_title, ImageView icon);

        void switchSkin();

        void switchSkinToThird();

        //更改H5缓存设置
        void changeOpenH5Cache(String companyId);

        void initBannerDataToThird(String url);

        /**
         * Parameters mirror AdapterView.OnItemClickListener.onItemClick, so the view can forward
         * its list click callback unchanged.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void glideImageWithUrl(int placeholder, String imageUrl, ImageView imageView);

        /**
         * Parameters mirror an Android permission-result callback, so the view can forward request
         * code, permissions and grant results as received.
         */
        void permissionCallBack(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Every method here takes the same BusinessContract.MainListener type, so one listener object
     * can serve all home-screen requests.
     */
    interface MainInteractorInter {
        /**
         * Takes the company id and action type explicitly; the result comes back via
         * MainListener.onBannerCallBack, which carries an int type as well.
         */
        void initBannerData(Context mContext, String companyId, int actionType, BusinessContract.MainListener listener);

        void changeOpenH5Cache(Context mContext, String companyId, BusinessContract.MainListener listener);

        void initIconsData(Context mContext, String companyId, BusinessContract.MainListener listener);

        void getCouponInfo(Context mContext, String userName, String userLevel, String customerId, BusinessContract.MainListener listener);

        void getApproval(Context mContext, BusinessContract.MainListener listener);

        /**
         * couponIds is a raw List, so the element type is not enforced by this signature.
         */
        void getCoupon(Context mContext, String userName, String sourceOrder, List couponIds, BusinessContract.MainListener listener);

        void getIntegralInfo(Context mContext, String member, String clientId, BusinessContract.MainListener listener);

        void getTravelId(Context mContext, String userId, BusinessContract.MainListener listener);

        void messageRed(Context mContext, String username, String msgType, BusinessContract.MainListener listener);

        void loginMatchesPwd(Context mContext, String userId, BusinessContract.MainListener listener);

        void initNoticeData(Context mContext, BusinessContract.MainListener listener);

        void updateUserInfo(Context mContext, String username, BusinessContract.MainListener listener);

        void loginWithYsNewTMC(Context mContext, Bundle extras, BusinessContract.MainListener listener);

        /**
         * Takes a whole LoginModel instead of individual fields.
         */
        void isClick(Context mContext, LoginModel loginModel, BusinessContract.MainListener listener);

        void checkUpdate(Context mContext, String version, BusinessContract.MainListener listener);

        void homeConfig(Context mContext, BusinessContract.MainListener listener);

        void switchSkin(Context mContext, BusinessContract.MainListener listener);
    }
}
