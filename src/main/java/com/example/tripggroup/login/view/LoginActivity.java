/*
 * Runs the login screen: it picks a layout from ConfigTag.mAppType, binds only the widgets that
 * layout contains, and sends taps to a LoginPresenter made through a loader. A user can sign in by
 * account and password, by phone number and SMS code, through a gesture screen that returns a
 * saved password, or through a third-party social platform. App type 18 adds an image captcha; its
 * id is kept in a TextView and sent with every login. Results come back through the view-contract
 * callbacks and through EventBus events, which can retry a login with a uuid, start the SMS
 * countdown, or save credentials and open the main screen.
 */
package com.example.tripggroup.login.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ctgbs.travel.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.Base64;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.LoginTag;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.presenter.LoginPresenter;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.util.ImageUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Widgets are looked up per layout, so fields that belong to another layout stay null. Any code
 * that touches them must sit behind the same mAppType checks that init uses.
 */
public class LoginActivity extends BaseActivity<LoginContract.LoginViewInter, LoginContract.LoginPresenterInter> implements LoginContract.LoginViewInter, View.OnClickListener {

    private EditText mEtUsername, mEtPassword;
    private TextView mTvForget;
    private Button mBtnLogin;
    private TextView mUserRegist;
    private ImageView mIvToggle;
    private TextView mTvUserProtol;
    private WebView webView;
    private String message;
    private boolean mIsAlert;
    /**
     * Credentials passed in the launching intent. When both are present they fill the inputs and
     * override the stored account name.
     */
    private String username, password;
    private TextView mTvPromptTitle;
    private ImageView mIvLogo;
    private EditText mEtPhoneNum;
    private EditText mEtVertifyCode;
    private TextView mTvGestureLogin;
    private LoginModel mLoginModel;

    private LinearLayout mLlHotTelPhone;

    /**
     * Gesture data loaded from SPUtils in initData. checkIsShowGestureView splits the total list
     * into the multi-account list or the single-account list for the typed name.
     */
    private String mGestureAccount;
    private List<GestureModel> mGestureModelTotalList;
    private List<GestureModel> mGestureModelMultiList;
    private List<GestureModel> mGestureModelSingleList;
    /**
     * mIsGesture records which list the gesture-login tap should read: the multi-account list when
     * true, the single-account list when false.
     */
    private boolean inputIsShowGesture;
    private boolean mIsGesture;
    private TextView mTvLoginAccount;
    private TextView mTvLoginTitle;
    private RelativeLayout mRlLoginAccountName;
    private TextView mTvMessageVertifySign;
    /**
     * Chosen by the account and SMS tab taps and passed to every presenter.login call.
     * ToSecondLogin also reads it to decide secondVerifyFlag.
     */
    private int distingFlag = 0;//0:账户登录 1:短信验证码登录
    private RelativeLayout mRlThirdLoginLayout;
    private RelativeLayout mRlMessageVertifySign;
    private TextView mTvGetVertifyCode;
    private View mAccounBottomLine;
    private View mPhoneBottomLine;
    private TextView mTvAccountView;
    private TextView mTvPhoneView;
    private RelativeLayout mRlUserAccountView;
    private RelativeLayout mRlPhoneVertifyView;
    private TextView mTvHotTelPhone;
    private View mViewLine;
    AlertDialog mPermissionDialog;
    /**
     * Counts taps on the title. It resets to zero when the third tap opens the maintenance-mode
     * dialog.
     */
    private int mClickCount;
    /**
     * Forwarded to presenter.login. It is set by the changeSecondVertifyStatus event and
     * overwritten in ToSecondLogin: 0 in SMS mode, 1 in account mode.
     */
    private int secondVerifyFlag = 0;
    /**
     * Held in a field so onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    /**
     * Filled by initPermission with the entries of permissions that are not yet granted; it is
     * cleared first on each call.
     */
    List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100;

    private boolean hasPermissionDismiss = true;
    private ImageView mIvProtocolStatus;
    /**
     * Starts unchecked and flips on each tap of the protocol icon. When
     * ConfigTag.isNeedAgreeUserProtocol() is true, login is refused while this is false.
     */
    private boolean isAgreeProtocolStatus = false;

