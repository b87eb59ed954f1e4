/*
 * Runs the home screen: a presenter sits between a view and three interactors. It also receives
 * their answers through the main, launch and login listener callbacks. Either init overload reads
 * the stored login model and caches user fields. Only when a model exists does it fire requests
 * for points, banners, coupons, skin, the H5 cache flag and the update check, and each answer is
 * parsed from JSON and pushed to the view or to SharedPreferences. Clicks reload the feature
 * switch list from preferences and open a web-route activity only when the needed switch id is
 * present; otherwise a permission dialog is shown. Because nearly every method dereferences the
 * view field, init must run before any click or callback.
 */
package com.example.tripggroup.mian.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.download.DownloadImaUtils;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.LoginInteractorImpl;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.contract.BusinessContract;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.mian.interactor.MainInteractorImpl;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.HMIconsBean;
import com.example.tripggroup.mian.model.NoticeInfoBean;
import com.example.tripggroup.mian.view.MainSecActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.ControlActivity;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.util.ImageUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewInterAirActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.welcome.contract.LaunchContract;
import com.example.tripggroup.welcome.interactor.LaunchInteractorImpl;
import com.example.tripggroup.welcome.model.ADBean;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for the main, launch and login interactors built in the
 * constructor, so every callback below lands on the same shared fields.
 */
