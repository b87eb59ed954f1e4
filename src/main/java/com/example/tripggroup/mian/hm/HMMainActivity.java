/*
 * Runs the app's home screen, and ConfigTag.mAppType decides which layout, views and click wiring
 * are used. Clicks and grid item clicks go to the MainPresenter made in onCreateLoader, which
 * answers through the view callbacks here: banners, skins, coupons, message badge and password
 * tips. A launch or new intent can carry a deep-link json parameter or portal extras; either one
 * starts thirdForwardLogin, which stores the returned LoginModel through SPUtils and then loads
 * banners, skin and permissions. The activity also registers broadcast receivers, EventBus
 * subscribers, a push alias and a web socket, and onDestroy releases them.
 */
package com.example.tripggroup.mian.hm;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.app.AppManager;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.statusbar.StatusBarUtil;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.ExampleUtil;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.common.view.DragView;
import com.example.tripggroup.common.view.HMCommonDialog;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.MainPageDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.adapter.ImageAdapter;
import com.example.tripggroup.mian.contract.JourneyContract;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.mian.fragment.CustomerFragment;
import com.example.tripggroup.mian.fragment.HomeFragment;
import com.example.tripggroup.mian.fragment.JourneyFragment;
import com.example.tripggroup.mian.fragment.MineFragment;
import com.example.tripggroup.mian.model.GrideModel;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.HMIconsBean;
import com.example.tripggroup.mian.model.NoticeInfoBean;
import com.example.tripggroup.mian.presenter.JourneyPresenter;
import com.example.tripggroup.mian.presenter.MainPresenter;
import android.support.v4.content.LocalBroadcastManager;
import com.example.tripggroup.mian.view.BottomBarLayout;
import com.example.tripggroup.mian.view.MatchesPwdRuleDialog;
import com.example.tripggroup.mian.view.RoundAngleImageView;
import com.example.tripggroup.mian.view.ShowFirstOrderDialog;
import com.example.tripggroup.mian.view.UserProtocolDialog;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.presenter.MinePresenter;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewHotelActivity;
import com.example.tripggroup.vue.view.VueRouteViewInterAirActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.vue.view.VueRouteViewTrainActivity;
import com.example.tripggroup.websocket.WsManager;
import com.example.tripggroup.welcome.model.ADBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is the MainContract view and also the callback target of UpdateBroadcastReceiver, which reaches
 * it through canInstall. Several fields bound in init stay null for app types whose layout lacks
 * them, so callbacks that touch them either null-check or run only for the matching mAppType.
 */
public class HMMainActivity extends BaseActivity<MainContract.MainViewInter, MainContract.MainPresenterInter> implements MainContract.MainViewInter, View.OnClickListener, AdapterView.OnItemClickListener, UpdateBroadcastReceiver.DownloadCompleteCallBack {

    private LinearLayout ll_airport_service;
    /**
     * Download id received in canInstall and kept so that onActivityResult can retry installing
     * the same download after the install-permission screen returns.
     */
    private long DOWNLOAD_ID;
    private int mCirclePosition;

    private RoundAngleImageView mRoundAngleImageView; // 换肤背景
    private RelativeLayout mRlTravel; // 出差行程
    private RelativeLayout mRlSignment;
    private RelativeLayout mRlYouLun; // 邮轮
    private RelativeLayout mRlMeeting; // 会议
    private RelativeLayout mRlPlaneService; // 接送机
    private RelativeLayout mRlFuliShop; // 员工福利
    private RelativeLayout mView;
    private RelativeLayout linear_bottom; // 底部
    private ImageCycleView mImageCycleView;  // 轮播图
    private LinearLayout mLLCouponLayout; // 优惠券布局
    private Button mBtnReceive; // 领取按钮
    private ImageView mIvDelete; // 优惠券关闭按钮
    private ListView mCouponListView; // 代金卷列表


    /**
     * Read from SPUtils in initData; when it is null there the activity finishes and opens
     * LoginActivity. The home-key receiver, initSwitchRefresh, setUpdatePwdTips and
     * openNotificationCheck all dereference it and so rely on initData having found a stored
     * model.
     */
    private LoginModel mLoginModel; // 登录用户信息
    /**
     * Value of the "isLogin" preference; it is only passed on to WsManager.init.
     */
    private boolean mIsLogin;  // 是否登录

    private String mUserId;
    private String mUserName;
    /**
     * Starts as the stored user_code and is overwritten by a successful portal login, by portal
     * extras and by ToThirdSecondLogin, so it holds the most recent login attempt's code.
     */
    private String mUserCode;
    /**
     * Device and phone info string built once in initData and sent as loginLogJson with every
     * thirdForwardLogin request.
     */
    private String mLoginJson;
    /**
     * Action that MessageReceiver matches through LocalBroadcastManager; KEY_MESSAGE and
     * KEY_EXTRAS are the extra names it reads from such broadcasts.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    private RelativeLayout rel_wipe;
    private RelativeLayout rel_data;
    private RelativeLayout rel_inter;
    private RelativeLayout rel_car;
    private RelativeLayout rel_hotel;
    private RelativeLayout rel_train;
    private RelativeLayout rel_plane;
    private LinearLayout rel_right;
    private RelativeLayout rel_approval;


    private RelativeLayout mRlDataShop; // 数据商城
    private RelativeLayout mRlFood; // 美食

    /**
     * Filled by getViewPosition; screenHeight there is the display height minus the status bar
     * height.
     */
    DisplayMetrics displayMetrics;
    private int screenHeight;
    private int window_width = 0;
    private int window_height = 0;

    private ImageView mImgApproval;
    private ImageView mImgCldata;
    private ImageView mImgWipe;
    private ImageView imageView_plane_alpha;
    private ImageView imageView_hotel_alpha;
    private ImageView imageView_train_alpha;
    private ImageView imageView_inter_alpha;
    private ImageView imageView_car_alpha;
    private ImageView imageView_record;
    private ImageView imageView_message;
    private RelativeLayout l_main;
    private ImageView image_manage;
    private ImageView image_mine;
    private RelativeLayout rel_manage;
    private RelativeLayout rel_mine;

    private LinearLayout ll_visa;
    private LinearLayout ll_meeting;