    /**
     * These captcha widgets exist only in the app type 18 layout. tvPicVertifyId stores the id
     * from getPicYzm so it can be read back when logging in.
     */
    private TextView tvPicVertifyId;
    private EditText mEtPicVertifyCode;
    private ImageView ivPicVertify;
    /**
     * Tracks whether the password field shows plain text; iv_toggle flips it.
     */
    private boolean showPwd = false;
    private ImageView ivClearUserName;
    private LinearLayout layPicVertify;

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        // Each app type inflates its own layout. Every type not listed falls back to layout_login,
        // and init must look up views that match the chosen layout.
        if (ConfigTag.mAppType == 3) {
            setContentView(R.layout.activity_clex_login_main);
        } else if (ConfigTag.mAppType == 18) {
            setContentView(R.layout.activity_ctgbs_login_main);
        } else if (ConfigTag.mAppType == 22) {
            setContentView(R.layout.activity_shun_xing_login_main);
        } else if (ConfigTag.mAppType == 33) {
            setContentView(R.layout.activity_yhsl_login_main);
        } else {
            setContentView(R.layout.layout_login);
        }
        // Registers before any event can arrive. onDestroy unregisters, so the @Subscribe methods
        // only run while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        // App type 18 has its own, smaller widget set, handled in the else branch.
        if (ConfigTag.mAppType != 18) {
            // These views exist only in the default layout, so types 3, 22 and 33 leave them null.
            if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 22 && ConfigTag.mAppType != 33) {
                mTvPromptTitle = findViewById(R.id.tv_activity_login_prompt);
                mLlHotTelPhone = findViewById(R.id.ll_layout_login_tel_num);
                mUserRegist = findViewById(R.id.user_register);
                mRlLoginAccountName = findViewById(R.id.rl_login_main_activity_account_sign_username);
                mRlMessageVertifySign = findViewById(R.id.rl_login_main_activity_message_vertify_sign);
                mTvGestureLogin = findViewById(R.id.gesture_login);
                mViewLine = findViewById(R.id.line);
            }
            mTvLoginTitle = findViewById(R.id.title_text_company);
            mTvGetVertifyCode = findViewById(R.id.tv_login_main_activity_getvertifycode);
            mRlUserAccountView = findViewById(R.id.rl_login_main_activity_account_sign);
            mRlPhoneVertifyView = findViewById(R.id.rl_login_main_activity_phone_vertify_sign);
            mIvLogo = findViewById(R.id.iv_layout_login_logo);
            mEtUsername = findViewById(R.id.input_username);
            mEtPassword = findViewById(R.id.input_password);
            mEtPhoneNum = findViewById(R.id.et_login_main_activity_phone);
            mEtVertifyCode = findViewById(R.id.et_login_main_activity_phone_vertify_code);
            mBtnLogin = findViewById(R.id.login_button);
            mTvForget = findViewById(R.id.forget_password);
            mTvLoginAccount = findViewById(R.id.tv_login_main_activity_account_sign);
            mTvMessageVertifySign = findViewById(R.id.tv_login_main_activity_message_vertify_sign);
            mRlThirdLoginLayout = findViewById(R.id.rl_layout_login_thirdlogin);
            mTvUserProtol = findViewById(R.id.tv_login_mian_activity_service_protocol_title);
            mTvHotTelPhone = findViewById(R.id.tv_activity_login_hot_phone);
            // Types 3, 22 and 33 use two text tabs with bottom lines in place of the default
            // layout's tab containers. They also underline the forgot-password and hotline texts.
            if (ConfigTag.mAppType == 3 || ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
                mTvAccountView = findViewById(R.id.tv_login_account);
                mTvPhoneView = findViewById(R.id.tv_login_phone);
                mAccounBottomLine = findViewById(R.id.v_login_account_line);
                mPhoneBottomLine = findViewById(R.id.v_login_phone_line);
                mTvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvForget.getPaint().setAntiAlias(true);
                SpannableString spannableString = new SpannableString(mTvHotTelPhone.getText());
                // One UnderlineSpan covers the hotline text from index 0 to its full length.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_MARK_MARK);
                mTvHotTelPhone.setText(spannableString);
            }
            if (ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
                // Only the type 22 and 33 layouts carry the protocol checkbox outside the type 18
                // branch.
                mIvProtocolStatus = findViewById(R.id.iv_protocol_status);
            }
        } else {
            mEtUsername = findViewById(R.id.input_username);
            mEtPassword = findViewById(R.id.input_password);
            mIvToggle = findViewById(R.id.iv_toggle);
            mBtnLogin = findViewById(R.id.login_button);
            mTvForget = findViewById(R.id.forget_password);
            mUserRegist = findViewById(R.id.user_register);
            mIvProtocolStatus = findViewById(R.id.iv_protocol_status);
            mTvUserProtol = findViewById(R.id.tv_login_mian_activity_service_protocol_title);
            mEtPicVertifyCode = findViewById(R.id.input_tpyzm);
            tvPicVertifyId = findViewById(R.id.tv_tpyzmid);
            layPicVertify = findViewById(R.id.ll_tpyzm);
            ivPicVertify = findViewById(R.id.iv_tpyzm);
            ivClearUserName = findViewById(R.id.iv_clear_name);
            // Replaces the protocol text with a span that can be tapped.
            setPrivacyAction();
        }
    }

    @Override
    protected void initEvent() {
        if (ConfigTag.mAppType != 18) {
            if (ConfigTag.mAppType != 3 && ConfigTag.mAppType != 22 && ConfigTag.mAppType != 33) {
                mUserRegist.setOnClickListener(this);
                mTvGestureLogin.setOnClickListener(this);
                mRlLoginAccountName.setOnClickListener(this);
                mRlMessageVertifySign.setOnClickListener(this);
                // Registration link in the default layout; onClick opens the registration page
                // with the permission type name added.
                findViewById(R.id.tv_login_mian_activity_reg_text_to_btn).setOnClickListener(this);
            } else {
                mTvAccountView.setOnClickListener(this);
                mTvPhoneView.setOnClickListener(this);
            }
            mTvLoginTitle.setOnClickListener(this);
            mTvGetVertifyCode.setOnClickListener(this);
            mRlUserAccountView.setOnClickListener(this);
            mRlPhoneVertifyView.setOnClickListener(this);
            mBtnLogin.setOnClickListener(this);
            mTvForget.setOnClickListener(this);
            mTvUserProtol.setOnClickListener(this);
            mTvHotTelPhone.setOnClickListener(this);
            if (ConfigTag.mAppType == 22 || ConfigTag.mAppType == 33) {
                // Each tap flips the agreement flag and swaps the icon to match, so the icon
                // always shows the current state of isAgreeProtocolStatus.
                mIvProtocolStatus.setOnClickListener(v -> {
                    isAgreeProtocolStatus = !isAgreeProtocolStatus;
                    mIvProtocolStatus.setImageResource(isAgreeProtocolStatus ? R.drawable.login_radio : R.drawable.login_radio_unable);
                });
            }
        } else {
            mBtnLogin.setOnClickListener(this);
            mTvForget.setOnClickListener(this);
            mUserRegist.setOnClickListener(this);
            mIvToggle.setOnClickListener(this);
            mIvProtocolStatus.setOnClickListener(v -> {
                isAgreeProtocolStatus = !isAgreeProtocolStatus;
                mIvProtocolStatus.setImageResource(isAgreeProtocolStatus ? R.drawable.cb_login_sel : R.drawable.cb_login);
            });
            // Tapping the captcha image asks the presenter for a new one, and the result comes
            // back through getPicYzm.
            ivPicVertify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getPicVertify(LoginActivity.this);
                }
            });
            ivClearUserName.setOnClickListener(v -> {
                mEtUsername.setText("");
            });
            // Shows the clear-name icon only while the username field has text, and hides it again
            // after it is cleared.
            mEtUsername.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ivClearUserName.setVisibility(TextUtils.isEmpty(mEtUsername.getText()) ? View.INVISIBLE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 18 fetches a new captcha each time the screen comes back to the foreground, not
        // only on first creation.
        if (ConfigTag.mAppType == 18) {
            presenter.getPicVertify(LoginActivity.this);
        }
    }

    @Override
    protected void initData() {
        // Created for every app type, before any branch, because every presenter.login call here
        // passes this WebView.
        webView = new WebView(this);
        if (ConfigTag.mAppType != 18) {
            mIsAlert = getIntent().getBooleanExtra("isAlert", false);
            message = getIntent().getStringExtra("message");
            username = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");

            // mLoginModel is read from storage here.
            mLoginModel = (LoginModel) SPUtils.getModel(this);
            // When the caller sets isAlert, its message is shown at once in a one-button dialog.
            if (mIsAlert) {
                showOneButton(message);
            }
            String userAccount = (String) SPUtils.get(this, "userAccount", "");
            mGestureAccount = (String) SPUtils.get(this, "gestureAccount", "");

            mGestureModelTotalList = SPUtils.getAllGestureDataList(this);
            Log.e("tagList", "loginmain list:" + mGestureModelTotalList.size());
            // Skips an empty stored account and also the literal text "null", so neither ends up
            // in the username field.
            if (userAccount != null && !"".equals(userAccount) && !"null".equals(userAccount)) {
                mEtUsername.setText(userAccount);
            }
            // Runs after the stored account is applied, so intent credentials win when both exist.
            if (username != null && password != null) {
                mEtUsername.setText(username);
                mEtPassword.setText(password);
            }
        }

        // Per-type branding for the default-layout types. Type 2 also shows the hotline and
        // third-party login and turns on gesture detection.
        if (ConfigTag.mAppType == 1) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用差旅公务行账户登录");
            mLlHotTelPhone.setVisibility(View.GONE);
        } else if (ConfigTag.mAppType == 2) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用差旅天下集团版账户登录");
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
            mLlHotTelPhone.setVisibility(View.VISIBLE);
            // Checks gesture availability for any name already filled in, then keeps checking as
            // the user types.
            checkIsShowGestureView(mEtUsername.getText().toString().trim());
            addUserInputMethod();
        } else if (ConfigTag.mAppType == 3) {
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
        } else if (ConfigTag.mAppType == 4) {
            mIvLogo.setBackgroundResource(R.drawable.login_tg_logo);
            mTvPromptTitle.setHint("请使用差旅天下尊贵版账户登录");
            mRlThirdLoginLayout.setVisibility(View.VISIBLE);
            mLlHotTelPhone.setVisibility(View.GONE);
        }

    }

    /**
     * Adds a watcher that re-runs checkIsShowGestureView on each edit with the trimmed text. Only
     * type 2 installs it, and it relies on mTvGestureLogin and mViewLine, which exist only in the
     * default layout.
     */
    private void addUserInputMethod() {
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkIsShowGestureView(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The gesture entry and its divider line are always shown or hidden together.
     */
    private void isShowGestureLogin(boolean isShowGesture) {
        if (isShowGesture) {
            mTvGestureLogin.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
        } else {
            mTvGestureLogin.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<LoginContract.LoginPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader holds the presenter factory; BaseActivity obtains the presenter through it.
        return new BasePresenterLoader<>(this, () -> new LoginPresenter());
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (ConfigTag.mAppType == 2) {
            Uri uri = Uri.parse("tel:400 000 0001");
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
        if (ConfigTag.mAppType == 3) {
            Uri uri = Uri.parse("tel:400 000 0002");
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    @Override
    public void loginSuccess() {
        // CLEAR_TOP removes activities above an existing main screen, and finish takes the login
        // screen off the back stack.
        Intent toMain = new Intent(this, HMMainActivity.class);
        toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMain);
        finish();
    }

    @Override
    public void loginFail() {
        showToast(getResources().getString(R.string.password_error));
    }

    @Override
    public void loginPicYzm(String vertifyId, String vertifyUrl) {
        // Rebinds the captcha refresh listener and loads the image from the URL. Any load
        // exception is swallowed, so a failed load leaves the old image.
        ivPicVertify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getPicVertify(LoginActivity.this);
            }
        });
        try {
            ImageUtils.loadPathImageNormal(this.getInstance(), vertifyUrl, 0, ivPicVertify);
        } catch (Exception e) {
        }
    }

    @Override
    public void getPicYzm(String vertifyId, String vertifyUrl) {
        // The id is kept in a view so every later login can read it. A data URI is decoded
        // locally; anything else is loaded as a path. For example, "data:image/png;base64,XYZ"
        // splits at ";base64," and index 1 gives "XYZ" to Base64.decode.
        tvPicVertifyId.setText(vertifyId);
        try {
            if (vertifyUrl != null && vertifyUrl.indexOf(";base64,") > -1) {
                String stringData = vertifyUrl.split(";base64,")[1];
                Glide.with(getInstance())
                        .load(Base64.decode(stringData))
                        .apply(new RequestOptions().placeholder(R.drawable.yzm))
                        .into(ivPicVertify);
            } else {
                ImageUtils.loadPathImageNormal(this.getInstance(), vertifyUrl, 0, ivPicVertify);
            }
        } catch (Exception e) {
            System.out.println(".getPicYzm" + e.getMessage());
        }
    }

    @Override
    public void getPicYzmFail(String info) {
        showToast(info);
    }

    @Override
    public void onRefreshPicYzm() {
        // Only the type 18 layout has captcha views, so other types ignore refresh requests.
        if(ConfigTag.mAppType == 18){
            presenter.getPicVertify(LoginActivity.this);
        }
    }

    private void setPrivacyAction() {
        // "已阅读并同意" is 6 characters and the bracketed title is 11. So startIndex is 6 and endIndex
        // is 17, and the span runs from the title's opening bracket to the end of the string.
        SpannableStringBuilder span = new SpannableStringBuilder("已阅读并同意《用户协议及隐私政策》");
        int startIndex = "已阅读并同意《用户协议及隐私政策》".indexOf("《用户协议及隐私政策》");
        int endIndex = startIndex + "《用户协议及隐私政策》".length();
        setUserPolicy(span, startIndex, endIndex, 1);
        // LinkMovementMethod is needed for ClickableSpan to receive taps. The transparent
        // highlight hides the tap flash.
        mTvUserProtol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserProtol.setHighlightColor(getResources().getColor(R.color.transparent));
        mTvUserProtol.setText(span);
    }

    /**
     * Adds two spans over the same range. The ClickableSpan turns the underline off, and the
     * UnderlineSpan subclass overrides updateDrawState without calling super, so it only sets the
     * color. The result is blue text with no underline. Only type 1 opens the protocol screen when
     * tapped.
     */
    public void setUserPolicy(SpannableStringBuilder spannableStringBuilder, int startIndex, int endIndex, int type) {
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View v) {
                if (type == 1) {//协议
                    HMServiceProtocalActivity.opeHMServiceProtocalActivity(LoginActivity.this, "用户协议及隐私政策");
                }
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0096FF"));
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The order matters: hide the keyboard, refuse if agreement is required but not given,
            // save the typed account, then log in.
            case R.id.login_button:
                hideSoftKeyBoard();
                if (ConfigTag.isNeedAgreeUserProtocol() && !isAgreeProtocolStatus) {
                    ToaskUtils.showToast(getString(R.string.user_agreement));
                    return;
                }

                SPUtils.put(this, "userAccount", getContent(mEtUsername));
                // getContent and getContentTv return "" for widgets missing from the current
                // layout. The empty fifth argument is the uuid, which only ToSecondLogin fills in.
                presenter.login(getContent(mEtUsername), getContent(mEtPassword),getContent(mEtPhoneNum), getContent(mEtVertifyCode), "", distingFlag, secondVerifyFlag, webView,getContent(mEtPicVertifyCode),getContentTv(tvPicVertifyId));
                break;
            case R.id.forget_password:
                Intent forgetPassword = new Intent(this, VueRouteViewActivity.class);
                forgetPassword.putExtra("userName", mEtUsername.getText().toString());
                forgetPassword.putExtra("startUrl", new URLConfig().ForgetPwdByH5);
                forgetPassword.putExtra("isCheckPermission", false);
                startActivity(forgetPassword);
                break;
            case R.id.tv_login_mian_activity_service_protocol_title:
                HMServiceProtocalActivity.opeHMServiceProtocalActivity(this, "用户协议及隐私政策");
                break;
            case R.id.user_register:
                Intent registerIntent = new Intent(this, VueRouteViewActivity.class);
                registerIntent.putExtra("startUrl", new URLConfig().UserRegisterByH5);
                startActivity(registerIntent);
                break;
            case R.id.gesture_login:
                Intent gestureActivity = new Intent(this, GestureLoginActivity.class);
                // mIsGesture and both lists are set by checkIsShowGestureView, so this depends on
                // that check having run for the current input.
                if (mIsGesture) {//当为多用户的手势登录时获取最后一次登录的GestureModel
                    gestureActivity.putExtra("userGesture", LoginUtils.getLastMultiGestureModel(this, mGestureModelMultiList));
                } else {//单个用户登陆
                    gestureActivity.putExtra("userGesture", LoginUtils.getCurInputGestureModel(mEtUsername.getText().toString().trim(), mGestureModelSingleList));
                }
                gestureActivity.putExtra("isFirst", false);
                // The gesture screen answers with result code 3, and onActivityResult tests that
                // result code, not the request code.
                startActivityForResult(gestureActivity, 3);
                break;
            case R.id.title_text_company:
                // On the third tap the count resets and the maintenance-mode dialog opens, so taps
                // 3, 6, 9 each open it.
                mClickCount++;
                if (mClickCount >= 3) {
                    mClickCount = 0;
                    alertSwitchDialog();
                }
                break;
            case R.id.rl_login_main_activity_account_sign_username:
                // Account tab in the default layout. Types 1, 2 and 4 highlight it, then gesture
                // visibility is re-checked for the typed name.
                distingFlag = 0;
                mTvMessageVertifySign.setBackgroundResource(0);
                if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                    mTvLoginAccount.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
                }
                checkIsShowGestureView(mEtUsername.getText().toString().trim());
                mRlUserAccountView.setVisibility(View.VISIBLE);
                mRlPhoneVertifyView.setVisibility(View.GONE);
                break;
            case R.id.rl_login_main_activity_message_vertify_sign:
                distingFlag = 1;
                // SMS mode always hides the gesture entry and its divider.
                mTvGestureLogin.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                if (ConfigTag.mAppType == 1 || ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                    mTvMessageVertifySign.setBackgroundResource(R.drawable.shape_phone_login_lightblue_corner);
                }
                mTvLoginAccount.setBackgroundResource(0);
                mRlPhoneVertifyView.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.GONE);
                break;
            case R.id.tv_login_main_activity_getvertifycode:
                // Sends the untrimmed phone text. The countdown does not start here; it starts
                // only when a sendCountDownTimeOperate event arrives.
                presenter.getVertifyCode(this, mEtPhoneNum.getText().toString());
                break;
            case R.id.tv_activity_login_hot_phone:
                // Asks for confirmation before dialing, for types 2 and 3 only.
                if (ConfigTag.mAppType == 2) {
                    showTwoButtonDialog("确定拨打400-000-0001电话吗?", false, null);
                } else if (ConfigTag.mAppType == 3) {
                    showTwoButtonDialog("确定拨打400-000-0002电话吗?", false, null);
                }
                break;
            // Tab handling for the types 3, 22 and 33 layouts. It swaps text colors, bottom lines
            // and the visible input group, and sets distingFlag the same way as the default-layout
            // tabs.
            case R.id.tv_login_account:
                distingFlag = 0;
                mTvAccountView.setTextColor(getResources().getColor(R.color.clex_blue));
                mTvPhoneView.setTextColor(getResources().getColor(R.color.color_666666));
                mPhoneBottomLine.setVisibility(View.GONE);
                mAccounBottomLine.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.VISIBLE);
                mRlPhoneVertifyView.setVisibility(View.GONE);
                break;
            case R.id.tv_login_phone:
                distingFlag = 1;
                mTvAccountView.setTextColor(getResources().getColor(R.color.color_666666));
                mTvPhoneView.setTextColor(getResources().getColor(R.color.clex_blue));
                mPhoneBottomLine.setVisibility(View.VISIBLE);
                mAccounBottomLine.setVisibility(View.GONE);
                mRlPhoneVertifyView.setVisibility(View.VISIBLE);
                mRlUserAccountView.setVisibility(View.GONE);
                break;
            case R.id.tv_login_mian_activity_reg_text_to_btn:
                Intent regClexIntent = new Intent(this, VueRouteViewActivity.class);
                regClexIntent.putExtra("userName", mEtUsername.getText().toString());
                // Appends the permission type name to RegUrl as a type parameter and passes the
                // current username along.
                regClexIntent.putExtra("startUrl", new URLConfig().RegUrl + "&type=" + LoginUtils.getPermissionTypeName());
                startActivity(regClexIntent);
                break;
            case R.id.iv_toggle:
                // Flips between plain and masked password display and updates the eye icon to
                // match.
                if (!showPwd) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvToggle.setImageResource(R.drawable.login_show_password);
                    showPwd = true;
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvToggle.setImageResource(R.drawable.login_hide_password);
                    showPwd = false;
                }
            default:
                break;
        }
    }

    /**
     * Null-safe, trimmed text of an input. Returns "" when the widget is not in the current
     * layout.
     */
    private String getContent(EditText et) {
        if (et != null)
            return et.getText().toString().trim();
        else
            return "";
    }

    private String getContentTv(TextView tv) {
        if (tv != null)
            return tv.getText().toString().trim();
        else
            return "";
    }

    /**
     * If any saved gesture entries share this account name, the multi-account path is used and
     * mIsGesture is true. Otherwise the single-account list is built and checked. Either way the
     * gesture entry is shown or hidden from the result.
     */
    private void checkIsShowGestureView(String account) {
        mGestureModelMultiList = LoginUtils.getMultiAccountList(account, mGestureModelTotalList);
        if (mGestureModelMultiList != null && mGestureModelMultiList.size() > 0) {//是多个相同用户名的手势账户
            mIsGesture = true;//输入的用户名有缓存手势
            inputIsShowGesture = LoginUtils.isInputShowGestureLogin(mGestureModelMultiList);
            isShowGestureLogin(inputIsShowGesture);
        } else {//单个用户登陆
            mIsGesture = false;//false为单用户登录
            mGestureModelSingleList = LoginUtils.getSingleAccountList(account, mGestureModelTotalList);
            inputIsShowGesture = LoginUtils.isInputSingleShowGestureLogin(account, mGestureModelSingleList);
            isShowGestureLogin(inputIsShowGesture);
        }
    }

    private void hideSoftKeyBoard() {
        // 隐藏软键盘
        View view = getCurrentFocus();
        // getCurrentFocus can be null when nothing has focus; then there is no keyboard to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void qqLogin(View view) {
        // Checks that the client app is installed before asking the presenter to authorize;
        // otherwise a toast asks the user to install it.
        if (LoginUtils.isQQClientAvailable(this)) {
            // QQ登录界面部分
            presenter.authThirdLogin(LoginActivity.this, mEtUsername.getText().toString(), SHARE_MEDIA.QQ);
        } else {
            ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
        }

    }

    public void weiXinLogin(View view) {
        // 检测微信是否安装
        if (LoginUtils.isWeixinAvilible(this)) {
            // 微信登录界面部分
            presenter.authThirdLogin(LoginActivity.this, mEtUsername.getText().toString(), SHARE_MEDIA.WEIXIN);
        } else {
            ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
        }
    }

    public void sinaLogin(View view) {
        // 检测微博是否安装
        if (LoginUtils.isWeiboInstalled(this)) {
            // 微博登录界面部分
            presenter.authThirdLogin(LoginActivity.this, mEtUsername.getText().toString(), SHARE_MEDIA.SINA);
        } else {
            ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries a password and account from the gesture screen. The password field
        // is filled first, because the empty-password check reads it back. The captcha is only
        // required when its field exists.
        if (resultCode == 3) {
            mEtPassword.setText(data.getExtras().getString("account_psw"));
            if (data.getExtras().getString("account").equals("")) {
                Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
                return;
            }
            if (mEtPassword.getText().toString().equals("")) {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_LONG).show();
                return;
            }
            if (mEtPicVertifyCode != null && mEtPicVertifyCode.getText().toString().equals("")) {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_LONG).show();
                return;
            }
            Log.e("tagGestureLoginInfo", "gesture login");

            // The account comes from the gesture result, not the username field. The other
            // arguments are read from the screen as in a normal login.
            presenter.login(data.getExtras().getString("account"), mEtPassword.getText().toString(), mEtPhoneNum.getText().toString(), mEtVertifyCode.getText().toString(), "", distingFlag, secondVerifyFlag, webView, getContent(mEtPicVertifyCode),getContentTv(tvPicVertifyId));
        }
        // Every result is forwarded to UMShareAPI so social-login authorization can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirm sets LoginTag.mIsSwitch to 1 and renames the title; cancel sets it to 0. Outside
     * touches cannot close the dialog, but the back key still can, which leaves mIsSwitch
     * unchanged.
     */
    private void alertSwitchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("运维模式")//设置对话框的标题
                .setMessage("您是否进入运维模式")//设置对话框的内容
                //设置对话框的按钮
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvLoginTitle.setText("运维模式");
                        LoginTag.mIsSwitch = 1;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvLoginTitle.setText("登录");
                        LoginTag.mIsSwitch = 0;
                    }
                });
        AlertDialog ad = builder.show();
        //设置无法通过外部取消
        ad.setCanceledOnTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToSecondLogin(InitSwitchEvent.ToSecondLogin toSecondLogin) {
        Log.e("tagToSecondLogin", "userName:" + toSecondLogin.getmUserName());
        if (distingFlag == 1) {
            secondVerifyFlag = 0;
            if (toSecondLogin.getmUserName().equals("")) {
                Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_LONG).show();
            } else {
                presenter.login(toSecondLogin.getmUserName(), getContent(mEtPassword), getContent(mEtPhoneNum), getContent(mEtVertifyCode), toSecondLogin.getmUuid(), distingFlag, secondVerifyFlag, webView,getContent(mEtPicVertifyCode),getContentTv(tvPicVertifyId));
            }
        } else {
            secondVerifyFlag = 1;
            if (toSecondLogin.getmUserName().equals("")) {
                Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_LONG).show();
            } else {
                presenter.login(toSecondLogin.getmUserName(), getContent(mEtPassword), getContent(mEtPhoneNum), getContent(mEtVertifyCode), toSecondLogin.getmUuid(), distingFlag, secondVerifyFlag, webView,getContent(mEtPicVertifyCode),getContentTv(tvPicVertifyId));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void clearDataOperate(InitSwitchEvent.clearDataOperate clearDataOperate) {
        // Clears the SMS code input when the event asks for it.
        mEtVertifyCode.setText("");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void sendCountDownTimeOperate(InitSwitchEvent.sendCountDownTimeOperate countDownTimeOperate) {
        // Only the length is checked. "1380013800" has 10 characters and gets the toast; any 11 or
        // more start the countdown.
        if (mEtPhoneNum.getText().toString().length() < 11) {
            ToaskUtils.showToast("手机号格式不正确");
        } else {
            counterTime();
        }
    }

    /**
     * Matches exactly 11 characters: "1", one character from the class [3,5,8], then nine digits.
     * For example, 13812345678 matches and 14812345678 does not.
     */
    public static boolean isMobile(String mobile) {
        Pattern p = Pattern.compile("^[1][3,5,8][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    private void counterTime() {
        // Runs for 60 s with 1 s ticks. While it runs, the get-code text is not clickable and
        // shows the whole seconds left, using integer division, so 59999 ms shows as 59. When it
        // finishes, the text becomes clickable again and shows the retry label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetVertifyCode.setClickable(false);
                if (ConfigTag.mAppType == 3) {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.color_888888));
                }
                mTvGetVertifyCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mTvGetVertifyCode.setClickable(true);
                if (ConfigTag.mAppType == 3) {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.clex_getvertify_blue));
                } else {
                    mTvGetVertifyCode.setTextColor(getResources().getColor(R.color.white));
                }
                mTvGetVertifyCode.setText("重新获取");
            }
        };
        timer.start();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeSecondVertifyStatus(InitSwitchEvent.changeSecondVertifyStatus changeSecondVertifyStatus) {
        // Takes the flag from the event, and the next login call sends it.
        secondVerifyFlag = changeSecondVertifyStatus.getmSecondVerifyFlag();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void toForwardMainPage(InitSwitchEvent.toForwardMainPage toForwardMainPage) {
        // Saves the typed account, the username from the event and the current password. When
        // getmToType is 1, it also sets toForwardFlag before opening the main screen.
        SPUtils.put(this, "userAccount", mEtUsername.getText().toString());
        SPUtils.put(this, "account", toForwardMainPage.getmUserName());
        SPUtils.put(this, "account_psw", mEtPassword.getText().toString());
        SPUtils.get(this, "isMultiAccount", false);
        if (toForwardMainPage.getmToType() == 1) {//为自动登录转到主页面
            SPUtils.put(this, "toForwardFlag", 1);
        }
        startActivity(new Intent(this, HMMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick or finish callback touches the destroyed views.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finishes every activity in
        // URLConfig.memberActivityList, or only this one when the list is empty.
        super.onBackPressed();
        if (URLConfig.memberActivityList.size() > 0) {
            for (int i = 0; i < URLConfig.memberActivityList.size(); i++) {
                URLConfig.memberActivityList.get(i).finish();
            }
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void closeLoginPage(InitSwitchEvent.closeLoginPage closeLoginPage) {
        // Lets another component close the login page through an event.
        finish();
    }

    /**
     * Permissions checked by initPermission.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.READ_LOGS};

    /**
     * Collects the ungranted permissions into mPermissionList. If any is missing, it requests the
     * whole permissions array under mRequestCode, not only the missing ones.
     */
    private void initPermission() {

        mPermissionList.clear();

        // 判断哪些权限未授予
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }

    }

    /**
     * Builds the dialog once and reuses it on later calls. Both buttons cancel it first, and the
     * positive button then opens this app's system settings page.
     */
    private void showPermissionDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予，打开通知权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();

                            // The settings intent names this app through a package: URI built from
                            // LoginUtils.getPackageName.
                            Uri packageURI = Uri.parse("package:" + LoginUtils.getPackageName(getApplicationContext()));
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        mPermissionDialog.show();
    }

    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
