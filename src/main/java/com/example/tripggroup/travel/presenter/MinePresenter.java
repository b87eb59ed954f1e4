/*
 * Turns taps on the personal-center screen into navigation: OnClick receives a view id and, for
 * most ids, starts VueRouteViewActivity with a startUrl from URLConfig and an enterTitle for the
 * page header. Either init overload must run first, because it fetches the view and caches the
 * user id, name, account, gesture data and user code from SPUtils, and every branch then reaches
 * the Android context through viewInter.getInstance(). Order, application and reimbursement
 * entries are gated by a feature-switch list reloaded from SPUtils on each tap. A missing switch
 * opens PermissionsControlDialog through permissions_control instead of navigating. A few ids open
 * native screens: settings, work check-in, and the version screen after an update check.
 */
package com.example.tripggroup.travel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.signcard.view.CheckWorkMainActivity;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.view.NewSettingsActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.web.HMUpdateTipActivity;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<TravelContract.MineViewInter> implements TravelContract.MinePresenterInter {
    private TravelContract.MineViewInter viewInter;
    private TravelContract.MineInteractorInter interactorInter;
    /**
     * Names of the features enabled for this user. The list is replaced from SPUtils at the top of
     * every OnClick, so the empty initial list is never read by a gate.
     */
    private List<String> mSwitchList = new ArrayList<> ();
    private String mAccountName;
    /**
     * Gesture entries stored for mAccountName; LoginUtils.isOpenGesture reads them to fill the
     * gestureOpen query flag of the personal-info URL.
     */
    private List<GestureModel> mGestureModelList;
    private String mUserName;
    private String mUserId;
    /**
     * Taken from the stored LoginModel, stays null when none is stored, and is appended to the
     * order-check URL.
     */
    private String mUserCode;
    /**
     * Host activity from the constructor; its fragment manager shows the permission dialog, and it
     * is handed to the update check.
     */
    private Activity mActivity;


    @Override
    public void init(Intent intent) {
        super.init(intent);
        // viewInter is set only here and in the Bundle overload, and every OnClick branch
        // dereferences it, so calling OnClick before either init throws NullPointerException.
        viewInter = getMvpView();

        // Each value is cast to String, so these keys must be stored as strings or the cast throws
        // ClassCastException.
        mUserId = (String) SPUtils.get(viewInter.getInstance(),"userId","");
        mUserName = (String) SPUtils.get(viewInter.getInstance(),"userName","");
        mAccountName = (String) SPUtils.get(viewInter.getInstance(),"account","");
        // Loaded after mAccountName because the gesture list is looked up by that account.
        mGestureModelList = SPUtils.getGestureDataList(viewInter.getInstance(),mAccountName);
        LoginModel model = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        // Without a stored LoginModel the user code stays null.
        if (model != null) {
            mUserCode = model.getUser_code();
        }



    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Same setup as the Intent overload, used when the screen starts from a Bundle; whichever
        // overload runs last sets the cached user fields.
        viewInter = getMvpView();

        mUserId = (String) SPUtils.get(viewInter.getInstance(),"userId","");
        mUserName = (String) SPUtils.get(viewInter.getInstance(),"userName","");
        mAccountName = (String) SPUtils.get(viewInter.getInstance(),"account","");
        mGestureModelList = SPUtils.getGestureDataList(viewInter.getInstance(),mAccountName);
        LoginModel model = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        if (model != null) {
            mUserCode = model.getUser_code();
        }
    }

    public MinePresenter(Activity mActivity) {
        // Only the activity is captured here; viewInter and the user fields wait for init.
        this.mActivity = mActivity;

    }

    public void permissions_control(String permissions_name) {
        // Builds a one-button dialog whose text is the blocked feature name passed by the caller,
        // such as 我的订单 when the Myorder switch is absent.
        final PermissionsControlDialog permissionsControlDialog = new PermissionsControlDialog(viewInter.getInstance(), "确定", permissions_name);
        // The single button only dismisses the dialog; no navigation follows.
        permissionsControlDialog.setOneSubmitListener(value -> permissionsControlDialog.dismiss());
        // Shown with the host activity's framework fragment manager, so mActivity must have been
        // passed to the constructor.
        permissionsControlDialog.show(mActivity.getFragmentManager(), null);
    }

    /**
     * 按下
     *
     * @param viewId
     */
    @Override
    public void OnClick(int viewId) {
        // Reloaded on every tap, so switches saved after init are honoured; the lookup is keyed by
        // the user id and name cached in init.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(),mUserId,mUserName);

        switch (viewId) {
            /**
             * 个人信息
             * 点击个人信息进入URL路由地址
             */
            case R.id.rel_personal_info:
                Intent personal_info_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                Boolean is_open = false;
                // True when gesture unlock is on for this account according to the cached gesture
                // list; the value becomes the gestureOpen query parameter.
                is_open = LoginUtils.isOpenGesture(mAccountName,mGestureModelList);
                // Both flags are read fresh from preferences. The casts need a stored boolean and
                // int, and the defaults are false and 0.
                boolean isThirdLogin = (boolean) SPUtils.get(viewInter.getInstance(),"isThirdLogin",false);
                int log_type = (int) SPUtils.get(viewInter.getInstance(),"loginType",0);
                Log.e("tagIsShow", "个人信息--is_open:" + is_open);
                personal_info_intent.putExtra("gestureFlag", true);

                // showGesture=1 is appended only for loginType 0 without third-party login. For
                // example, is_open true, log_type 0 and isThirdLogin false give
                // PersonalInfo?gestureOpen=true&isApp=true&showGesture=1; every other combination
                // drops that last parameter.
                if(log_type ==0){
                    if(!isThirdLogin){
                        personal_info_intent.putExtra("startUrl", URLConfig.PersonalInfo + "?" + "gestureOpen=" + is_open + "&isApp=true&showGesture=1");

                    }else{
                        personal_info_intent.putExtra("startUrl", URLConfig.PersonalInfo + "?" + "gestureOpen=" + is_open + "&isApp=true");

                    }
                }else{
                    personal_info_intent.putExtra("startUrl", URLConfig.PersonalInfo + "?" + "gestureOpen=" + is_open + "&isApp=true");
                }

                personal_info_intent.putExtra("enterTitle", "个人信息");
                viewInter.getInstance().startActivity(personal_info_intent);
                viewInter.jumpAnim();
                break;
            /**
             * 修改头像
             */
            case R.id.rel_mine_logo:
                // Opens the personal-center route without the jumpAnim transition that most
                // branches play.
                Intent avatar_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                avatar_intent.putExtra("startUrl", URLConfig.PersonalCenter);
                avatar_intent.putExtra("enterTitle","我的头像");
                viewInter.getInstance().startActivity(avatar_intent);
                break;
            /**
             *  消息中心
             */
            case R.id.rl_layout_main_anim_new_menu_meeting:
            // Three view ids share the message-center route; its URL comes from an URLConfig
            // instance field rather than a static one.
            case R.id.btn_msg:
            case R.id.image_message:
                Intent message_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                message_intent.putExtra("startUrl",new URLConfig().messageCenterRouteUrl);
                message_intent.putExtra("enterTitle", "收件箱");
                viewInter.getInstance().startActivity(message_intent);
                viewInter.jumpAnim();
                break;
            /**
             * 超标申请单
             */
            case R.id.rel_out_apply:
                Intent out_apply_intent = new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                out_apply_intent.putExtra("enterTitle","超标申请");
                out_apply_intent.putExtra("startUrl",new URLConfig().outApplyByH5);
                viewInter.getInstance().startActivity(out_apply_intent);
                break;
            /**
             * 出差标准
             */
            case R.id.rel_standard:
                Intent standard_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                standard_intent.putExtra("startUrl", URLConfig.travelStandard);
                standard_intent.putExtra("enterTitle", "差旅标准");
                viewInter.getInstance().startActivity(standard_intent);
                viewInter.jumpAnim();
                break;
            /**
             * 我的订单
             */
            case R.id.rel_order:
                // The order list needs the Myorder switch; without it the permission dialog names
                // the feature instead.
                if (mSwitchList.contains("Myorder")) {
                    Intent order_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    order_intent.putExtra("startUrl", URLConfig.MyOrderUrl);
                    order_intent.putExtra("enterTitle", "我的订单");
                    viewInter.getInstance().startActivity(order_intent);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的订单");
                }
                break;
            /**
             * 我的申请
             */
            case R.id.rel_mine_apply:

                if (mSwitchList.contains("Myapplication")) {
                    // Both the dynamic H5 domain and its version are read from preferences; if
                    // either is empty, the fixed MyApplyUrl is used.
                    String travelBusinessH5Domain = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Domain", "");
                    String H5Verion = (String) SPUtils.get(viewInter.getInstance(), "travelBusinessH5Version", "");
                    Intent myapply_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    //如果未匹配到有效的h5启动的地址,自动加载原有的指定地址
                    if(TextUtils.isEmpty(travelBusinessH5Domain) || TextUtils.isEmpty(H5Verion)){
                        Log.e("tagh5domain","我的申请:" +  URLConfig.MyApplyUrl );
                        myapply_intent.putExtra("startUrl", URLConfig.MyApplyUrl);
                    }else{
                        URLConfig myapply_url = new URLConfig();
                        Log.e("tagh5domain","我的申请 动态域名:" +  travelBusinessH5Domain + myapply_url.dymicApprovaRoutUrl  + "&version=" +  H5Verion);
                        // With domain D and version V the start URL is D + dymicApprovaRoutUrl +
                        // &version=V; the version is joined with & rather than ?.
                        myapply_intent.putExtra("startUrl",travelBusinessH5Domain + myapply_url.dymicApprovaRoutUrl  + "&version=" +  H5Verion);
                    }
                    myapply_intent.putExtra("enterTitle", "我的申请");
                    viewInter.getInstance().startActivity(myapply_intent);
                    viewInter.jumpAnim();

                } else {
                    permissions_control("我的申请");
                }
                break;
            /**
             * 我的报销
             */
            case R.id.rel_mine_reimbursement:
                // Gated by the Myreimbursement switch, the same switch and URL as the rel_wipe
                // branch.
                if (mSwitchList.contains("Myreimbursement")) {
                    Intent reimbursement_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    reimbursement_intent.putExtra("startUrl", URLConfig.MyAccountUrl);
                    reimbursement_intent.putExtra("enterTitle", "我的报销");
                    viewInter.getInstance().startActivity(reimbursement_intent);
                    viewInter.jumpAnim();

                } else {
                    permissions_control("我的报销");
                }
                break;
            /**
             * 我的发票
             */
            case R.id.layout_myinvoice:
                Intent invoice_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                invoice_intent.putExtra("startUrl", URLConfig.MY_INVOICE_URL);
                invoice_intent.putExtra("enterTitle", "我的发票");
                viewInter.getInstance().startActivity(invoice_intent);
                viewInter.jumpAnim();

                break;
            /**
             * 我的优惠券
             */
            case R.id.layout_coupon:
                Intent coupon_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                coupon_intent.putExtra("startUrl", URLConfig.MyCoupon);
                coupon_intent.putExtra("enterTitle", "我的优惠券");
                viewInter.getInstance().startActivity(coupon_intent);
                viewInter.jumpAnim();

                break;
            /**
             * 签到有礼
             */
            case R.id.iv_sign:
                Intent sign_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                sign_intent.putExtra("startUrl", URLConfig.HOME_SIGN);
                sign_intent.putExtra("enterTitle", "签到有礼");
                viewInter.getInstance().startActivity(sign_intent);
                viewInter.jumpAnim();

                break;
            /**
             *  我的积分
             */
            case R.id.rel_jifenId:
                Intent myscore_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                myscore_intent.putExtra("enterTitle", "我的积分");
                // When ConfigTag.mAppType equals 18 the myJifenUrlZL route is used, otherwise
                // myJifenUrl; the title is the same either way.
                if(ConfigTag.mAppType == 18) {

                    myscore_intent.putExtra("startUrl", URLConfig.myJifenUrlZL);
                }else{
                    myscore_intent.putExtra("startUrl", URLConfig.myJifenUrl);
                }

                viewInter.getInstance().startActivity(myscore_intent);
                break;
            /**
             *  我的记一笔
             */
            case R.id.rel_record:
                Intent record_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                record_intent.putExtra("startUrl", URLConfig.RecordUrl);
                record_intent.putExtra("enterTitle", "我的记一笔");
                viewInter.getInstance().startActivity(record_intent);
                viewInter.jumpAnim();

                break;
            /**
             * 版本信息
             */
            case R.id.rel_version:
                /**
                 * 获取版本号
                 *
                 */
                try {
                    // The current versionName is read from the package manager and passed to the
                    // update check before the tip screen opens.
                    PackageManager manager = viewInter.getInstance().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(viewInter.getInstance().getPackageName(), 0);
                    GetAppUpdateUtil.getAppUpdateNetData(viewInter.getInstance(), info.versionName, mActivity);
                    Intent editionIntent = new Intent(viewInter.getInstance(), HMUpdateTipActivity.class);
                    editionIntent.putExtra("enterTitle", "版本信息");
                    viewInter.getInstance().startActivity(editionIntent);
                    viewInter.jumpAnim();

                } catch (Exception e) {
                    // Any exception is only printed, including getPackageInfo failing to find the
                    // package; if it is thrown before startActivity, the version screen does not
                    // open.
                    e.printStackTrace();
                }

                break;
            /**
             * 我的报销
             */
            case R.id.rel_wipe:
                // A second entry point to reimbursement, with the same gate and URL as
                // rel_mine_reimbursement.
                if (mSwitchList.contains("Myreimbursement"))
                {
                    Intent wipe_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    wipe_intent.putExtra("startUrl", URLConfig.MyAccountUrl);
                    wipe_intent.putExtra("enterTitle", "我的报销");
                    viewInter.getInstance().startActivity(wipe_intent);
                    viewInter.jumpAnim();

                } else {
                    permissions_control("我的报销");
                }
                break;
            /**
             * 系统设置
             */
            case R.id.rel_settings:
                Intent settings_intent = new Intent(viewInter.getInstance(), NewSettingsActivity.class);
                settings_intent.putExtra("enterTitle", "系统设置");
                viewInter.getInstance().startActivity(settings_intent);
                break;
            /**
             * 工作签到
             */
            case R.id.rel_check_work:
                // Native check-in screen opened through its static helper, with no switch check.
                CheckWorkMainActivity.openCheckWorkMainActivity(viewInter.getInstance());
                break;

            /**
             * 考勤管理
             */
            case R.id.rel_check_work_manager:
                 Intent checkWorkmanager = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                checkWorkmanager.putExtra("startUrl", URLConfig.HTTP_CHECKWORK_MANAGER_TEST);
                checkWorkmanager.putExtra("enterTitle","考勤管理");
                viewInter.getInstance().startActivity(checkWorkmanager);
                viewInter.jumpAnim();

                break;
            /**
             *  出差签到
             */
            case R.id.rel_chuchai_signed:
                // Both branches append the travelId stored in preferences to BusinessUrl; with no
                // stored id the URL is BusinessUrl alone.
                if (!SPUtils.get(viewInter.getInstance(), "travelId", "").equals("")) {
                    Intent check_business_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    check_business_intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                    check_business_intent.putExtra("enterTitle","出差签到");
                    viewInter.getInstance().startActivity(check_business_intent);
                    viewInter.jumpAnim();
                } else {
                    Intent check_business_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    check_business_intent.putExtra("startUrl", URLConfig.BusinessUrl + SPUtils.get(viewInter.getInstance(), "travelId", ""));
                    check_business_intent.putExtra("enterTitle","出差签到");
                    viewInter.getInstance().startActivity(check_business_intent);
                    viewInter.jumpAnim();
                }
                break;

            /**
             * 我的申请(公务出行)
             */
            case R.id.rel_ctgbs_approval:
                // Business variant of 我的申请: it always uses the fixed MyApplyUrl and adds
                // business_or_private 0, unlike rel_mine_apply, which may use the dynamic domain.
                if (mSwitchList.contains("Myapplication")) {
                    Intent myapply_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    Log.e("tagh5domain","我的申请:" +  URLConfig.MyApplyUrl );

                    myapply_intent.putExtra("startUrl", URLConfig.MyApplyUrl);
                    myapply_intent.putExtra("enterTitle", "我的申请");
                    myapply_intent.putExtra("business_or_private", 0);
                    viewInter.getInstance().startActivity(myapply_intent);
                    viewInter.jumpAnim();

                } else {
                    permissions_control("我的申请");
                }
                break;
            /**
             * 帮助咨询(客户服务)
             */
            case R.id.rel_ask:
                Intent help_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                help_intent.putExtra("startUrl", URLConfig.HelpInfoUrl);
                help_intent.putExtra("enterTitle", "帮助咨询");
                viewInter.getInstance().startActivity(help_intent);
                viewInter.jumpAnim();

                break;
            /**
             * 差旅数据
             */
            case R.id.rel_data:
                Intent data_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                data_intent.putExtra("startUrl", URLConfig.TravelData);
                data_intent.putExtra("enterTitle", "差旅数据");
                viewInter.getInstance().startActivity(data_intent);
                viewInter.jumpAnim();

                break;

            /**
             * 借差旅费
             */
            case R.id.layout_new_loan:
                // Sets page and isAdFlag extras besides the usual two, and skips jumpAnim.
                Intent newLoan_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                newLoan_intent.putExtra("startUrl", URLConfig.newLoanUrl);
                newLoan_intent.putExtra("enterTitle", "借差旅费");
                newLoan_intent.putExtra("page", "借差旅费");
                newLoan_intent.putExtra("isAdFlag", true);
                viewInter.getInstance().startActivity(newLoan_intent);
                break;

            /**
             * 订单核对
             */
            case R.id.rel_order_check:
                Intent order_check_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                // The cached user code is concatenated onto the URL; if no LoginModel was stored
                // it is null, and Java string concatenation appends the text null.
                order_check_intent.putExtra("startUrl", URLConfig.HTTP_ORDER_CHECK_URL + mUserCode);
                order_check_intent.putExtra("enterTitle", "订单核对");
                viewInter.getInstance().startActivity(order_check_intent);
                viewInter.jumpAnim();

                break;
            /**
             * 我的申请
             */
            case R.id.rel_approval:
                // Same gate and fixed URL as rel_ctgbs_approval, but without the
                // business_or_private extra.
                if (mSwitchList.contains("Myapplication")) {
                    Intent myapply_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    Log.e("tagh5domain","我的申请:" +  URLConfig.MyApplyUrl );
                    myapply_intent.putExtra("startUrl", URLConfig.MyApplyUrl);
                    myapply_intent.putExtra("enterTitle", "我的申请");
                    viewInter.getInstance().startActivity(myapply_intent);
                    viewInter.jumpAnim();
                } else {
                    permissions_control("我的申请");
                }
                break;

                // 差旅足迹
                case  R.id.rel_chailv_foot:
                    // Opens the footprint route with no switch check.
                    Intent mine_chailv_foot_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                    mine_chailv_foot_intent.putExtra("enterTitle", "差旅足迹");
                    mine_chailv_foot_intent.putExtra("startUrl", URLConfig.chailvFootByH5);
                    viewInter.getInstance().startActivity(mine_chailv_foot_intent);
                    viewInter.jumpAnim();
                    break;

            /**
             * 福利使用
             */
            case R.id.layout_use_address:
                // No enterTitle extra is set for this route.
                Intent welfare_intent = new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                welfare_intent.putExtra("startUrl",URLConfig.WelfareUrl);
                viewInter.getInstance().startActivity(welfare_intent);
                viewInter.jumpAnim();
                break;
            case R.id.layout_receipt:
                // Opens the MyInvoice route titled 报销凭证; layout_myinvoice opens MY_INVOICE_URL
                // instead.
                Intent receipt_intent = new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                receipt_intent.putExtra("enterTitle", "报销凭证");
                receipt_intent.putExtra("startUrl", URLConfig.MyInvoice);
                viewInter.getInstance().startActivity(receipt_intent);
                break;
            case R.id.layout_unionpay:
                Intent union_intent = new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                union_intent.putExtra("startUrl",URLConfig.unionPay);
                union_intent.putExtra("enterTitle","银联签购单");
                viewInter.getInstance().startActivity(union_intent);
                viewInter.jumpAnim();
                break;


            // Unknown ids do nothing, although the switch list was still reloaded above.
            default:
                break;

        }

    }
    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean setLock() {
        // Returns true unconditionally.
        return true;
    }
}
