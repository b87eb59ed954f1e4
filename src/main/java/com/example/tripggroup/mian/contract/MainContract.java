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
        void setBannerViews(int position, List<HMAdviceInfo> banners);

        void setIconsViews(List<HMIconsBean.IconBodyBean> icons, List<HMIconsBean.IconBodyBean> more_Icons);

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

    interface MainPresenterInter extends BaseContract.BasePresenterInter<MainViewInter> {
        void getCouponInfo(String dataType, String companyId, String pageIndex);

        void getMessageRed(String dataType, String companyId);

        void getTravelId(String companyId);

        void initBannerData();

        void initBannerData(int actionType);

        void initIconsData();

        void initHomeNoticeData();

        void getMatchesPwd();

        void isApprovalAndWipe();

        void Cancle();

        void updateUserInfo(String uid);

        void getConfigByCompany();

        void loginWithYsNewTMC(Bundle bundle);

        void downLoadImage(ImageView imageView, ADBean body);

        void onClick(int id);

        //处理业务逻辑
        void handleLogic(View view, TextView tv_dot, TextView tv_title, ImageView icon);

        void switchSkin();

        void switchSkinToThird();

        //更改H5缓存设置
        void changeOpenH5Cache(String openH5Cache);

        void initBannerDataToThird(String url);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void glideImageWithUrl(int corner, String imageUrl, ImageView imageView);

        void permissionCallBack(int requestCode, String[] permissions, int[] grantResults);
    }

    interface MainInteractorInter {
        void initBannerData(Context mContext, String companyId, int actionType, BusinessContract.MainListener listener);

        void changeOpenH5Cache(Context mContext, String companyId, BusinessContract.MainListener listener);

        void initIconsData(Context mContext, String companyId, BusinessContract.MainListener listener);

        void getCouponInfo(Context mContext, String companyId, String uid, String dataType, BusinessContract.MainListener listener);

        void getApproval(Context mContext, BusinessContract.MainListener listener);

        void getCoupon(Context mContext, String companyId, String uid, List strings, BusinessContract.MainListener listener);

        void getIntegralInfo(Context mContext, String companyId, String uid, BusinessContract.MainListener listener);

        void getTravelId(Context mContext, String companyId, BusinessContract.MainListener listener);

        void messageRed(Context mContext, String companyId, String uid, BusinessContract.MainListener listener);

        void loginMatchesPwd(Context mContext, String companyId, BusinessContract.MainListener listener);

        void initNoticeData(Context mContext, BusinessContract.MainListener listener);

        void updateUserInfo(Context mContext, String authToken, BusinessContract.MainListener listener);

        void loginWithYsNewTMC(Context mContext, Bundle extras, BusinessContract.MainListener listener);

        void isClick(Context mContext, LoginModel loginModel, BusinessContract.MainListener listener);

        void checkUpdate(Context mContext, String companyId, BusinessContract.MainListener listener);

        void homeConfig(Context mContext, BusinessContract.MainListener listener);

        void switchSkin(Context mContext, BusinessContract.MainListener listener);
    }
}