    /**
     * Timings in milliseconds for the transfer animations: the first leg runs first_duration after
     * a start offset of delay, and the return leg runs duration. The final overshoot leg uses its
     * own literal 200.
     */
    private final int duration = 200;
    private final int first_duration = 250;
    private int delay = 300;
    private ImageView main_back;
    private WebView webView;
    private MatchesPwdRuleDialog mMatchesPwdRuleDialog;
    private RelativeLayout rel_slider;
    private DragView dragView;
    /**
     * Back-press latch: the first back press sets it, and a delayed Runnable clears it after 2000
     * ms. A second press while it is still true exits the app.
     */
    private boolean isExit = false;
    private GridView gridview = null;
    private TextView online_message = null;
    /**
     * Grid items for app type 1. Index order is fixed by changeMainGridIcon, and setImage relies
     * on it: 0 approval, 1 purchase, 2 wipe, 3 cldata.
     */
    private ArrayList<GrideModel> arrayList = null;
    private ImageAdapter imageAdapter = null;
    /**
     * Raw list of skin bitmaps handed to ImageAdapter. setImgSkin appends four bitmaps per type-1
     * call in approval, purchase, wipe, cldata order, and nothing in this class clears it.
     */
    private ArrayList Grid_img = new ArrayList();
    private ImageView img_bottom;
    private LinearLayout go_vue;
    /**
     * Static, so other classes can read it without an instance; onResume sets it and onPause
     * clears it.
     */
    public static boolean isForeground = false;
    /**
     * Chooses the request form in thirdForwardLogin. With 0 it sends check=jump plus a data
     * payload; any other value sends check=uuid with account and passwordkey. A 201 response sets
     * it to 1, and every portal or deep-link login resets it to 0.
     */
    private int secondFlag = 0;
    private UpdateBroadcastReceiver receiver;
    private HMCommonDialog checkPerssionDialog;
    /**
     * True when the activity is being rebuilt from a saved instance state bundle.
     */
    private boolean hasSaveState;
    /**
     * The only what-code mHandler acts on. The first alias request and the 60-second retry after a
     * timeout both use it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Starts true so that the first onResume handles the launch intent; onNewIntent and onResume
     * both set it to false afterwards.
     */
    private boolean launchIntentPending = true;
    private BottomBarLayout mBottomBarLayout;
    private FrameLayout mFlContent;
    /**
     * Fragments for app type 18, in the same order as the bottom bar positions: 0 home, 1 journey,
     * 2 customer, 3 mine. changeFragment indexes this list directly.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Registered in init for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in onDestroy. The reason
     * extra tells a home press apart from a recent-apps press, and only the home press refreshes
     * user info.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";//home key
        String SYSTEM_HOME_KEY_LONG = "recentapps";//long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter only admits this one action; the check still guards against other intents
            // sent to the receiver directly.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    Log.e("tagHome", "home键");
                    // Same refresh that initSwitchRefresh runs, using the cached id and name and
                    // the model's user_code.
                    LoginUtils.updateUserInfo(HMMainActivity.this, mLoginModel.getUser_code(), mUserId, mUserName);

                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    /**
     * Only records the saved-state flag, registers listeners and picks the layout; views are bound
     * later in init. With an mAppType outside the listed values no content view is set, and every
     * later findViewById returns null.
     */
    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        hasSaveState = savedInstanceState != null;
        // Paired with unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so this must run once per activity instance.
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        if (ConfigTag.mAppType == 1) {
            setContentView(R.layout.layout_main_gov);// 政务
        } else if (ConfigTag.mAppType == 2) {
            setContentView(R.layout.layout_main);
        } else if (ConfigTag.mAppType == 3) {
            setContentView(R.layout.layout_clex_main);
        } else if (ConfigTag.mAppType == 4) {
            setContentView(R.layout.layout_special_main);
        } else if (ConfigTag.mAppType == 18) {
            setContentView(R.layout.layout_ctgbs_travel_main);
            // Only type 18 tints the status bar here.
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_2660AD));
        } else if (ConfigTag.mAppType == 22) {
            setContentView(R.layout.layout_shun_xing_main);
        } else if (ConfigTag.mAppType == 33) {
            setContentView(R.layout.layout_yhsl_main);
        }
    }

    /**
     * The receiver is local to the process, so only in-app LocalBroadcastManager senders reach it;
     * onDestroy unregisters it through the same manager.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Handles MESSAGE_RECEIVED_ACTION broadcasts by building a text of the message, plus the
     * extras when they are non-empty; any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (ConfigTag.mAppType == 1) {
        }
    }

    /**
     * Handles an intent delivered to the running activity, with the translate animation pair for
     * the transition.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launch intent, and setPostByDf would
        // re-read old data instead of the new link or extras.
        setIntent(intent);
        setPostByDf("onNewIntent");
        // Stops the onResume that follows this call from handling the same intent a second time.
        launchIntentPending = false;
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }


    /**
     * Checks the two login sources in order, deep link first. If the intent Uri carries a json
     * query parameter that decodes to non-empty text, the stored login is cleared and
     * getDfCurrency handles it; otherwise setPostByQm reads portal extras. For example,
     * json={"AndroidCurrency":"abc"} ends in thirdForwardLogin with "abc" as the data payload.
     */
    private void setPostByDf(String status) {
        //获取网址调用时的url
        Uri uri = getIntent().getData();
        String currency = null;
        if (uri != null) {
            String json = uri.getQueryParameter("json");
            if (json != null) {
                currency = URLDecoder.decode(json);
            }
        }
        if (!TextUtils.isEmpty(currency)) {
            clearLogoUser();
            getDfCurrency(status, currency);
        } else {
            setPostByQm(status);
        }
    }

    /**
     * Reads portal parameters either from a JSON string in the invokeParameter extra or from
     * separate id_number, user_code and from_portal extras. A portal login starts only when
     * from_portal equals the literal "from_portal"; any other value is just logged. An intent with
     * no extras does nothing here.
     */
    private void setPostByQm(String status) {
        // 门户回调
        try {
            String id_number = "";
            String from_portal = "";
            String user_code = "";
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String invoke_parameter = "";
                // A missing key becomes "" rather than null, so the equals test below decides
                // between the JSON form and the separate-extras form.
                if (bundle.get("invokeParameter") == null) {
                    invoke_parameter = "";
                } else {
                    invoke_parameter = bundle.getString("invokeParameter");
                }

                if (!"".equals(invoke_parameter)) {

                    // Invalid JSON jumps to the outer catch, which logs it and skips the portal
                    // login.
                    JSONObject obj = new JSONObject(invoke_parameter);
                    id_number = obj.optString("id_number");
                    from_portal = obj.optString("from_portal");
                    user_code = obj.optString("user_code");
                    mUserCode = user_code;
                } else {
                    // Only this separate-extras branch clears the stored "login" entry before
                    // reading fields.
                    clearLogoUser();
                    try {
                        // Each field is read in its own try, so a failure on one extra does not
                        // skip the others; unread fields stay "".
                        id_number = bundle.getString("id_number", "");
                    } catch (Exception e) {
                    }
                    try {
                        user_code = bundle.getString("user_code", "");
                    } catch (Exception e) {
                    }
                    try {
                        from_portal = bundle.getString("from_portal", "");
                    } catch (Exception e) {
                    }
                }

                Log.e("甲公司输出参数" + status, "id_number=" + id_number + " from_portal=" + from_portal + " user_code=" + user_code);
                if ("from_portal".equals(from_portal)) {
                    Log.e("-----------", "甲公司");
                    // Resets the request form to check=jump. The arguments are positional:
                    // user_code goes in the email slot and becomes t1.email, and id_number goes in
                    // the phone slot and becomes t1.passport_no.
                    secondFlag = 0;
                    thirdForwardLogin("甲公司", "", user_code, id_number, "", "");
                } else {
                    Log.e("-----------", "本地");
                }

            }
        } catch (Exception e) {
            e.getMessage();
            Log.e("taghaha", e.getMessage());
        }
    }


    /**
     * Only the AndroidCurrency key matters: a missing key or an empty value does nothing, and
     * invalid JSON is printed and ignored. status is used only in the log.
     */
    public void getDfCurrency(String status, String json) {
        Log.e("tagDfCurrency", "status:" + status);
        try {
            JSONObject jsonData = new JSONObject(json);
            if (jsonData.has("AndroidCurrency")) {
                String tdes = jsonData.optString("AndroidCurrency");
                if (!"".equals(tdes)) {
                    secondFlag = 0;
                    thirdForwardLogin("乙公司", tdes, "", "", "", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a login request to URLConfig.apiServer in one of two forms picked by secondFlag. Code
     * "0" in the response's Result stores the user and finishes setup; code "201" stores the model
     * and offers an account choice; other codes are ignored. On failure only a network toast is
     * shown, and secondFlag stays unchanged.
     */
    private void thirdForwardLogin(String corporation, String dfCurrency, String email, String phone, String username, String uuid) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        // In the jump form, the corporation string picks the payload: a JSON object built from
        // email and phone, or the dfCurrency text as given. Any other corporation sends no data
        // field.
        if (secondFlag == 0) {
            attributes.put("check", "jump");
            if (corporation.equals("甲公司")) {
                JSONObject jsonDataDf = new JSONObject();
                try {
                    jsonDataDf.put("t1.email", email);
                    jsonDataDf.put("t1.passport_no", phone);
                    // Fixed company_id literal sent with every payload of this corporation.
                    jsonDataDf.put("t1.company_id", "faw");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                attributes.put("data", jsonDataDf.toString());
            } else if (corporation.equals("乙公司")) {
                attributes.put("data", dfCurrency);
            }
        } else {
            attributes.put("check", "uuid");
            attributes.put("account", username);
            attributes.put("passwordkey", uuid);
        }
        // These four fields go with both request forms.
        attributes.put("loginLogJson", mLoginJson);
        attributes.put("tagid", GetDeviceIdUtil.getDeviceId(this));
        attributes.put("_tag_", "nativeLogin");
        attributes.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(this, URLConfig.apiServer,
                attributes, new JsonResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.e("甲公司门户登录结果", jsonObject.toString());
                        List<PersonAcountModel> data = new ArrayList<PersonAcountModel>();
                        JSONObject result = jsonObject.optJSONObject("Result");
                        String code = result.optString("Code");
                        // Success path: persist the model, maybe ask about notifications, parse
                        // permissions, load the H5 page into the WebView made in initData, start
                        // the schedule task, then ask the presenter for banners and skin by
                        // company id.
                        if ("0".equals(code)) {
                            JSONObject json = result.optJSONObject("data");
                            // 存入Model
                            LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(HMMainActivity.this, json);
                            SPUtils.putModel(HMMainActivity.this, loginModel);
                            String uuid = json.optString("Id");
                            mUserCode = json.optString("user_code");

                            // openNotificationCheck saves a new time first, so this prompt fires
                            // again only once the value from getSysCurTime passes 259200000 again.
                            if (LoginUtils.getSysCurTime(HMMainActivity.this, uuid, mUserCode) > 259200000L) {
                                openNotificationCheck();
                            }
                            LoginUtils.parsePermissionList(HMMainActivity.this, uuid, json.optString("username"), result);
                            LoginUtils.loadH5Page(HMMainActivity.this, webView);
                            // 开启定时器
                            LoginUtils.startScheduleTask();
                            // 加载Banner
                            presenter.initBannerDataToThird(loginModel.getCompany_id());
                            // 加载皮肤
                            presenter.switchSkinToThird();
                        } else if ("201".equals(code)) {
                            // Makes the next thirdForwardLogin, such as the one ToThirdSecondLogin
                            // starts, use the uuid form with the account the user picks.
                            secondFlag = 1;
                            JSONObject json = result.optJSONObject("data");
                            // 存入Model
                            LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(HMMainActivity.this, json);
                            SPUtils.putModel(HMMainActivity.this, loginModel);
                            String passwordkey = result.optString("uuid");
                            JSONArray userList = result.optJSONArray("userList");
                            // The dialog appears only when userList has entries, and the first
                            // entry starts checked. With three accounts, index 0 is checked and
                            // indexes 1 and 2 are not.
                            if (userList != null && userList.length() > 0) {
                                for (int i = 0; i < userList.length(); i++) {
                                    PersonAcountModel userMsg = new PersonAcountModel();
                                    JSONObject userData = userList.optJSONObject(i);
                                    userMsg.setUserName(userData.optString("username"));
                                    userMsg.setDisplayMsg(userData.optString("displayMsg"));
                                    if (i == 0) {
                                        userMsg.setChecked(true);
                                    } else {
                                        userMsg.setChecked(false);
                                    }
                                    data.add(userMsg);
                                }
                                LoginSecondVertifyDialog dialog = new LoginSecondVertifyDialog(HMMainActivity.this, 1, passwordkey, data);
                                dialog.show();
                            }

                        }

                    }

                    @Override
                    public void onFailure(String s) {
                        Toast.makeText(HMMainActivity.this, "当前手机网络情况不佳，请确保手机网络畅通", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Removes the "login" entry from SPUtils storage before a new deep-link or portal login is
     * tried.
     */
    private void clearLogoUser() {
        SPUtils.remove(this, "login");
    }


    /**
     * Marks the activity foreground, resumes push, and handles the launch intent on the first
     * resume only. When a model is loaded it restarts the banner, checks approvals if the
     * presenter reports network access, fetches the message badge for types 2 and 18, and fetches
     * the travel id. Type 18 also checks the password rule, with or without a model.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        JPushInterface.onResume(this);
        // The launch intent is handled on the first resume only; a new intent handles itself.
        if (launchIntentPending) {
            // The status string only labels logs further down the chain.
            setPostByDf("onResume");
        }
        // Cleared whether or not it was set, so later resumes never re-read the launch intent.
        launchIntentPending = false;

        if (mLoginModel != null) {
            // 开始轮播
            if (mImageCycleView != null) {
                // The banner receives the app type before it starts cycling.
                mImageCycleView.setTypeFlag(ConfigTag.mAppType);
                mImageCycleView.startImageCycle();
            }
            // 判断审批和擦码数量
            if (presenter.getInternet()) {
                presenter.isApprovalAndWipe();
            }
            if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 18) {
                presenter.getMessageRed(mUserName, "Flight_Care");
            }

            presenter.getTravelId(mUserId);

            // 打印手势密码信息
            String account = (String) SPUtils.get(HMMainActivity.this, "account", "");
            List gestureDataList = SPUtils.getGestureDataList(HMMainActivity.this, account);
            Log.e("tagMainGesture", "mAccountName:" + account);
            Log.e("tagMainGesture", "size:" + gestureDataList.size());
            Log.e("tagMainGesture", "tagtype:" + SPUtils.get(HMMainActivity.this, "tagtype", ""));
        }

        if (ConfigTag.mAppType == 18) {
            presenter.getMatchesPwd();
        }

    }

    /**
     * Binds views by app type. Fields a layout does not contain stay null, which is why some setup
     * below and in initEvent null-checks. Types 1, 2 and 3/22/33 show the first-run protocol
     * dialog here, and type 18 shows it in initEvent. Both system broadcast receivers are
     * registered here for every type.
     */
    @Override
    protected void init() {
        // These views are looked up for every type; in layouts without them they are null and
        // their listeners below are skipped.
        imageView_record = (ImageView) findViewById(R.id.image_record);
        rel_manage = (RelativeLayout) findViewById(R.id.rel_manager);
        rel_mine = (RelativeLayout) findViewById(R.id.rel_mine);
        image_manage = (ImageView) findViewById(R.id.image_manage);
        image_mine = (ImageView) findViewById(R.id.image_mine_mine);
        main_back = (ImageView) findViewById(R.id.main_back);
        mView = (RelativeLayout) findViewById(R.id.rl_anim_new_menu);

        if (ConfigTag.mAppType == 1) {// 政务
            go_vue = (LinearLayout) findViewById(R.id.go_vue);
            l_main = (RelativeLayout) findViewById(R.id.layout_main);
            linear_bottom = (RelativeLayout) findViewById(R.id.linear_bottom);
            mImageCycleView = (ImageCycleView) findViewById(R.id.banner);
            this.online_message = (TextView) findViewById(R.id.image_message);
            imageView_message = (ImageView) findViewById(R.id.image_message_center);
            gridview = (GridView) findViewById(R.id.gridview);
            // The grid is built before any skin arrives; setImgSkin rebuilds it once bitmaps are
            // decoded.
            initGrideView();
            // 协议弹窗
            alertUserProtocol();
        } else if (ConfigTag.mAppType == 2) {
            go_vue = (LinearLayout) findViewById(R.id.go_vue);
            mCouponListView = (ListView) findViewById(R.id.baiseguanbi_list);
            mLLCouponLayout = (LinearLayout) findViewById(R.id.preferential);
            mBtnReceive = (Button) findViewById(R.id.receive);
            mIvDelete = (ImageView) findViewById(R.id.iv_home_delete);
            mImageCycleView = (ImageCycleView) findViewById(R.id.banner);
            imageView_message = (ImageView) findViewById(R.id.image_message_center);
            mImgApproval = (ImageView) findViewById(R.id.image_approval);
            mImgCldata = (ImageView) findViewById(R.id.image_cldata);
            mImgWipe = (ImageView) findViewById(R.id.image_wipe);
            imageView_plane_alpha = (ImageView) findViewById(R.id.image_plane_anim_alpha);
            imageView_inter_alpha = (ImageView) findViewById(R.id.image_inter_anim_alpha);
            imageView_hotel_alpha = (ImageView) findViewById(R.id.image_hotel_anim_alpha);
            imageView_car_alpha = (ImageView) findViewById(R.id.image_car_anim_alpha);
            imageView_train_alpha = (ImageView) findViewById(R.id.image_train_anim_alpha);
            mRoundAngleImageView = (RoundAngleImageView) findViewById(R.id.riv_layout_main_anim_new_menu);
            mRlTravel = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_travel);
            mRlSignment = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_signment);
            mRlYouLun = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_youlun);
            mRlMeeting = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
            mRlPlaneService = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_plane_service);
            mRlFuliShop = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_fuli_shop);
            rel_slider = (RelativeLayout) findViewById(R.id.rel_slider);
            rel_plane = (RelativeLayout) findViewById(R.id.rel_plane);
            rel_train = (RelativeLayout) findViewById(R.id.rel_train);
            rel_hotel = (RelativeLayout) findViewById(R.id.rel_hotel);
            rel_car = (RelativeLayout) findViewById(R.id.rel_car);
            rel_inter = (RelativeLayout) findViewById(R.id.rel_inter);
            rel_approval = (RelativeLayout) findViewById(R.id.rel_approval);
            rel_wipe = (RelativeLayout) findViewById(R.id.rel_wipe);
            rel_data = (RelativeLayout) findViewById(R.id.rel_data);
            rel_right = (LinearLayout) findViewById(R.id.rel_right);
            dragView = (DragView) findViewById(R.id.drag_view);
            // 协议弹窗
            alertUserProtocol();
        } else if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
            go_vue = (LinearLayout) findViewById(R.id.go_vue);
            imageView_message = (ImageView) findViewById(R.id.image_message_center);
            mImageCycleView = (ImageCycleView) findViewById(R.id.banner);
            mRlTravel = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_travel);
            mRlSignment = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_signment);
            mRlYouLun = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_youlun);
            mRlMeeting = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_meeting);
            mRlPlaneService = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_plane_service);
            mRlDataShop = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_data_shop);
            rel_plane = (RelativeLayout) findViewById(R.id.rel_plane);

            ll_visa = (LinearLayout) findViewById(R.id.ll_visa);
            ll_airport_service = (LinearLayout) findViewById(R.id.ll_airport_service);
            ll_meeting = (LinearLayout) findViewById(R.id.ll_meeting);
            mRlFuliShop = (RelativeLayout) findViewById(R.id.rl_layout_main_anim_new_menu_fuli_shop);
            mRlFood = (RelativeLayout) findViewById(R.id.rl_food);
            rel_train = (RelativeLayout) findViewById(R.id.rel_train);
            rel_hotel = (RelativeLayout) findViewById(R.id.rel_hotel);
            rel_car = (RelativeLayout) findViewById(R.id.rel_car);
            rel_inter = (RelativeLayout) findViewById(R.id.rel_inter);
            rel_approval = (RelativeLayout) findViewById(R.id.rel_approval);
            rel_wipe = (RelativeLayout) findViewById(R.id.rel_wipe);
            // 协议弹窗
            alertUserProtocol();
        } else if (ConfigTag.mAppType == 4) {
            rel_plane = (RelativeLayout) findViewById(R.id.rel_plane);
            rel_train = (RelativeLayout) findViewById(R.id.rel_train);
            rel_hotel = (RelativeLayout) findViewById(R.id.rel_hotel);
            rel_car = (RelativeLayout) findViewById(R.id.rel_car);
            rel_approval = (RelativeLayout) findViewById(R.id.rel_approval);
            rel_wipe = (RelativeLayout) findViewById(R.id.rel_wipe);
            rel_data = (RelativeLayout) findViewById(R.id.rel_data);
        } else if (ConfigTag.mAppType == 18) {

        }

        if (rel_manage != null) {
            rel_manage.setOnClickListener(this);
        }
        if (rel_mine != null) {
            rel_mine.setOnClickListener(this);
        }
        if (imageView_record != null) {
            imageView_record.setOnClickListener(this);
        }
        // Download-complete receiver; onDestroy unregisters it together with the home-key
        // receiver.
        registBroadcast();
        // 监听Home键
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));


    }

    /**
     * Builds the four type-18 fragments in bottom bar order and shows position 0. Home, journey
     * and mine each get a PresenterListener that makes their presenter with this activity as the
     * context and returns the fragment itself as the view; the customer fragment gets none.
     */
    private void initFragment() {
        HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragment.setListener(new BaseFragment.PresenterListener<MainContract.MainViewInter, MainContract.MainPresenterInter>() {

            @Override
            public MainContract.MainPresenterInter initPresenter() {
                return new MainPresenter(HMMainActivity.this);
            }

            @Override
            public MainContract.MainViewInter initView() {
                return homeFragment;
            }
        });
        mFragmentList.add(homeFragment);

        JourneyFragment journeyFragment = JourneyFragment.newInstance();
        journeyFragment.setListener(new BaseFragment.PresenterListener<JourneyContract.JourneyViewInter, JourneyContract.JourneyPresenterInter>() {
            @Override
            public JourneyContract.JourneyPresenterInter initPresenter() {
                return new JourneyPresenter(HMMainActivity.this);
            }

            @Override
            public JourneyContract.JourneyViewInter initView() {
                return journeyFragment;
            }
        });
        mFragmentList.add(journeyFragment);


        CustomerFragment customerFragment = CustomerFragment.newInstance();
        mFragmentList.add(customerFragment);

        MineFragment mineFragment = MineFragment.newInstance();
        mineFragment.setListener(new BaseFragment.PresenterListener<TravelContract.MineViewInter, TravelContract.MinePresenterInter>() {
            @Override
            public TravelContract.MinePresenterInter initPresenter() {
                return new MinePresenter(HMMainActivity.this);
            }

            @Override
            public TravelContract.MineViewInter initView() {
                return mineFragment;
            }
        });
        mFragmentList.add(mineFragment);


        changeFragment(0);
    }

    /**
     * Uses replace, so fl_content holds one fragment at a time. commitAllowingStateLoss lets the
     * switch run even after the state is saved, though the transaction can then be lost on
     * restore. position must be 0 to 3, or get throws IndexOutOfBoundsException.
     */
    private void changeFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, mFragmentList.get(position));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Attaches click handlers for each app type. Type 2 and type 4 set listeners without null
     * checks, so their layouts must contain every view bound for them in init. Type 18 binds the
     * bottom bar and fragments here instead.
     */
    @Override
    protected void initEvent() {
        if (ConfigTag.mAppType == 1) {// 政务
            if (imageView_message != null) {
                imageView_message.setOnClickListener(this);
            }
            // Not null-checked, so the type-1 layout must contain image_message.
            online_message.setOnClickListener(this);

        } else if (ConfigTag.mAppType == 2) {
            rel_plane.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_inter.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
            rel_data.setOnClickListener(this);
            if (imageView_message != null) {
                imageView_message.setOnClickListener(this);
            }
            mRlTravel.setOnClickListener(this);
            mRlSignment.setOnClickListener(this);
            mRlYouLun.setOnClickListener(this);
            mRlMeeting.setOnClickListener(this);
            mRlPlaneService.setOnClickListener(this);
            mRlFuliShop.setOnClickListener(this);
            mBtnReceive.setOnClickListener(this);
            // Hides the coupon panel directly, without going through the presenter.
            mIvDelete.setOnClickListener((v) -> {
                mLLCouponLayout.setVisibility(View.GONE);
            });

            // The floating drag view opens the online customer service page in a web activity.
            dragView.setOnDragViewClickListener(() -> {
                //创建Intent对象
                Intent intent = new Intent(this, VueRouteViewActivity.class);
                //在Intent对象当中添加一个键值对
                intent.putExtra("startUrl", URLConfig.onLineCustomerUrl);
                //开启Activity
                startActivity(intent);
            });

        } else if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
            mRlTravel.setOnClickListener(this);
            if (mRlSignment != null) {
                mRlSignment.setOnClickListener(this);
            }

            if (mRlYouLun != null) {
                mRlYouLun.setOnClickListener(this);
            }
            if (mRlMeeting != null) {
                mRlMeeting.setOnClickListener(this);
            }
            if (mRlPlaneService != null) {
                mRlPlaneService.setOnClickListener(this);
            }
            if (mRlDataShop != null) {
                mRlDataShop.setOnClickListener(this);
            }
            if (imageView_message != null) {
                imageView_message.setOnClickListener(this);
            }
            if (mRlFuliShop != null) {
                mRlFuliShop.setOnClickListener(this);
            }
            if (mRlFood != null) {
                mRlFood.setOnClickListener(this);
            }

            if (ll_visa != null) {
                ll_visa.setOnClickListener(this);
            }
            if (ll_airport_service != null) {
                ll_airport_service.setOnClickListener(this);
            }
            if (ll_meeting != null) {
                ll_meeting.setOnClickListener(this);
            }

            rel_plane.setOnClickListener(this);
            rel_inter.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
        } else if (ConfigTag.mAppType == 4) {
            rel_plane.setOnClickListener(this);
            rel_train.setOnClickListener(this);
            rel_hotel.setOnClickListener(this);
            rel_car.setOnClickListener(this);
            rel_approval.setOnClickListener(this);
            rel_wipe.setOnClickListener(this);
            rel_data.setOnClickListener(this);
        } else if (ConfigTag.mAppType == 18) {
            mFlContent = (FrameLayout) findViewById(R.id.fl_content);
            mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bbl);

            // Marks tab 0 selected before the fragments load, so the bar matches the
            // changeFragment(0) done in initFragment.
            mBottomBarLayout.getBottomItem(0).refreshTab(true);
            initFragment();
            // Positions 1, 2 and 3 open web pages in a new activity, and the embedded fragment
            // stays as it was; only position 0 reaches changeFragment. Tapping position 2, for
            // example, starts VueRouteViewPlaneActivity with CUSTOMER_SERVICE and the title 客服.
            mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
                if (currentPosition == 1) {
                    Intent mIntentPlane = new Intent(this, VueRouteViewPlaneActivity.class);
                    mIntentPlane.putExtra("startUrl", URLConfig.MY_TRAVEL_URL);
                    mIntentPlane.putExtra("enterTitle", "差旅行程");
                    startActivity(mIntentPlane);
                    jumpAnim();
                } else if (currentPosition == 3) {
                    Intent mIntentPlane = new Intent(this, VueRouteViewPlaneActivity.class);
                    mIntentPlane.putExtra("startUrl", URLConfig.MY_URL);
                    mIntentPlane.putExtra("enterTitle", "我的");
                    startActivity(mIntentPlane);
                    jumpAnim();
                } else if (currentPosition == 2) {
                    Intent mIntentPlane = new Intent(this, VueRouteViewPlaneActivity.class);
                    mIntentPlane.putExtra("startUrl", URLConfig.CUSTOMER_SERVICE);
                    mIntentPlane.putExtra("enterTitle", "客服");
                    startActivity(mIntentPlane);
                    jumpAnim();
                } else {
                    changeFragment(currentPosition);
                }

            });


            // 协议弹窗
            alertUserProtocol();
        }
    }


    /**
     * Loads login state from SPUtils and the device info used by login requests. With a stored
     * model it caches ids, sets the push alias, starts the web socket, may prompt about
     * notifications and creates the WebView that loadH5Page uses later. Without a model it
     * finishes and opens LoginActivity.
     */
    @Override
    protected void initData() {
        mIsLogin = (boolean) SPUtils.get(HMMainActivity.this, "isLogin", false);
        mLoginModel = (LoginModel) SPUtils.getModel(HMMainActivity.this);
        mLoginJson = GetDeviceIdUtil.getPhoneInfoParams(HMMainActivity.this, "");
        if (mLoginModel != null) {
            Log.e("tagMain---", mLoginModel.getHxz_no());
            mUserId = mLoginModel.getId();
            mUserName = mLoginModel.getUsername();
            mUserCode = mLoginModel.getUser_code();
            setAlias();
            WsManager.getInstance().init(HMMainActivity.this, mUserName, mIsLogin);
            if (LoginUtils.getSysCurTime(HMMainActivity.this, mLoginModel.getId(), mLoginModel.getUser_code()) > 259200000L) {
                openNotificationCheck();
            }
            // Made in code and not attached to any layout here; thirdForwardLogin passes it to
            // LoginUtils.loadH5Page.
            webView = new WebView(HMMainActivity.this);
        } else {
            // finish only schedules the close, so the LoginActivity start below still runs.
            finish();
            Intent mIntent = new Intent(HMMainActivity.this, LoginActivity.class);
            startActivity(mIntent);
        }

    }

    // 政务使用
    private void initGrideView() {
        // Type-1 grid. Each call starts a new arrayList with four drawables and a new ImageAdapter
        // given the screen size and the shared Grid_img list, so calling it again after setImgSkin
        // swaps in a fresh adapter.
        arrayList = new ArrayList<GrideModel>();
        this.changeMainGridIcon(R.drawable.flight_icon, R.drawable.hotel_icon, R.drawable.train_icon, R.drawable.car_icon);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();//宽
        int height = wm.getDefaultDisplay().getHeight();//高
        this.imageAdapter = new ImageAdapter(HMMainActivity.this, this.arrayList, width, height, Grid_img);
        this.gridview.setAdapter(this.imageAdapter);
        this.gridview.setOnItemClickListener(this);
    }

    // 政务跳转学习页面
    public void go_learning(View view) {
        // Has the public (View) signature that a layout onClick attribute needs; it opens the
        // learning page and hides the learning prompt.
        Intent intent = new Intent(HMMainActivity.this, VueRouteViewActivity.class);
        intent.putExtra("startUrl", URLConfig.goLearningUrl);
        startActivity(intent);
        if (go_vue != null) {
            go_vue.setVisibility(View.GONE);
        }
    }

    // 政务学习页面点击
    public void exit_btn(View view) {
        // Only the go_learning_exit view hides the prompt; other views passed here do nothing.
        if (view.getId() == R.id.go_learning_exit) {
            if (go_vue != null) {
                go_vue.setVisibility(View.GONE);
            }
        }
    }

    private void alertUserProtocol() {
        // Shows the protocol dialog once per installation. The flag is saved right after show, not
        // when the user accepts, so closing the dialog still counts as seen.
        int isUserProtocol = (int) SPUtils.get(HMMainActivity.this, "isUserProtocol", 0);
        if (isUserProtocol == 0) {
            Dialog mDialog = new UserProtocolDialog(HMMainActivity.this);
            mDialog.show();
            SPUtils.put(HMMainActivity.this, "isUserProtocol", 1);
        }
    }

    // 政务学习页面 首次登录
    private void goStudy() {
        // Same once-only pattern under the "first" key; the prompt is shown by making go_vue
        // visible, so types without go_vue only save the flag.
        int first = (int) SPUtils.get(HMMainActivity.this, "first", 0);
        if (first == 0) {
            if (go_vue != null) {
                go_vue.setVisibility(View.VISIBLE);
            }
            SPUtils.put(HMMainActivity.this, "first", 1);
        }
    }

    /**
     * Runs on the posting thread; type 3 never shows the study prompt.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showGoStudyPage(InitSwitchEvent.showGoStudyPage mShowGoStudyPage) {
        if (ConfigTag.mAppType != 3) {
            goStudy();
        }
    }

    // 政务使用
    private void changeMainGridIcon(int d1, int d2, int d3, int d4) {
        // Adding order fixes the indexes 0 to 3 that setImage uses to find each grid item.
        GrideModel gridItem1 = new GrideModel();
        gridItem1.setId(d1);

        GrideModel gridItem2 = new GrideModel();
        gridItem2.setId(d2);

        GrideModel gridItem3 = new GrideModel();
        gridItem3.setId(d3);

        GrideModel gridItem4 = new GrideModel();
        gridItem4.setId(d4);


        this.arrayList.add(gridItem1);
        this.arrayList.add(gridItem2);
        this.arrayList.add(gridItem3);
        this.arrayList.add(gridItem4);
    }

    /**
     * Supplies the factory BasePresenterLoader calls to create the MainPresenter bound to this
     * activity.
     */
    @Override
    public Loader<MainContract.MainPresenterInter> onCreateLoader(int id, Bundle args) {
        return new BasePresenterLoader<MainContract.MainPresenterInter>(this, () -> {
            return new MainPresenter(HMMainActivity.this);
        });
    }

    /**
     * Android delivers empty arrays when a permission request is interrupted; those results are
     * not forwarded and go straight to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length > 0) {
            presenter.permissionCallBack(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Every click is routed by view id to the presenter, which decides what to open.
     */
    @Override
    public void onClick(View v) {
        presenter.onClick(v.getId());
    }

    /**
     * The type argument does not affect the result. Images load through ImageLoader, and a click
     * looks up the item in infoList by position. Empty URLs are ignored. A URL containing
     * "doubleEleven/index" gets app query parameters appended, for example .../doubleEleven/index
     * becomes .../doubleEleven/index?isApp=true&source=ANDROID&clickType=BANNER, and no share
     * extras are sent. Any other URL opens with icon, title, content, ad flag and sharing on.
     */
    @Override
    public void setBannerViews(int type, final List<HMAdviceInfo> infoList) {
        if (mImageCycleView != null) {
            mImageCycleView.setImageResources(infoList, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }

                @Override
                public void onImageClick(HMAdviceInfo info, int position, View imageView) {
                    String mUrl = infoList.get(position).getUrl();
                    if (!TextUtils.isEmpty(mUrl)) {
                        if (mUrl.contains("doubleEleven/index")) {
                            //创建Intent对象
                            Intent intent = new Intent(HMMainActivity.this, VueRouteViewActivity.class);
                            //在Intent对象当中添加一个键值对
                            String appUrl = mUrl + "?isApp=true&source=ANDROID&clickType=BANNER";
                            intent.putExtra("startUrl", appUrl);
                            //开启Activity
                            startActivity(intent);
                        } else {
                            //创建Intent对象
                            Intent intent = new Intent(HMMainActivity.this, VueRouteViewActivity.class);
                            //在Intent对象当中添加一个键值对
                            intent.putExtra("startUrl", mUrl);
                            intent.putExtra("iconUrl", infoList.get(position).getIconUrl());
                            intent.putExtra("page", infoList.get(position).getTitleName());
                            intent.putExtra("content", infoList.get(position).getContent());
                            intent.putExtra("isAdFlag", infoList.get(position).isAdFlag());
                            intent.putExtra("isOpenShare", true);
                            startActivity(intent);
                        }

                    }
                }
            });
        }
    }

    // 换肤换图
    @Override
    public void setImgSkin(String filePath) {
        // Reads skin images from files in the filePath directory. decodeFile and createFromPath
        // return null for a missing or unreadable file, so that view's image or background is
        // cleared instead of kept. Type 1 also refills the grid; type 2 updates its icons and the
        // skin background; other types do nothing.
        if (ConfigTag.mAppType == 1) {
            Bitmap imgApproval = BitmapFactory.decodeFile(filePath + "/approval_name.png");
            Bitmap imgCldata = BitmapFactory.decodeFile(filePath + "/cldata_name.png");
            Bitmap imgPur = BitmapFactory.decodeFile(filePath + "/purchase_name.png");
            Bitmap imgWipe = BitmapFactory.decodeFile(filePath + "/wipe_name.png");
            Bitmap img_manage = BitmapFactory.decodeFile(filePath + "/image_manage.png");
            Bitmap img_mine = BitmapFactory.decodeFile(filePath + "/image_mine.png");
            Bitmap img_record = BitmapFactory.decodeFile(filePath + "/image_record.png");
            Drawable drawable_b = Drawable.createFromPath(filePath + "/" + "linear_bottom.png");
            Drawable drawable = Drawable.createFromPath(filePath + "/main_back.png");

            l_main.setBackground(drawable);
            image_manage.setImageBitmap(img_manage);
            image_mine.setImageBitmap(img_mine);
            imageView_record.setImageBitmap(img_record);
            linear_bottom.setBackground(drawable_b);

            // Order here must match setImage's index mapping: approval, purchase, wipe, cldata.
            this.Grid_img.add(imgApproval);
            this.Grid_img.add(imgPur);
            this.Grid_img.add(imgWipe);
            this.Grid_img.add(imgCldata);
            // Rebuilds the grid so the new adapter receives the bitmaps just added.
            this.initGrideView();
        } else if (ConfigTag.mAppType == 2) {
            Bitmap imgApproval = BitmapFactory.decodeFile(filePath + "/approval_name.png");
            Bitmap imgCldata = BitmapFactory.decodeFile(filePath + "/cldata_name.png");
            Bitmap imgWipe = BitmapFactory.decodeFile(filePath + "/wipe_name.png");
            Bitmap imgPlane = BitmapFactory.decodeFile(filePath + "/plane_anim.png");
            Bitmap imgHotel = BitmapFactory.decodeFile(filePath + "/hotel_anim.png");
            Bitmap imgTrain = BitmapFactory.decodeFile(filePath + "/train_anim.png");
            Bitmap imgInter = BitmapFactory.decodeFile(filePath + "/interplane_anim.png");
            Bitmap imgCar = BitmapFactory.decodeFile(filePath + "/car_anim.png");
            Bitmap imgSkin = BitmapFactory.decodeFile(filePath + "/bg_change_skin.png");

            mImgApproval.setImageBitmap(imgApproval);
            mImgCldata.setImageBitmap(imgCldata);
            mImgWipe.setImageBitmap(imgWipe);
            imageView_plane_alpha.setImageBitmap(imgPlane);
            imageView_hotel_alpha.setImageBitmap(imgHotel);
            imageView_train_alpha.setImageBitmap(imgTrain);
            imageView_inter_alpha.setImageBitmap(imgInter);
            imageView_car_alpha.setImageBitmap(imgCar);
            mRoundAngleImageView.setImageBitmap(imgSkin);
        }
    }

    // 通用换图
    @Override
    public void setImage(ADBean info) {
        // Picks a target by the image key. Fixed views load through the presenter with a bundled
        // fallback drawable. Grid keys update the matching GrideModel's URL and refresh the
        // adapter, and a null or "null" URL is stored as "" . Unknown keys change nothing.
        if (info.getKey().equals("image_record")) {
            presenter.glideImageWithUrl(R.drawable.record, info.getImgUrl(), imageView_record);
        } else if (info.getKey().equals("image_manage")) {
            presenter.glideImageWithUrl(R.drawable.image_manage, info.getImgUrl(), image_manage);
        } else if (info.getKey().equals("image_mine")) {
            presenter.glideImageWithUrl(R.drawable.ob_image_mine, info.getImgUrl(), image_mine);
        } else if (info.getKey().equals("main_back")) {
            presenter.glideImageWithUrl(R.drawable.main_back, info.getImgUrl(), main_back);
        } else if (info.getKey().equals("linear_bottom")) {
            presenter.glideImageWithUrl(R.drawable.linear_bottom, info.getImgUrl(), img_bottom);
        } else {
            GrideModel model = null;
            if (info.getKey().equals("approval_name")) {
                model = arrayList.get(0);
            } else if (info.getKey().equals("purchase_name")) {
                model = arrayList.get(1);
            } else if (info.getKey().equals("wipe_name")) {
                model = arrayList.get(2);
            } else if (info.getKey().equals("cldata_name")) {
                model = arrayList.get(3);
            }
            if (model != null) {
                if (info.getImgUrl() == null || "null".equals(info.getImgUrl())) {
                    model.setImgURL("");
                } else {
                    model.setImgURL(info.getImgUrl());
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Three chained horizontal legs, in pixels: out by screenWidth/2 - width after the start
     * delay, back to 0, then an overshoot to half the distance. fillAfter keeps each leg's end
     * position until the next starts. With screenWidth 1080 and width 200 the view moves right
     * 340, returns, then settles at 170.
     */
    private void transferPlane(View planeView, int screenWidth, int width) {
        final int minus_start = screenWidth / 2 - width;
        Animation mAnimation = new TranslateAnimation(0.0F, minus_start, 0.0F, 0.0F);
        mAnimation.setDuration(first_duration);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(delay);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation mAnimationBack = new TranslateAnimation(minus_start, 0.0F,
                        0.0F, 0.0F);
                mAnimationBack.setDuration(duration);
                mAnimationBack.setFillAfter(true);
                mAnimationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Integer division truncates: a distance of 341 gives 170.
                        Animation mAnimationOvershoot = new TranslateAnimation(0.0F, minus_start / 2, 0.0F, 0.0F);
                        mAnimationOvershoot.setDuration(200);
                        mAnimationOvershoot.setFillAfter(true);
                        mAnimationOvershoot.setInterpolator(new OvershootInterpolator());
                        planeView.startAnimation(mAnimationOvershoot);

                    }
                });
                planeView.startAnimation(mAnimationBack);

            }
        });
        planeView.startAnimation(mAnimation);
    }

    /**
     * Same three legs as transferPlane, with a quarter-screen distance and negated to move left.
     * With 1080 and 200 it moves left 70, returns, then settles 35 to the left.
     */
    private void transferInter(View interView, int screenWidth, int width) {
        final int minus_start = screenWidth / 4 - width;
        Animation mAnimation = new TranslateAnimation(0.0F, -minus_start, 0.0F, 0.0F);
        mAnimation.setDuration(first_duration);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(delay);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation mAnimationBack = new TranslateAnimation(-minus_start, 0.0F,
                        0.0F, 0.0F);
                mAnimationBack.setDuration(duration);
                mAnimationBack.setFillAfter(true);
                mAnimationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation mAnimationOvershoot = new TranslateAnimation(0.0F, -minus_start / 2, 0.0F, 0.0F);
                        mAnimationOvershoot.setDuration(200);
                        mAnimationOvershoot.setFillAfter(true);
                        mAnimationOvershoot.setInterpolator(new OvershootInterpolator());
                        interView.startAnimation(mAnimationOvershoot);

                    }
                });
                interView.startAnimation(mAnimationBack);

            }
        });
        interView.startAnimation(mAnimation);
    }

    /**
     * Vertical version of the three legs: the Y delta is screenWidth - width, positive meaning
     * downward. With 1080 and 200 it drops 880, returns, then settles 440 down.
     */
    private void transferHotel(View hotelView, int screenWidth, int width) {
        final int minus_start = screenWidth - width;
        Animation mAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0f, minus_start);
        mAnimation.setDuration(first_duration);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(delay);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation mAnimationBack = new TranslateAnimation(0.0F, 0.0F,
                        minus_start, 0.0F);
                mAnimationBack.setDuration(duration);
                mAnimationBack.setFillAfter(true);
                mAnimationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation mAnimationOvershoot = new TranslateAnimation(0.0f, 0.0F, 0.0F, minus_start / 2);
                        mAnimationOvershoot.setDuration(200);
                        mAnimationOvershoot.setInterpolator(new OvershootInterpolator());
                        mAnimationOvershoot.setFillAfter(true);
                        hotelView.startAnimation(mAnimationOvershoot);

                    }
                });
                hotelView.startAnimation(mAnimationBack);

            }
        });
        hotelView.startAnimation(mAnimation);
    }

    /**
     * Like transferInter but moving right: with 1080 and 200 it goes 70 right, returns, then
     * settles at 35.
     */
    private void transferTrain(View trainView, int screenWidth, int width) {
        final int minus_start = screenWidth / 4 - width;
        Animation mAnimation = new TranslateAnimation(0.0F, minus_start, 0.0F, 0.0F);
        mAnimation.setDuration(first_duration);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(delay);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation mAnimationBack = new TranslateAnimation(minus_start, 0.0F,
                        0.0F, 0.0F);
                mAnimationBack.setDuration(duration);
                mAnimationBack.setFillAfter(true);
                mAnimationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation mAnimationOvershoot = new TranslateAnimation(0.0F, minus_start / 2, 0.0F, 0.0F);
                        mAnimationOvershoot.setDuration(200);
                        mAnimationOvershoot.setFillAfter(true);
                        mAnimationOvershoot.setInterpolator(new OvershootInterpolator());
                        trainView.startAnimation(mAnimationOvershoot);

                    }
                });
                trainView.startAnimation(mAnimationBack);

            }
        });
        trainView.startAnimation(mAnimation);
    }

    /**
     * Mirror of transferHotel moving upward: with 1080 and 200 it rises 880, returns, then settles
     * 440 up.
     */
    private void transferCar(View CarView, int screenWidth, int width) {
        final int minus_start = screenWidth - width;
        Animation mAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0f, -minus_start);
        mAnimation.setDuration(first_duration);
        mAnimation.setFillAfter(true);
        mAnimation.setStartOffset(delay);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation mAnimationBack = new TranslateAnimation(0.0F, 0.0F,
                        -minus_start, 0.0F);
                mAnimationBack.setDuration(duration);
                mAnimationBack.setFillAfter(true);
                mAnimationBack.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation mAnimationOvershoot = new TranslateAnimation(0.0f, 0.0F, 0.0F, -minus_start / 2);
                        mAnimationOvershoot.setDuration(200);
                        mAnimationOvershoot.setFillAfter(true);
                        mAnimationOvershoot.setInterpolator(new OvershootInterpolator());
                        CarView.startAnimation(mAnimationOvershoot);

                    }
                });
                CarView.startAnimation(mAnimationBack);

            }
        });
        CarView.startAnimation(mAnimation);
    }

    /**
     * Two back presses within 2000 ms exit the app. The first shows a toast and returns false so
     * the press is consumed; the second finishes every activity, disconnects the socket and falls
     * through to super. A key other than back goes straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(HMMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                //利用handler延迟发送更改状态信息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                return false;
            } else {
                AppManager.finishAllActivity();
                WsManager.getInstance().disconnect();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The base class handles cancel first, then the presenter's own cancel runs.
     */
    @Override
    public void onCancel() {
        super.onCancel();
        presenter.Cancle();
    }

    /**
     * overridePendingTransition only takes effect right after startActivity or finish, so callers
     * invoke this straight after starting a page.
     */
    @Override
    public void jumpAnim() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * The message icon exists only in some layouts, so both badge updates do nothing when it is
     * null.
     */
    @Override
    public void updateMessageRedSuccessDrawable() {
        if (imageView_message != null) {
            imageView_message.setBackgroundResource(R.drawable.icon_message_red);
        }
    }

    @Override
    public void updateMessageRedFailDrawable() {
        if (imageView_message != null) {
            imageView_message.setBackgroundResource(R.drawable.icon_message);
        }
    }

    /**
     * No-op: this screen shows nothing for these contract callbacks.
     */
    @Override
    public void updateMessageDrawable(boolean isRed) {
    }

    @Override
    public void showOnWaitApprovalNum(int count) {

    }

    @Override
    public void showPopWindow(final String msg) {

    }

    /**
     * Coupon panel exists only in the type-2 layout.
     */
    @Override
    public void hidecouponAlert() {
        if (mLLCouponLayout != null) {
            mLLCouponLayout.setVisibility(View.GONE);
        }
    }


    // 动态密码提醒
    @Override
    public void setUpdatePwdTips(String msg) {
        // Only the reply "0" shows the password rule dialog; the username is passed for both name
        // arguments.
        if ("0".equals(msg)) {
            mMatchesPwdRuleDialog = new MatchesPwdRuleDialog(HMMainActivity.this, mLoginModel.getUsername(), mLoginModel.getUsername());
            mMatchesPwdRuleDialog.show();
        }
    }

    // 优惠券
    @Override
    public void couponInfoData(String code, List couponList) {
        // SimpleAdapter maps four keys of each list entry to the item text views, so couponList
        // must hold maps with those keys. Code "0" switches the list to wrap-content height;
        // otherwise it keeps its layout height. The panel is shown whatever the code.
        SimpleAdapter mAdapter = new SimpleAdapter(
                HMMainActivity.this,
                couponList,
                R.layout.baiseguanbi_list_item,
                new String[]{"limitmoney", "deductionrule", "cardname", "limittime"},
                new int[]{R.id.limitmoney, R.id.deductionrule, R.id.cardname, R.id.limittime}
        );
        if (code.equals("0")) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCouponListView.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mCouponListView.setLayoutParams(lp);
        }
        mCouponListView.setAdapter(mAdapter);
        if (mLLCouponLayout != null) {
            mLLCouponLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid item clicks from type 1 go straight to the presenter.
        presenter.onItemClick(parent, view, position, id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 installs the APK at the fixed saveFileName path. The install-permission
        // request retries installApp with the stored DOWNLOAD_ID, but only when the user comes
        // back with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                File downloadFile = new File(saveFileName);
                if (downloadFile != null) {
                    installApk(downloadFile);
                }
                break;
            case UpdateUtil.REQUEST_INSTALL_PERMISSION:
                if (resultCode == RESULT_OK) {
                    UpdateUtil.installApp(this, DOWNLOAD_ID);
                }
                break;
        }

    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Both paths are static final and are built once when the class loads, using whatever
     * GetDeviceIdUtil.getSystemVersion returns then.
     */
    private final static String savePath = "/sdcard/updatetApk/";
    private final static String saveFileName = savePath + "PublicTripGroupRelease_v" + GetDeviceIdUtil.getSystemVersion() + ".apk";

    /**
     * The receiver gets this activity as its callback, so a finished DownloadManager download
     * reaches canInstall.
     */
    private void registBroadcast() {
        this.receiver = new UpdateBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(HMMainActivity.this.receiver, filter);

    }

    /**
     * The banner is paused only for types 1, 2 and 3.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        JPushInterface.onPause(this);
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3) {
            mImageCycleView.pushImageCycle();
        }
    }


    /**
     * Undoes the registrations made during setup: EventBus, the download and home-key receivers,
     * the local message receiver and the web socket. It also resets the toForwardFlag preference
     * to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SPUtils.put(this, "toForwardFlag", 0);
        if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 3) {
            mImageCycleView.pushImageCycle();
        }
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        if (mHomeKeyEventReceiver != null) {
            unregisterReceiver(mHomeKeyEventReceiver);
        }
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        WsManager.getInstance().disconnect();
    }


    /**
     * Stores the id before installing, so a later permission-screen result can retry the same
     * download.
     */
    @Override
    public void canInstall(long id) {
        DOWNLOAD_ID = id;
        UpdateUtil.installApp(this, DOWNLOAD_ID);
    }


    /**
     * Same user info refresh the home-key receiver runs, started by an EventBus event instead.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void initSwitchRefresh(InitSwitchEvent.initSwitchRefresh mInitSwitchRefresh) {
        Log.e("tagHome", "home键");
        LoginUtils.updateUserInfo(HMMainActivity.this, mLoginModel.getUser_code(), mUserId, mUserName);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateUserInfo(InitSwitchEvent.updateUserInfo mUpdateUserInfo) {
        // Also sets the updateWebView preference flag to true for code that reads it.
        presenter.updateUserInfo(mUpdateUserInfo.getmUserName());
        SPUtils.put(this, "updateWebView", true);
    }

    /**
     * Saves the current time first, so the next prompt waits until getSysCurTime again passes the
     * threshold. Below KitKat it does nothing more. If notifications are on it shows a toast;
     * otherwise a dialog offers settings or cancel, and any other action string leaves the dialog
     * open.
     */
    private void openNotificationCheck() {
        // 重置时间
        LoginUtils.saveSysCurTime(HMMainActivity.this, mLoginModel.getId(), mLoginModel.getUser_code(), System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (LoginUtils.isNotificationEnabled(HMMainActivity.this)) {
                ToaskUtils.showToast("通知权限已开启");
            } else {
                checkPerssionDialog = new HMCommonDialog(HMMainActivity.this, (view, dialog, action) -> {
                    if ("setting".equals(action)) {
                        LoginUtils.toSetting(HMMainActivity.this);
                        dialog.dismiss();
                    } else if ("cancel".equals(action)) {
                        dialog.dismiss();
                    }
                });
                checkPerssionDialog.showOpenPerssionSetting();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToThirdSecondLogin(InitSwitchEvent.ToThirdSecondLogin event) {
        // Second step after a 201 reply: with secondFlag already 1, the chosen name and uuid go
        // out as account and passwordkey.
        mUserCode = event.getmUserName();
        thirdForwardLogin("", "", "", "", event.getmUserName(), event.getmUuid());

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateUser(InitSwitchEvent.updateUser event) {
        // Reloads the model from SPUtils instead of the cached fields, so it picks up a model that
        // thirdForwardLogin has just saved.
        LoginModel loginModelStatus = (LoginModel) SPUtils.getModel(HMMainActivity.this);
        LoginUtils.updateUserInfo(this, loginModelStatus.getUser_code(), loginModelStatus.getId(), loginModelStatus.getUsername());
    }

    // 跳转车页面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void carToForwardHome(InitSwitchEvent.carToForwardHome event) {
        // Location is requested just before use, and the coordinates read are whatever App holds
        // at that moment.
        App.startLocation(this);
        CarJumpLogic.isOPen(this, getApplicationContext(), 0, App.mLatitude, App.mLongitude);
    }

    // 跳转酒店界面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void hotelToForwardHome(InitSwitchEvent.hotelToForwardHome event) {
        // The route URLs are read from a new URLConfig instance, not statically; the product extra
        // marks the page type.
        Intent intent = new Intent(getApplicationContext(), VueRouteViewHotelActivity.class);
        intent.putExtra("enterTitle", "酒店");
        URLConfig mUrlConfig = new URLConfig();
        intent.putExtra("startUrl", mUrlConfig.hotelRoutUrl);
        intent.putExtra("product", "hotel");
        startActivity(intent);
    }

    // 跳转国际机票界面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenInterPage(InitSwitchEvent.interToForwardHome event) {
        Intent intent = new Intent(HMMainActivity.this, VueRouteViewInterAirActivity.class);
        intent.putExtra("enterTitle", "国际机票");
        URLConfig mUrlConfig = new URLConfig();
        intent.putExtra("startUrl", mUrlConfig.innerplaneRoutUrl);
        startActivity(intent);
    }

    // 跳转出差行程
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenTravelPage(InitSwitchEvent.travelToForwardHome event) {
        // Opens the travel itinerary H5 page in the general web activity.
        Intent intent = new Intent(HMMainActivity.this, VueRouteViewActivity.class);
        intent.putExtra("startUrl", new URLConfig().travelByH5);
        startActivity(intent);
    }

    private void setAlias() {
        // 调用 Handler 来异步设置别名
        JPushInterface.init(getApplicationContext());
        // Returns early with a toast when user_code is empty or fails ExampleUtil's check;
        // otherwise the alias is set through mHandler.
        JPushInterface.onResume(getApplicationContext());
        if (TextUtils.isEmpty(mLoginModel.getUser_code())) {
            Toast.makeText(HMMainActivity.this, "error_alias_empty", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(mLoginModel.getUser_code())) {
            Toast.makeText(HMMainActivity.this, "error_tag_gs_empty", Toast.LENGTH_SHORT).show();
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mLoginModel.getUser_code()));
    }

    /**
     * Result 0 only logs. Result 6002, which its log treats as a timeout, re-posts the same alias
     * after 60 seconds. Any other code is logged and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("tagAlias123", "Set tag and alias success");
                    break;
                case 6002:
                    Log.i("tagAlias123", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e("tagAlias123", "Failed with errorCode = " + code);
            }
        }

    };

    /**
     * Created on the main thread during construction, so alias requests and delayed retries run
     * there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.e("tagAlias123", "Set alias in handler." + msg.obj);
                    // Passes null tags, so only the alias is set.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.e("tagAlias123", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Opens the domestic flight page with the flight product tag.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenPlanePage(InitSwitchEvent.planeToForwardHome event) {
        Intent intent = new Intent(HMMainActivity.this, VueRouteViewPlaneActivity.class);
        intent.putExtra("enterTitle", "国内机票");
        URLConfig mUrlConfig = new URLConfig();
        intent.putExtra("startUrl", mUrlConfig.planeRoutUrl);
        intent.putExtra("product", "flight");
        startActivity(intent);
    }

    /**
     * Opens the train ticket page.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void paySuccessOpenTrainPage(InitSwitchEvent.trainToForwardHome event) {
        Intent intent = new Intent(HMMainActivity.this, VueRouteViewTrainActivity.class);
        intent.putExtra("enterTitle", "火车票");
        URLConfig mUrlConfig = new URLConfig();
        intent.putExtra("startUrl", mUrlConfig.trainRoutUrl);
        startActivity(intent);
    }

    // 首单弹窗
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showFirstOrderDialogEvent(final InitSwitchEvent.showFirstOrderDialogEvent event) {
        // When the event asks for it, shows the first-order dialog, and after it closes shows a
        // second dialog with the event's image URL. A false flag shows nothing.
        if (event.isShow()) {
            ShowFirstOrderDialog mShowFirstOrderDialog = new ShowFirstOrderDialog(HMMainActivity.this);
            mShowFirstOrderDialog.show(getFragmentManager(), "");
            mShowFirstOrderDialog.setOnDialogDismisListener(new ShowFirstOrderDialog.OnDialogDismisListener() {
                @Override
                public void onDismiss() {
                    MainPageDialog mainPageDialog = new MainPageDialog(HMMainActivity.this, event.getImageUrl());
                    mainPageDialog.show(getFragmentManager(), "");
                }
            });
        }
    }


    // 获取View 的 X Y 位置
    private void getViewPosition(View view) {
        // Computes the usable screen height as display height minus status bar, for example 2340 -
        // 84 = 2256, then only logs the view's on-screen and layout coordinates.
        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels - getStatusBarHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Log.e("tagView1", "view高度：" + mCirclePosition);
        Log.e("tagView1", "x:" + x + "y:" + y);
        Log.e("tagView1", "图片各个角Left：" + view.getLeft() + "Right：" + view.getRight() + "Top：" + view.getTop() + "Bottom：" + view.getBottom());
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the framework has no status_bar_height dimension, and the
        // method then returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * No-op: this screen shows no title, icons or notices from these callbacks.
     */
    @Override
    public void setHomeTitleName(String name) {

    }


    @Override
    public void setIconsViews(List<HMIconsBean.IconBodyBean> iconBodyBeanList, List<HMIconsBean.IconBodyBean> redIconBodyBeanList) {


    }

    @Override
    public void setNoticeViews(NoticeInfoBean beanList) {


    }
}