public class MainPresenter extends BasePresenter<MainContract.MainViewInter> implements
        MainContract.MainPresenterInter, BusinessContract.MainListener, BusinessContract.LaunchListener,
        LoginBusinessContract.LoginListener {
    /**
     * Assigned from getMvpView in both init overloads; the constructor never sets it, so every
     * method that touches the view relies on init having run first.
     */
    private MainContract.MainViewInter view;
    private LoginModel loginModel;
    /**
     * Copied from the stored LoginModel in init. mCName is last name followed by first name. Only
     * the Intent overload sets mMemberId, which getMatchesPwd sends.
     */
    private String mUserId, mUserName, mCName, mUserCode, mCompanyId, mMemberLevel, mMemberId;
    private MainContract.MainInteractorInter interactor;
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener;
    /**
     * The banner click listener indexes this list by position. Each non-empty banner response, and
     * the built-in fallback list, replaces it with a new list.
     */
    private List<HMAdviceInfo> hmAdviceInfoList = new ArrayList<>();
    /**
     * Both flags are filled from the options_switch values found in onIsClickCallBack and keep
     * their empty default until then.
     */
    private String applicationFlag = "";
    private String genereateDetailFlag = "";
    /**
     * Starts as URLConfig.TravelRequest and may be replaced by onHomeConfigSuccess. Only the
     * iv_apply_for_on_business click reads it.
     */
    private String APPLY_FOR_URL_CTGBS;//申请出差
    /**
     * Feature ids the user may open. Init and the start of every onClick reload it from
     * preferences, and PermissionSuccess rebuilds it from a server list.
     */
    private List<String> mSwitchList = new ArrayList<>();
    /**
     * Together with isFirstOpenVueCache, this turns into a one-shot guard, so the update check and
     * the H5 cache request run once per presenter even if init is called again.
     */
    private boolean mIsFirstShowUpdateView = true;
    private boolean isFirstOpenVueCache = true;
    /**
     * Holds the update text saved by onCheckVersionUpdate, which handleLogic later puts into the
     * dialog title.
     */
    private String content;
    private String mPassword;
    /**
     * Needed for framework-level calls the view does not cover: the fragment manager for
     * permission dialogs, the update utility and the car jump logic.
     */
    private Activity mActivity;
    private LaunchContract.LaunchInteractorInter launchInteractorInter;
    /**
     * Coupon ids collected by the last onCouponInfoSuccess; the receive click sends them back to
     * claim the coupons.
     */
    private List mIdList;
    private LoginContract.LoginInteractorInter loginInteractorInter;

    /**
     * Builds the three interactors and the banner listener only; it does not touch the view, which
     * exists only after init.
     */
    public MainPresenter(Activity activity) {
        Log.e("MainPresenter", "MainPresenter");

        mActivity = activity;
        APPLY_FOR_URL_CTGBS = URLConfig.TravelRequest;

        interactor = new MainInteractorImpl();
        launchInteractorInter = new LaunchInteractorImpl();
        loginInteractorInter = new LoginInteractorImpl();

        mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(HMAdviceInfo info, int position, View imageView) {

                // The entry is read from hmAdviceInfoList by position, not from the info argument,
                // so the field must hold the same list the banner is showing.
                String url = hmAdviceInfoList.get(position).getUrl();
                // An empty url, as in every entry of the built-in fallback banner list, makes the
                // click do nothing.
                if (!TextUtils.isEmpty(url)) {
                    ///判断是否有配置双11活动的路由地址，
                    if (url.contains("doubleEleven/index")) {
                        // This branch passes only startUrl; the icon, title, content, ad and share
                        // extras are set only in the else branch.
                        Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        url = url + "?isApp=true&source=ANDROID&clickType=BANNER";
                        intent.putExtra("startUrl", url);
                        view.getInstance().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", url);
                        intent.putExtra("iconUrl",hmAdviceInfoList.get(position).getIconUrl());
                        intent.putExtra("page", hmAdviceInfoList.get(position).getTitleName());
                        intent.putExtra("content",hmAdviceInfoList.get(position).getContent());
                        intent.putExtra("isAdFlag", hmAdviceInfoList.get(position).isAdFlag());
                        intent.putExtra("isOpenShare", true);
                        view.getInstance().startActivity(intent);
                    }
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Image loading for the cycle view goes through the Universal Image Loader
                // singleton.
                ImageLoader.getInstance().displayImage(imageURL, imageView);
            }
        };


    }

    @Override
    public void init(Intent intent) {

        view = getMvpView();
        // Returns the model saved at login, or null when no user is stored.
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mMemberLevel = loginModel.getMember_level();
            mMemberId = loginModel.getId();
            // The answer arrives in onIntegralSuccess or onIntegralFail.
            interactor.getIntegralInfo(view.getInstance(), mUserCode, mCompanyId, this);

            initBannerData();

            // The answer lands in onHomeConfigSuccess, which may replace APPLY_FOR_URL_CTGBS.
            getConfigByCompany();

            //首页赠送用户优惠券功能
            if (ConfigTag.mAppType == 2) {
                getCouponInfo(mUserName, mMemberLevel, mCompanyId);
            }

            // The stored switch list is keyed by user id and username, so a different user on the
            // same device reads a different list.
            mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);

            // The answer comes back to onSwitchSkinCallBack on success or onSwitchSkinFailCallBack
            // on failure.
            switchSkin();

            if (isFirstOpenVueCache) {
                // The result is stored under the "openvue" preference by changeOpenH5CacheSuccess.
                interactor.changeOpenH5Cache(view.getInstance(), loginModel.getCompany_id(), this);
                isFirstOpenVueCache = false;
            }


            if (mIsFirstShowUpdateView) {
                //获取app更新信息(通过getXXXData 动态获取网络数据)
                GetAppUpdateUtil.getAppUpdateNetData(view.getInstance(), "", mActivity);
                mIsFirstShowUpdateView = false;
            }

        }
    }

    @Override
    public void init(Bundle bundle) {
        // The base presenter's init runs first; after it, the view is fetched again for use by
        // this class.
        super.init(bundle);

        view = getMvpView();
        loginModel = (LoginModel) SPUtils.getModel(view.getInstance());
        if (loginModel != null) {
            mUserId = loginModel.getId();
            mUserName = loginModel.getUsername();
            mCName = loginModel.getLastname() + loginModel.getFirstname();
            mUserCode = loginModel.getUser_code();
            mCompanyId = loginModel.getCompany_id();
            mMemberLevel = loginModel.getMember_level();
            interactor.getIntegralInfo(view.getInstance(), mUserCode, mCompanyId, this);

            // Types 0 and 1 are separate requests. Each answer reaches onBannerCallBack with its
            // own type, and the click listener's list ends up as whichever answer was handled
            // last.
            initBannerData(0);
            initBannerData(1);
            initIconsData();
            // onNoticeCallBack shows only the first notice of the answer.
            initHomeNoticeData();

            //首页赠送用户优惠券功能
            if (ConfigTag.mAppType == 2) {
                getCouponInfo(mUserName, mMemberLevel, mCompanyId);
            }

            // The count of items waiting for approval comes back in onWaitApprovalSuccess. This
            // overload does not fetch the company config, so APPLY_FOR_URL_CTGBS keeps its default
            // unless getConfigByCompany is called elsewhere.
            getApproval();


            mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);

            switchSkin();

            if (isFirstOpenVueCache) {
                interactor.changeOpenH5Cache(view.getInstance(), loginModel.getCompany_id(), this);
                isFirstOpenVueCache = false;
            }


            if (mIsFirstShowUpdateView) {
                //获取app更新信息(通过getXXXData 动态获取网络数据)
                GetAppUpdateUtil.getAppUpdateNetData(view.getInstance(), "", mActivity);
                mIsFirstShowUpdateView = false;
            }
        }
    }

    /**
     * The answer goes to onWaitApprovalSuccess; on failure nothing changes.
     */
    private void getApproval() {
        interactor.getApproval(view.getInstance(), this);
    }

    @Override
    public void onWaitApprovalSuccess(int num, String titleName) {
        view.showOnWaitApprovalNum(num);
        //这个名字和接口请求耦合了。实在 不好
        view.setHomeTitleName(titleName);
    }

    @Override
    public void onWaitApprovalFail(String msg) {

    }

    /**
     * Same request as initBannerData, but with a company id given by the caller instead of
     * mCompanyId. Type -1 is passed through to onBannerCallBack.
     */
    @Override
    public void initBannerDataToThird(String companyId) {
        interactor.initBannerData(view.getInstance(), companyId, -1, this);
    }

    @Override
    public void initBannerData() {
        interactor.initBannerData(view.getInstance(), mCompanyId, -1, this);
    }

    @Override
    public void initBannerData(int type) {
        interactor.initBannerData(view.getInstance(), mCompanyId, type, this);
    }

    @Override
    public void initIconsData() {
        interactor.initIconsData(view.getInstance(), mCompanyId, this);
    }

    @Override
    public void initHomeNoticeData() {
        interactor.initNoticeData(view.getInstance(), this);
    }

    @Override
    public void loginWithYsNewTMC(Bundle bundle) {
        interactor.loginWithYsNewTMC(view.getInstance(), bundle, this);
    }

    /**
     * Acts only on Code "200"; any other code leaves the icons unchanged. Result.data is mapped by
     * Gson onto HMIconsBean, and its business and personal lists go to the view.
     */
    @Override
    public void onIconsCallBack(JSONObject response) {
        String resultcode = response.optString("Code");
        if (TextUtils.equals("200", resultcode)) {
            JSONObject jsonObject = response.optJSONObject("Result").optJSONObject("data");
            HMIconsBean data = new Gson().fromJson(jsonObject.toString(), HMIconsBean.class);
            if (data != null) {
                view.setIconsViews(data.getCustomerBusiness(),data.getCustomerPersonal());
            }
        }
    }

    @Override
    public void onNoticeCallBack(JSONObject response) {
        String resultcode = response.optString("Code");
        if (TextUtils.equals("200", resultcode)) {
            JSONObject jsonObject;
            try {
                jsonObject = response.optJSONObject("Result").optJSONObject("data");
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // getJSONObject throws JSONException when the first element is not an object;
                    // the catch below then only logs it.
                    jsonObject = jsonArray.getJSONObject(0);
                    NoticeInfoBean data = new NoticeInfoBean();
                    data.setContent(jsonObject.optString("content"));
                    data.setTitle(jsonObject.optString("title"));
                    data.setId(jsonObject.optString("id"));
                    data.setEn_content(jsonObject.optString("en_content"));
                    view.setNoticeViews(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBannerCallBack(int type, JSONObject response) {
        Log.e("yang", "Banner respones--->" + response);
        String code = response.optString("Code");
        if (response != null && code != null && code.equals("200") && response.optJSONObject("Result") != null) {
            if (code != null && code.equals("200")) {
                JSONArray temp = response.optJSONObject("Result").optJSONArray("Result");

                if (temp != null && temp.length() > 0) {
                    // Each non-empty response fills a new list before handing it to the view for
                    // that type, so the list a banner of the other type holds stays as it was.
                    hmAdviceInfoList = new ArrayList<>();

                    for (int i = 0; i < temp.length(); i++) {
                        HMAdviceInfo itemImageData = new HMAdviceInfo();
                        JSONObject jsonObject = temp.optJSONObject(i);
                        itemImageData.setId(jsonObject.optString("id"));
                        itemImageData.setImgRoute(jsonObject.optString("imgRoute"));
                        itemImageData.setType(jsonObject.optString("type"));
                        itemImageData.setTitleName(jsonObject.optString("title"));
                        itemImageData.setContent(jsonObject.optString("content"));
                        itemImageData.setIconUrl(jsonObject.optString("icon"));
                        // Every banner entry counts as an ad; the click listener passes this flag
                        // on as isAdFlag.
                        itemImageData.setAdFlag(true);
                        // A ${username} placeholder is swapped for mUserName. For example,
                        // "a?u=${username}" with mUserName "li" becomes "a?u=li".
                        if (jsonObject.optString("url").contains("${username}")) {
                            itemImageData.setUrl(jsonObject.optString("url").
                                    replace("${username}", mUserName));
                        } else {
                            itemImageData.setUrl(jsonObject.optString("url"));
                        }

                        hmAdviceInfoList.add(itemImageData);
                    }
                    view.setBannerViews(type,hmAdviceInfoList);
                }
            }
        }else {
            try {
                // Fallback banner entries are parsed from a fixed JSON array when the server
                // answer is unusable. Their url fields are empty, so clicking them does nothing.
                JSONArray temp = new JSONArray("[{\"id\":2220,\"imgRoute\":\"https://img.corp-travel.example/currency/banner/banner_1_133488357539626696.jpg\",\"title\":\"banner图片更换总—新\",\"type\":1,\"url\":\"\"},{\"id\":2221,\"imgRoute\":\"https://img.corp-travel.example/currency/banner/banner_2_133488357962737847.jpg\",\"title\":\"banner图片更换第一页\",\"type\":1,\"url\":\"\"},{\"id\":2211,\"imgRoute\":\"https://img.corp-travel.example/currency/banner/banner_3_133488358109399103.jpg\",\"title\":\"banner图片更换_2\",\"type\":1,\"url\":\"\"},{\"id\":2212,\"imgRoute\":\"https://img.corp-travel.example/currency/banner/banner_4_133488358254263568.jpg\",\"title\":\"banner图片更换_3\",\"type\":1,\"url\":\"\"}]");

                hmAdviceInfoList = new ArrayList<>();

                for (int i = 0; i < temp.length(); i++) {
                    HMAdviceInfo itemImageData = new HMAdviceInfo();
                    JSONObject jsonObject = temp.optJSONObject(i);
                    itemImageData.setId(jsonObject.optString("id"));
                    itemImageData.setImgRoute(jsonObject.optString("imgRoute"));
                    itemImageData.setType(jsonObject.optString("type"));
                    itemImageData.setTitleName(jsonObject.optString("title"));
                    itemImageData.setContent(jsonObject.optString("content"));
                    itemImageData.setIconUrl(jsonObject.optString("icon"));
                    itemImageData.setAdFlag(true);
                    if (jsonObject.optString("url").contains("${username}")) {
                        itemImageData.setUrl(jsonObject.optString("url").
                                replace("${username}", mUserName));
                    } else {
                        itemImageData.setUrl(jsonObject.optString("url"));
                    }

                    hmAdviceInfoList.add(itemImageData);
                }
                // The fallback list goes to the same banner type the request asked for.
                view.setBannerViews(type,hmAdviceInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * @Name isApprovalAndWipe<br>
     * @Description 根据用户信息判断申请出差与申请报销权限
     */
    @Override
    public void isApprovalAndWipe() {
        // Sends the whole stored login model; the answer arrives in onIsClickCallBack.
        interactor.isClick(view.getInstance(), loginModel, this);
    }

    @Override
    public void onIsClickCallBack(JSONObject response) {
        String code = response.optString("code");
        try {
            if (code.equals("1")) {

                JSONArray jsonArray = response.optJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject temp = jsonArray.getJSONObject(i);
                    if ("application".equals(temp.optString("mapping_modulus_name"))) {
                        applicationFlag = temp.optString("options_switch");
                        Log.e("applicationFlag", applicationFlag);
                    }

                    if ("genereateDetail".equals(temp.getString("mapping_modulus_name"))) {
                        genereateDetailFlag = temp.getString("options_switch");
                        Log.e("genereateDetailFlag", genereateDetailFlag);
                    }
                }
            } else {
                Log.e("获取进入权限失败", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(int ID) {

        mSwitchList = SPUtils.getSwitchListData(view.getInstance(), mUserId, mUserName);
        switch (ID) {
            case R.id.iv_message:
            case R.id.image_message_center://新版消息中心
                // Declared in the first case and reused by later cases, since all cases of a
                // switch share one scope. Cases that need their own intent use other names (i, i1,
                // i2, i3...) to avoid clashing.
                Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().messageCenterRouteUrl);
                intent.putExtra("enterTitle","收件箱");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;


            case R.id.image_message: //客服中的

                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().CallCenter);
                intent.putExtra("enterTitle", "客服中心");
                view.getInstance().startActivity(intent);

                view.jumpAnim();
                break;

            case R.id.image_record://差旅行程
                // App type 1 opens the route with no switch check. Types 2, 3, 4, 22 and 33 need
                // the Traveljourney switch. Any other app type makes the tap do nothing.
                if (ConfigTag.mAppType == 1) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().writeRouteUrl);
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3 || ConfigTag.mAppType == 4
                        || ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
                    if (mSwitchList.contains("Traveljourney")) {
                        intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                        intent.putExtra("startUrl", new URLConfig().myTravelRouteUrl);
                        intent.putExtra("enterTitle", "差旅行程");
                        view.getInstance().startActivity(intent);
                        view.jumpAnim();
                    } else {
                        permissions_control("差旅行程");
                    }
                }
                break;

            case R.id.ll_visa:
            case R.id.rl_layout_main_anim_new_menu_signment:
                if (mSwitchList.contains("Visa")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().signmentByH5);
                    intent.putExtra("enterTitle", "签证");
                    view.getInstance().startActivity(intent);
                } else {
                    permissions_control("签证");
                }
                break;
            case R.id.rl_food:
                ToaskUtils.showToast("产品正在研发中，敬请期待！");
                break;
            case R.id.rl_layout_main_anim_new_menu_data_shop:
                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl",
                        URLConfig.FU_LI_SHOP_NEW + "username=" + mUserName + "&company_id=" + mCompanyId +
                                "&to_url=" + "https%3A%2F%2Fshop.travel-mall.example%2Fbuyer_wap%2F%3Fsource%3DAPP");
                intent.putExtra("isAdFlag", true);
                intent.putExtra("isShowCloseBtn", true);
                intent.putExtra("page", "福利商城");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;
            case R.id.rl_layout_main_anim_new_menu_fuli_shop://福利商城
                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                // Here the username parameter carries mCName (last name plus first name), not the
                // login username.
                intent.putExtra("startUrl", new URLConfig().fuliShopByH5
                        + "usercode=" + mUserCode + "&username=" + mCName + "&ishidden=1");
                intent.putExtra("isAdFlag", true);
                intent.putExtra("isShowCloseBtn", true);
                intent.putExtra("page", "福利商城");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;

            case R.id.rl_layout_main_anim_new_menu_youlun:
                if (mSwitchList.contains("Oceanliner")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().youlunByH5);
                    intent.putExtra("enterTitle", "餐饮");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("餐饮");
                }
                break;

            case R.id.rl_layout_main_anim_new_menu_travel:
                if (mSwitchList.contains("Tour")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().travelByH5);
                    intent.putExtra("enterTitle", "旅游");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("旅游");
                }
                break;

            case R.id.rl_layout_main_anim_new_menu_meeting:
            case R.id.ll_meeting:
                if (mSwitchList.contains("Conferenceservices")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().meetingByH5);
                    intent.putExtra("enterTitle", "会议会务");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("会议会务");
                }
                break;
            case R.id.rl_layout_main_anim_new_menu_plane_service://机场服务
            case R.id.ll_airport_service:
                if (mSwitchList.contains("Airportservices")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    // Reads the user code and name straight from loginModel, not from the cached
                    // fields, then adds a fixed lang value.
                    intent.putExtra("startUrl",new URLConfig().planServiceByH5+loginModel.getUser_code()+
                            "&user_name="+loginModel.getLastname()+loginModel.getFirstname()+"&lang="+"zh");
                    intent.putExtra("enterTitle", "机场服务");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("机场服务");
                }
                break;
            case R.id.ll_airport_service_on_business:
                if (mSwitchList.contains("BusinessAirportservices")) {
                    Intent i = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    // The business and private airport entries open the same URL and differ only
                    // in which switch id gates them.
                    i.putExtra("startUrl", URLConfig.AIRPORT_SERVICE_URL);
                    i.putExtra("enterTitle", "机场服务");
                    view.getInstance().startActivity(i);
                } else {
                    permissions_control("机场服务");
                }
                break;
            case R.id.ll_airport_service_on_private:
                if (mSwitchList.contains("PrivateAirportservices")) {
                    Intent i = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i.putExtra("startUrl", URLConfig.AIRPORT_SERVICE_URL);
                    i.putExtra("enterTitle", "机场服务");
                    view.getInstance().startActivity(i);
                } else {
                    permissions_control("机场服务");
                }
                break;
            case R.id.iv_sign://签到有礼
                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.HOME_SIGN);
                intent.putExtra("enterTitle", "签到有礼");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;
            case R.id.iv_apply_for_on_business://申请出差
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    Log.e("tagh5domain", "申请出差:" + APPLY_FOR_URL_CTGBS);
                    intent.putExtra("startUrl", APPLY_FOR_URL_CTGBS);
                    // isAdFlag is false only when the URL contains the first host that
                    // onHomeConfigSuccess checks; the default or any other URL gives true.
                    intent.putExtra("isAdFlag", !APPLY_FOR_URL_CTGBS.contains("client.corp-travel-cn.example"));
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("申请出差");
                }
                break;
            case R.id.iv_apply_for_reimbursement://申请报销
            case R.id.rel_wipe:
                if (mSwitchList.contains("Applicationforreimbursement")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().reimbursement);
                    intent.putExtra("enterTitle", "申请报销");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("申请报销");
                }
                break;
            case R.id.ll_visa_on_private:
                if (mSwitchList.contains("PrivateVisa")) {
                    Intent i = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i.putExtra("startUrl", URLConfig.VISA_URL);
                    i.putExtra("enterTitle", "签证");
                    view.getInstance().startActivity(i);
                } else {
                    permissions_control("签证");
                }
                break;

            case R.id.ll_visa_on_business:
                // This entry is gated by the international air ticket switch and opens the
                // business international air URL with business_or_private 0.
                if (mSwitchList.contains("Internationalairticket")) {
                    Intent i = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i.putExtra("startUrl", URLConfig.BUSINESS_INTER_AIR_URL);
                    i.putExtra("enterTitle", "国际机票");
                    i.putExtra("business_or_private", 0);
                    view.getInstance().startActivity(i);
                } else {
                    permissions_control("国际机票");
                }
                break;
            case R.id.ll_travel_on_private:
                // Private travel, cruises and CDF are opened with no switch check.
                Intent i = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                i.putExtra("startUrl", URLConfig.TRIP_URL);
                i.putExtra("enterTitle", "旅游");
                view.getInstance().startActivity(i);
                break;
            case R.id.ll_cruises_on_private:
                Intent i1 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                i1.putExtra("startUrl", URLConfig.CRUISES_URL);
                i1.putExtra("enterTitle", "邮轮");
                view.getInstance().startActivity(i1);
                break;
            case R.id.ll_cdf_on_private:
                Intent i2 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                i2.putExtra("startUrl", URLConfig.CDF_URL);
                i2.putExtra("enterTitle", "CDF会员购");
                view.getInstance().startActivity(i2);
                break;

            case R.id.rel_approval://申请出差
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    Log.e("tagh5domain", "申请出差:" + URLConfig.TravelRequest);
                    // Uses URLConfig.TravelRequest directly rather than APPLY_FOR_URL_CTGBS, so a
                    // home config override does not change this entry.
                    intent.putExtra("startUrl", URLConfig.TravelRequest);
                    intent.putExtra("enterTitle", "申请出差");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("申请出差");
                }
                break;
            case R.id.rel_plane:                //国内机票
                if (mSwitchList.contains("Domesticairtickets")) {
                    intent = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    intent.putExtra("startUrl", new URLConfig().planeRoutUrl);
                    intent.putExtra("enterTitle", "国内机票");
                    view.getInstance().startActivity(intent);
                } else {
                    permissions_control("国内机票");
                }
                break;
            case R.id.rel_hotel_on_business:
                if (mSwitchList.contains("BusinessHotel")) {
                    intent = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                    intent.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                    intent.putExtra("enterTitle", "酒店");
                    // business_or_private is 0 for business and 1 for private. The plain
                    // rel_hotel, rel_train and rel_plane cases leave it out.
                    intent.putExtra("business_or_private", 0);
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("酒店");
                }
                break;
            case R.id.rel_hotel_on_private:
                if (mSwitchList.contains("PrivateHotel")) {
                    intent = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                    intent.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                    intent.putExtra("enterTitle", "酒店");
                    intent.putExtra("business_or_private", 1);
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("酒店");
                }
                break;

            case R.id.rel_plane_on_business:
                if (mSwitchList.contains("BusinessDomesticairtickets")) {
                    Intent i3 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i3.putExtra("startUrl", new URLConfig().planeRoutUrl);
                    i3.putExtra("enterTitle", "国内机票");
                    i3.putExtra("business_or_private", 0);//business  tag 0
                    view.getInstance().startActivity(i3);
                } else {
                    permissions_control("国内机票");
                }
                break;
            case R.id.rel_plane_on_private:
                if (mSwitchList.contains("PrivateDomesticairtickets")) {
                    Intent i31 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i31.putExtra("startUrl", new URLConfig().planeRoutUrl);
                    i31.putExtra("enterTitle", "国内机票");
                    i31.putExtra("business_or_private", 1);//private  tag 1
                    view.getInstance().startActivity(i31);
                } else {
                    permissions_control("国内机票");
                }
                break;
            case R.id.rel_hotel:
                if (mSwitchList.contains("Hotel")) {
                    intent = new Intent(view.getInstance(), VueRouteViewHotelActivity.class);
                    intent.putExtra("startUrl", new URLConfig().hotelRoutUrl);
                    intent.putExtra("enterTitle", "酒店");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("酒店");
                }
                break;
            case R.id.rel_train:
                if (mSwitchList.contains("Train")) {
                    intent = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                    intent.putExtra("startUrl", new URLConfig().trainRoutUrl);
                    intent.putExtra("enterTitle", "火车票");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("火车票");
                }
                break;

            case R.id.rel_train_on_business:
                if (mSwitchList.contains("BusinessTrain")) {
                    intent = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                    intent.putExtra("startUrl", new URLConfig().trainRoutUrl);
                    intent.putExtra("enterTitle", "火车票");
                    intent.putExtra("business_or_private", 0);
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("火车票");
                }
                break;
            case R.id.rel_train_on_private:
                if (mSwitchList.contains("PrivateTrain")) {
                    intent = new Intent(view.getInstance(), VueRouteViewTrainActivity.class);
                    intent.putExtra("startUrl", new URLConfig().trainRoutUrl);
                    intent.putExtra("enterTitle", "火车票");
                    intent.putExtra("business_or_private", 1);
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("火车票");
                }
                break;
            case R.id.rel_inter:
                if (mSwitchList.contains("Internationalairticket")) {
                    intent = new Intent(view.getInstance(), VueRouteViewInterAirActivity.class);
                    intent.putExtra("startUrl", new URLConfig().innerplaneRoutUrl);
                    intent.putExtra("enterTitle", "国际机票");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("国际机票");
                }
                break;

            case R.id.rel_data:
                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().TravelData);
                intent.putExtra("enterTitle", "差旅数据");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;

            case R.id.rel_car://出行
                // Without Vehicleuse nothing else is checked. With it, location is started, then
                // the car mode passed on is 0 when both Onlinecar and Transfercar are present, 1
                // for Onlinecar alone and 2 for Transfercar alone.
                if (mSwitchList.contains("Vehicleuse")) {//前期搜集经纬度信息
                    App.startLocation(view.getInstance());

                    //网约车、接送机都有权限
                    if (mSwitchList.contains("Onlinecar") &&
                            mSwitchList.contains("Transfercar")) {

                        // App.mLatitude and App.mLongitude are read right after startLocation, so
                        // they carry whatever values App holds at that moment.
                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(),
                                0, App.mLatitude, App.mLongitude);

                        //接送机或者网约车其中之一有权限
                    } else if (mSwitchList.contains("Onlinecar")) {

                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(),
                                1, App.mLatitude, App.mLongitude);
                    } else if (mSwitchList.contains("Transfercar")) {

                        CarJumpLogic.isOPen(mActivity, view.getInstance().getApplicationContext(),
                                2, App.mLatitude, App.mLongitude);
                    } else {
                        permissions_control("用车");
                    }
                } else {
                    permissions_control("用车");
                }
                break;

            case R.id.rel_car_on_business:
                if (mSwitchList.contains("BusinessVehicleuse")) {
                    Intent i4 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i4.putExtra("startUrl", URLConfig.RENT_CAR_URL);
                    i4.putExtra("enterTitle", "用车");
                    view.getInstance().startActivity(i4);
                } else {
                    permissions_control("用车");
                }
                break;

            case R.id.rel_car_on_private:
                if (mSwitchList.contains("PrivateVehicleuse")) {
                    Intent i41 = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                    i41.putExtra("startUrl", URLConfig.RENT_CAR_URL);
                    i41.putExtra("enterTitle", "用车");
                    view.getInstance().startActivity(i41);
                } else {
                    permissions_control("用车");
                }
                break;

            case R.id.rel_manager://差旅管控
                intent = new Intent(view.getInstance(), ControlActivity.class);
                intent.putExtra("enterTitle", "差旅管控");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;

            case R.id.rel_mine:
                intent = new Intent(view.getInstance(), MineActivity.class);
                // Hands the current switch list and app type to MineActivity as extras.
                intent.putExtra("mSwitchList", (Serializable) mSwitchList);
                intent.putExtra("frameType", ConfigTag.mAppType);
                intent.putExtra("enterTitle", "我的差旅");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;

            case R.id.rel_my_order:
                if (mSwitchList.contains("Myorder")) {
                    intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", URLConfig.MyOrderUrl);
                    intent.putExtra("enterTitle", "我的订单");
                    view.getInstance().startActivity(intent);
                    view.jumpAnim();
                } else {
                    permissions_control("我的订单");
                }
                break;

            case R.id.rel_approval_list://审批列表
                intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", URLConfig.MY_APPROVAL_LIST);
                intent.putExtra("enterTitle", "审批列表");
                view.getInstance().startActivity(intent);
                view.jumpAnim();
                break;

            case R.id.receive:
                // Claims the coupons whose ids were kept by the last onCouponInfoSuccess, and
                // hides the alert without waiting for the answer.
                interactor.getCoupon(view.getInstance(), mUserName, "", mIdList, this);
                view.hidecouponAlert();
                break;
            default:
                break;
        }
    }


    /**
     * Shows a one-button dialog whose message is the feature label, through the activity's
     * framework fragment manager with no tag. Every denied entry in onClick and onItemClick goes
     * through here.
     */
    public void permissions_control(String message) {
        PermissionsControlDialog pcd = new PermissionsControlDialog(view.getInstance(), "确定", message);
        // It only dismisses this dialog.
        pcd.setOneSubmitListener(value -> pcd.dismiss());
        pcd.show(mActivity.getFragmentManager(), null);
    }



    /**
     * @param permissionCode   permissionCode
     * @param permissionList   permissionList
     * @param permissionResult permissionResult
     */
    @Override
    public void permissionCallBack(int permissionCode, String[] permissionList, int[] permissionResult) {

        // Only request code 101 is handled; any other code is ignored. A granted result starts the
        // APK download service, and a denied one shows a toast.
        switch (permissionCode) {
            case 101://存储权限
                // Only the first result is checked, so request code 101 is expected to ask for a
                // single permission.
                if (permissionResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(view.getInstance(), DownloadAPKService.class);
                    view.getInstance().startService(intent);
                } else {
                    view.showToast("申请存储权限失败");
                }
                break;
        }
    }

    @Override
    public void onSwitchSkinCallBack(JSONObject response) {
        Log.e("首页图片加载url是空的", response.toString());
        JSONObject object = response.optJSONObject("Result");
        String code = response.optString("Code");
        if ("200".equals(code)) {
            JSONObject imageobj = null;
            String idStr = "";
            String pathStr = "";
            JSONObject tag = object.optJSONObject("data");
            if (tag.has("v00")) {//默认模板
                imageobj = tag.optJSONObject("v00");
                idStr = imageobj.optString("id");
                pathStr = imageobj.optString("img_url");
                parseSkin(idStr, pathStr);
            } else if (tag.has("v10")) {//自定义
                imageobj = tag.optJSONObject("v10");
                idStr = imageobj.optString("id");
                pathStr = imageobj.optString("img_url");
                parseSkin(idStr, pathStr);
            } else if (tag.has("v20")) {//模板
                imageobj = tag.optJSONObject("v20");
                idStr = imageobj.optString("id");
                pathStr = imageobj.optString("img_url");
                parseSkin(idStr, pathStr);
            }

        } else {
            ToaskUtils.showToast("无网络");
        }
    }


    @Override
    public void onSwitchSkinFailCallBack(String msg) {
        String skinDir = Environment.getDataDirectory() + "/data/" + view.getInstance().getPackageName() + "/" + "icon2" + "/" +
                "icon";
        File f = new File(skinDir);
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                view.setImgSkin(skinDir);
            }
        }
    }

    /**
     * Skips urls that are empty or the literal "null". When the id differs from the "id"
     * preference, the id is stored and the image is downloaded, and the download callback applies
     * the new path. When the id matches, the cached folder is reused if it is not empty. Since the
     * id is stored before the download ends, a later call with the same id takes the cached branch
     * whatever the download's outcome.
     */
    private void parseSkin(String id, String url) {
        if (!"".equals(url) && url != null && !"null".equals(url)) {
            String value = (String) SPUtils.get(view.getInstance(), "id", "");
            if (!value.equals(id)) {
                SPUtils.put(view.getInstance(), "id", id);
                DownloadImaUtils utils = new DownloadImaUtils();
                utils.getFileImg(view.getInstance(), url, "2");
                utils.setGetBitmap(new DownloadImaUtils.getBitmap() {
                    @Override
                    public void setBitmap(String bitmapPath) {
                        Log.e("bitmapLoad", bitmapPath);
                        view.setImgSkin(bitmapPath);
                    }
                });

            } else {
                SPUtils.put(view.getInstance(), "id", id);
                String skinDir = Environment.getDataDirectory() +
                        "/data/" + view.getInstance().getPackageName() + "/" + "icon2" + "/" + "icon";
                File f = new File(skinDir);
                if (f.exists()) {
                    File[] files = f.listFiles();
                    if (files != null && files.length > 0) {
                        view.setImgSkin(skinDir);
                    }
                }

            }

        } else {
            Log.e("首页图片加载url是空的", "不符合: ");
        }

    }

    /**
     * Compares the server caption with the installed version, number by number from the left.
     * Caption "2.4.0" against "2.3.9": at index 0, 2 equals 2 and the loop goes on; at index 1, 3
     * is below 4, so there is a new version. Caption "2.4.9" against "2.5": at index 1, 5 is above
     * 4, and the loop stops with no pop-up. Caption "2.3" against "2.3.1": the loop ends after two
     * equal parts, so there is no pop-up.
     */
    @Override
    public void onCheckVersionUpdate(JSONObject response) {
        // A non-numeric version part throws inside the loop. The empty catch below then ends
        // the check without a pop-up.
        try {
            String code = response.optString("Code");

            if ("200".equals(code)) {
                JSONObject jsonObject = response.optJSONObject("Result");
                if (jsonObject != null) {
                    String content = jsonObject.optString("content");
                    String updateTips = jsonObject.optString("update_tips");
                    String status = jsonObject.optString("status");
                    String caption = jsonObject.optString("caption");

                    // Kept in the field so handleLogic can show the update text once the pop-up is
                    // built.
                    this.content = content;

                    // split takes a regex, so the dot is escaped to split on a literal dot.
                    String[] newV = caption.split("\\.");
                    String t = CommonTools.getCurrentVersion(view.getInstance());
                    String[] oldV = t.split("\\.");

                    boolean hasNewVersion = false;
                    for (int i = 0; i < newV.length; i++) {
                        // A part the current version lacks counts as 0, so "2.3.0.1" is newer than "2.3.0".
                        int oldPart = i < oldV.length ? Integer.parseInt(oldV[i]) : 0;
                        if (oldPart <= Integer.parseInt(newV[i])) {
                            if (oldPart < Integer.parseInt(newV[i])) {
                                hasNewVersion = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (hasNewVersion) {
                        // The server status string is passed to the pop-up unchanged.
                        view.showPopWindow(status);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onMessageRedSuccessCallBack(JSONObject object) {
        //设置邮件图标为红色
        view.updateMessageRedSuccessDrawable();
    }

    @Override
    public void onMessageRedFailCallBack(String msg) {
        //设置邮件图标为 黑色
        view.updateMessageRedFailDrawable();
    }

    @Override
    public void onTravelIdSuccess(JSONObject object) {

        if ("200".equals(object.optString("Code"))) {
            JSONObject subObj = object.optJSONObject("Result").optJSONObject("Result");
            if (subObj != null) {
                String result = subObj.optString("Result");
                //result 就是code。。
                SPUtils.put(view.getInstance(), "travelId", result);
            } else {
                SPUtils.put(view.getInstance(), "travelId", "");
            }
        } else {
            SPUtils.put(view.getInstance(), "travelId", "");
        }
    }

    @Override
    public void onTravelIdFail(String msg) {
        ToaskUtils.showToast(msg);
    }

    @Override
    public void onCouponInfoSuccess(JSONObject jsonObject) {
        Log.e("首页赠送用户优惠券功能", jsonObject.toString());
        mIdList = new ArrayList();
        String n = "1";
        if (jsonObject.optString("Code").equals("200")) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("Result");
            if (jsonObject1.optString("statusCode").equals("200")) {
                JSONArray jsonArray = jsonObject1.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List list = new ArrayList();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                            Map map = new HashMap();
                            map.put("limitmoney", "￥" + jsonObject2.optString("limitmoney") + "元");
                            map.put("deductionrule", jsonObject2.optString("deductionrule"));
                            map.put("cardname", jsonObject2.optString("cardname"));
                            map.put("limittime", jsonObject2.optString("limittime"));
                            list.add(map);
                            n = "" + i;
                            mIdList.add(jsonObject2.optString("id"));
                        }
                        view.couponInfoData(n, list);
                    }

                }
            }
        }
    }

    @Override
    public void onCouponInfoFail(String errorMessage) {
        ToaskUtils.showToast(errorMessage);
    }

    @Override
    public void onCouponSuccess(JSONObject jsonObject) {
        Log.e("用户领取了", jsonObject.toString());
        if (jsonObject.optString("Code").equals("200")) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("Result");
            if (jsonObject1.optString("statusCode").equals("200")) {
                ToaskUtils.showToast("领取成功！");
            } else {
                ToaskUtils.showToast("对不起，该系统发生未知异常！");
            }
        }
    }

    @Override
    public void onCouponFail(String errorMessage) {
        ToaskUtils.showToast("对不起，该系统发生未知异常！");
    }

    @Override
    public void changeOpenH5CacheSuccess(JSONObject jsonObject) {
        Log.e("tagOpenH5CacheSuccess", "response:" + jsonObject);
        // The androidIsCache value is stored as a string under "openvue", whatever its JSON type.
        String androidIsCache = jsonObject.optJSONObject("Result").optString("androidIsCache");
        SPUtils.put(view.getInstance(), "openvue", androidIsCache);
    }

    @Override
    public void changeOpenH5CacheFail(String errorMessage) {
        ToaskUtils.showToast(errorMessage);
    }


    @Override
    public void updateUserInfoSuccess(JSONObject response) {
        Log.e("tagupdateUserSuccess", "response:" + response);
        JSONObject jsonObject = response.optJSONObject("Result");
        //保存用户信息
        LoginModel mUserInfoModel = LoginModel.saveLogoUrlUserMsg(view.getInstance(),
                jsonObject.optJSONObject("data"));
        SPUtils.putModel(view.getInstance(), mUserInfoModel);
        SPUtils.put(view.getInstance(), "userinfo", jsonObject.optJSONObject("data").toString());

        //解析集中共用参数，给工具类使用
        JSONObject companyJsonObj = jsonObject.optJSONObject("companyConfig");
        String t_busi_h5_domain = companyJsonObj.optString("TravelBusinessH5Domain");
        String t_busi_h5_version = companyJsonObj.optString("TravelBusinessH5Version");
        SPUtils.put(view.getInstance(), "travelBusinessH5Domain", t_busi_h5_domain);
        SPUtils.put(view.getInstance(), "travelBusinessH5Version", t_busi_h5_version);

        LoginUtils.parsePermissionList(view.getInstance(), mUserId, mUserName, jsonObject);

    }

    @Override
    public void updateUserInfoFail(String errorMessage) {
        ToaskUtils.showToast(errorMessage);
    }

    @Override
    public void onIntegralSuccess(JSONObject response) {
        try {
            if (response.optJSONObject("Result") != null) {
                String result = response.optJSONObject("Result").optString("statusCode");
                if ("200".equals(result)) {
                    JSONObject jsonObject = response.optJSONObject("Result").optJSONObject("data");
                    String image = jsonObject.optString("image");
                    String isPush = jsonObject.optString("ispush");
                    if (!TextUtils.isEmpty(image) && "1".equals(isPush)) {
                        EventBus.getDefault().post(new InitSwitchEvent.showFirstOrderDialogEvent(true, image));
                    } else {
                        ToaskUtils.showToast("赠送您" + jsonObject.optString("integral") + "积分");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onIntegralFail(String errorMessage) {
        ToaskUtils.showToast(errorMessage);
    }

    @Override
    public void onHomeConfigSuccess(JSONObject object) {
        // optString returns an empty string, never null, for a missing key. A config without
        // requisition_linkurl keeps the default trip-application URL.
        String requisition_linkurl = object.optJSONObject("Result").optString("requisition_linkurl");
        if (!TextUtils.isEmpty(requisition_linkurl)) {
            // Urls on either of these two hosts get "?appToIndex=1" appended; any other url is
            // used as given.
            if (requisition_linkurl.contains("client.corp-travel-cn.example")
                    || requisition_linkurl.contains("c.corp-travel.example")) {
                APPLY_FOR_URL_CTGBS = requisition_linkurl + "?appToIndex=1";
            } else {
                APPLY_FOR_URL_CTGBS = requisition_linkurl;
            }
        }
        System.out.println("申请出差: APPLY_FOR_URL_CTGBS=====>" + APPLY_FOR_URL_CTGBS);
        Log.e("申请出差: ", APPLY_FOR_URL_CTGBS);
    }

    @Override
    public void onHomeConfigFail(String msg) {

    }

    @Override
    public void onLoginSuccess(JSONObject object, String username, String password, String smsLogin, String id, String CustomerServiceTel, String is_first, int type, int isDelegated, WebView webView) {

    }

    @Override
    public void onLoginFail(String type) {

    }

    @Override
    public void onLoginMatchesSuccess(String m_title) {
        view.setUpdatePwdTips(m_title);
    }

    @Override
    public void onYsNewTMCResult(Bundle bundle) {
        Intent intent = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
        intent.putExtras(bundle);
        view.getInstance().startActivity(intent);
    }

    @Override
    public void switchSkin() {
        interactor.switchSkin(view.getInstance(), this);
    }

    @Override
    public void switchSkinToThird() {
        interactor.switchSkin(view.getInstance(), this);
    }

    @Override
    public void downLoadImage(ImageView imgView, ADBean data) {
        ImageUtils.loadImageDef(view.getInstance(), data.getImgUrl(), imgView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0://差旅申请
                if (mSwitchList.contains("Applyforabusinesstrip")) {
                    intent = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                    Log.e("tagh5domain", "申请出差:" + URLConfig.TravelRequest);
                    intent.putExtra("startUrl", URLConfig.TravelRequest);
                    intent.putExtra("enterTitle", "申请出差");
                    this.view.getInstance().startActivity(intent);
                    this.view.jumpAnim();
                } else {
                    permissions_control("差旅申请");
                }


                break;
            case 1://差旅采购
                // Purchasing opens MainSecActivity with no switch check.
                intent = new Intent(this.view.getInstance(), MainSecActivity.class);
                intent.putExtra("enterTitle", "差旅采购");
                this.view.getInstance().startActivity(intent);
                this.view.jumpAnim();
                break;
            case 2:
                // This entry is gated by Myreimbursement and opens the same reimbursement URL as
                // the reimbursement click in onClick.
                if (mSwitchList.contains("Myreimbursement")) {
                    intent = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                    intent.putExtra("startUrl", new URLConfig().reimbursement);
                    intent.putExtra("enterTitle", "我的报销");
                    this.view.getInstance().startActivity(intent);
                    this.view.jumpAnim();
                } else {
                    permissions_control("我的报销");
                }
                break;
            case 3://差旅数据
                intent = new Intent(this.view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().TravelData);
                intent.putExtra("enterTitle", "差旅数据");
                this.view.getInstance().startActivity(intent);
                this.view.jumpAnim();

                break;
        }
    }

    @Override
    public void glideImageWithUrl(int placeholder, String path, ImageView iv) {

        // The placeholder resource id is passed through to ImageUtils with the path.
        ImageUtils.loadPathImage(this.view.getInstance(), path, placeholder, iv);
    }

    @Override
    public void Cancle() {
        view.dismissButtonDialog();
    }

    @Override
    public void handleLogic(View view, TextView tv_title, TextView tv_content, ImageView iv_close) {
        // Shows the update text kept in the content field by onCheckVersionUpdate.
        tv_title.setText(new SpannableString(content));
    }

    @Override
    public void PermissionSuccess(JSONObject jsonObject, String type) {

        LoginModel mloginModel = (LoginModel) SPUtils.getModel(view.getInstance());

        if (mSwitchList != null) {
            mSwitchList.clear();
        }

        JSONArray mJsonArray = jsonObject.optJSONObject("Result").optJSONArray("optionsList");
        for (int i = 0; i < mJsonArray.length(); i++) {
            JSONObject mjsonObject = mJsonArray.optJSONObject(i);
            String s = mjsonObject.optString("id");
            mSwitchList.add(s);
        }


        SPUtils.saveSwitchListData(view.getInstance(), mloginModel.getId(),
                mloginModel.getUsername(), mSwitchList);

        //记录权限设置的当前时间
        SPUtils.saveOpenCurTime(view.getInstance(), mloginModel.getId(),
                mloginModel.getUsername(), System.currentTimeMillis());
    }

    @Override
    public void PermissionFailure(String msg) {

    }

    @Override
    public void getMessageRed(String userName, String msgType) {
        // Success and failure switch the mail icon between red and black in the two message
        // callbacks.
        interactor.messageRed(view.getInstance(), userName, msgType, this);
    }

    @Override
    public void getTravelId(String uid) {
        // The answer is stored as "travelId" by onTravelIdSuccess.
        interactor.getTravelId(view.getInstance(), uid, this);
    }

    @Override
    public void GetPicVertifyCode(String phoneString, String
            verifyMobile, String vertifyCode) {

    }

    @Override
    public void getPicVertifySuccess(String imgpath, String imgcode) {

    }

    @Override
    public void getPicVertifyFailure(String msg) {
    }

    @Override
    public void GetVertifyCodeSuccess(JSONObject object) {

    }

    @Override
    public void GetVertifyCodeFailure(String msg) {

    }

    @Override
    public void onRequesetPicFail() {

    }

    @Override
    public void onRequesetFail() {

    }

    @Override
    public void getCouponInfo(String username, String memberLevel, String companyId) {
        // The answer reaches onCouponInfoSuccess, which builds the coupon list and fills mIdList.
        interactor.getCouponInfo(view.getInstance(), username, memberLevel, companyId, this);
    }

    @Override
    public boolean setLock() {
        return false;
    }


    @Override
    public void changeOpenH5Cache(String companyId) {
        interactor.changeOpenH5Cache(view.getInstance(), companyId, this);
    }

    @Override
    public void updateUserInfo(String userName) {
        interactor.updateUserInfo(view.getInstance(), userName, this);
    }

    @Override
    public void getConfigByCompany() {
        // The answer goes to onHomeConfigSuccess, which may change the trip application URL.
        interactor.homeConfig(view.getInstance(), this);
    }

    @Override
    public void getMatchesPwd() {
        // Sends mMemberId, which only init(Intent) sets.
        interactor.loginMatchesPwd(view.getInstance(), mMemberId, this);
    }

    /**
     * Reads the preference "saveOpenTime" + id + username, so id "7" and name "amy" give the key
     * "saveOpenTime7amy". An empty value returns 0. Any other value must be a decimal long, or
     * parseLong throws.
     */
    public long getOpenCurTime(String mId, String mUserName) {
        long lastTime;
        String str = (String) SPUtils.get(view.getInstance(), "saveOpenTime" + mId + mUserName, "");
        if (!str.equals("")) {
            lastTime = Long.parseLong(str);
        } else {
            lastTime = 0l;
        }
        return lastTime;
    }

    @Override
    public void onCheckCallBack(String errCode) {

    }

    @Override
    public void onLaunchSuccess(JSONObject response) {
        // Only a v10 entry is handled; any other data leaves the skin unchanged.
        JSONObject jo = response.optJSONObject("Result").optJSONObject("data");
        if (jo.has("v10")) {
            JSONObject ja = jo.optJSONObject("v10");
            // optJSONObject returns null for a missing key, so this chain throws
            // NullPointerException unless v10 has a pics object that holds icon2.
            ja.optJSONObject("pics").optJSONObject("icon2").optJSONObject("icon");
            String url = ja.optString("img_url");
            String id = ja.optString("id");
            if (!"".equals(url) && url != null && !"null".equals(url)) {

                String value = (String) SPUtils.get(view.getInstance(), "id", "");
                // Unlike parseSkin, the id is stored and the image downloaded without comparing it
                // to the saved id, so every answer with a usable url starts a new download.
                SPUtils.put(view.getInstance(), "id", id);
                DownloadImaUtils utils = new DownloadImaUtils();
                utils.getFileImg(view.getInstance(), url, "2");
                utils.setGetBitmap(new DownloadImaUtils.getBitmap() {
                    @Override
                    public void setBitmap(String bitmapPath) {
                        Log.e("bitmapLoad", bitmapPath);
                        view.setImgSkin(bitmapPath);
                    }
                });
            } else {
                Log.e("首页图片加载url是空的", "不符合: ");
            }
        }
    }
}
