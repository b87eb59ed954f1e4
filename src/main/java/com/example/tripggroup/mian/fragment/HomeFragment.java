/*
 * Drives the home tab. Three title tabs switch between business, private and meeting content
 * groups, and each business or private banner carousel cycles only while its tab is picked. The
 * presenter fills the screen through the MainContract view callbacks: banner lists, two icon
 * grids, the notice text, the title and the pending-approval badge. Header clicks go back to the
 * presenter by view id. An icon tap first checks the signed-in user's switch list from SPUtils. It
 * then either hands a Bundle to presenter.loginWithYsNewTMC or opens a web route activity with a
 * URL that formatUrl has resolved against the client host.
 */
package com.example.tripggroup.mian.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UIUtils;
import com.example.tripggroup.common.view.CallDialog;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.ImageRectView;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.contract.MainContract;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.model.HMIconsBean;
import com.example.tripggroup.mian.model.NoticeInfoBean;
import com.example.tripggroup.util.ImageUtils;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.welcome.model.ADBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * View side of MainContract. Most header controls share this fragment as their click listener, so
 * onClick receives their taps and forwards only the view id.
 */
public class HomeFragment extends BaseFragment<MainContract.MainViewInter, MainContract.MainPresenterInter> implements MainContract.MainViewInter,
        View.OnClickListener {
    //Header
    private ImageView imageView_message;
    /**
     * Pending-approval badge; showOnWaitApprovalNum shows it with the count, or hides it when the
     * count is zero.
     */
    private TextView msgCount;

    public static HomeFragment newInstance() {
        // Attaches an empty argument Bundle rather than leaving the arguments unset.
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The two carousels are filled by handlePrivateInfo and handleBusinessInfo. They are started
     * and paused by changeBannerStatus and by onResume and onPause.
     */
    private ImageRectView mBannerOnPrivate;//私域个人
    private ImageRectView mBannerOnBusiness;//企业商务
    private TextView mTvTitle;

    /**
     * The business and private icon grids are emptied and rebuilt on every setIconsViews call.
     * tsNotice shows the latest notice content.
     */
    GridLayout bsOutGridView;
    GridLayout psOutGridView;
    TextView tsNotice;

    /**
     * 初始化控件
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The plain initView must run before the tab listeners, because the tab clicks read the
        // banner fields it assigns.
        initView();
        initTitleClickListener();
    }

    /**
     * Looks up the views and wires the six header controls to onClick, then builds the grid and
     * notice section and the meeting section.
     */
    private void initView() {
        mBannerOnBusiness = (ImageRectView) findViewById(R.id.banner_on_business);
        mBannerOnPrivate = (ImageRectView) findViewById(R.id.banner_on_private);
        msgCount = (TextView) findViewById(R.id.tv_msg_count);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        imageView_message = (ImageView) findViewById(R.id.iv_message);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.iv_apply_for_on_business).setOnClickListener(this);
        findViewById(R.id.iv_apply_for_reimbursement).setOnClickListener(this);
        findViewById(R.id.rel_approval_list).setOnClickListener(this);
        findViewById(R.id.rel_my_order).setOnClickListener(this);
        findViewById(R.id.rel_data).setOnClickListener(this);
        initBsIcons();
        initMeeting();
    }

    private void initBsIcons() {
        bsOutGridView = (GridLayout) findViewById(R.id.parent_view);
        psOutGridView = (GridLayout) findViewById(R.id.grid_personal);
        tsNotice = (TextView) findViewById(R.id.tv_notice);
        // The notice row always opens the notice list page with a fixed title, whatever notice
        // text is showing.
        findViewById(R.id.ll_notice).setOnClickListener(v -> {
            Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
            intent.putExtra("startUrl", URLConfig.noticeListUrl);
            intent.putExtra("enterTitle", "公告列表");
            view.getInstance().startActivity(intent);
        });
    }

    private void initMeeting() {
        ImageView meetingBg = (ImageView) findViewById(R.id.iv_meeting_bg);
        ImageUtils.loadResImage(getInstance(), R.drawable.ic_home_meeting_bg, meetingBg, 8);
    }

    /**
     * Created anew on each icon tap whose label is missing from the user's switch list.
     */
    private CallDialog callDialog;

    /**
     * Each tab click makes its own underline visible, bold and dark (0xFF333333), and the other
     * two invisible, regular and grey (0xFF666666). It then shows exactly one of the three content
     * groups.
     */
    private void initTitleClickListener() {
        View leftBar = findViewById(R.id.v_left);
        View middleBar = findViewById(R.id.v_middle);
        View rightBar = findViewById(R.id.v_right);
        TextView leftText = (TextView) findViewById(R.id.tv_left);
        TextView middleText = (TextView) findViewById(R.id.tv_middle);
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        View businessGroup = findViewById(R.id.vg_on_business);
        View privateGroup = findViewById(R.id.vg_on_private);
        View meetingGroup = findViewById(R.id.vg_on_meeting);
        findViewById(R.id.ll_left).setOnClickListener(v -> {
            leftBar.setVisibility(View.VISIBLE);
            middleBar.setVisibility(View.INVISIBLE);
            rightBar.setVisibility(View.INVISIBLE);
            leftText.setTypeface(Typeface.DEFAULT_BOLD);
            middleText.setTypeface(Typeface.DEFAULT);
            rightText.setTypeface(Typeface.DEFAULT);
            leftText.setTextColor(0xFF333333);
            middleText.setTextColor(0xFF666666);
            rightText.setTextColor(0xFF666666);
            businessGroup.setVisibility(View.VISIBLE);
            privateGroup.setVisibility(View.GONE);
            meetingGroup.setVisibility(View.GONE);
            // Starts the business carousel and pauses the private one.
            changeBannerStatus(mBannerOnBusiness, mBannerOnPrivate);
        });
        findViewById(R.id.ll_middle).setOnClickListener(v -> {
            middleBar.setVisibility(View.VISIBLE);
            leftBar.setVisibility(View.INVISIBLE);
            rightBar.setVisibility(View.INVISIBLE);
            leftText.setTypeface(Typeface.DEFAULT);
            middleText.setTypeface(Typeface.DEFAULT_BOLD);
            rightText.setTypeface(Typeface.DEFAULT);
            leftText.setTextColor(0xFF666666);
            middleText.setTextColor(0xFF333333);
            rightText.setTextColor(0xFF666666);
            businessGroup.setVisibility(View.GONE);
            meetingGroup.setVisibility(View.GONE);
            privateGroup.setVisibility(View.VISIBLE);
            // Here the private carousel is started and the business one paused.
            changeBannerStatus(mBannerOnPrivate, mBannerOnBusiness);

        });
        // The meeting tab calls no changeBannerStatus, so both carousels keep whatever cycling
        // state they had when it was picked.
        findViewById(R.id.ll_right).setOnClickListener(v -> {
            rightBar.setVisibility(View.VISIBLE);
            middleBar.setVisibility(View.INVISIBLE);
            leftBar.setVisibility(View.INVISIBLE);
            leftText.setTypeface(Typeface.DEFAULT);
            middleText.setTypeface(Typeface.DEFAULT);
            rightText.setTypeface(Typeface.DEFAULT_BOLD);
            leftText.setTextColor(0xFF666666);
            middleText.setTextColor(0xFF666666);
            rightText.setTextColor(0xFF333333);
            businessGroup.setVisibility(View.GONE);
            meetingGroup.setVisibility(View.VISIBLE);
            privateGroup.setVisibility(View.GONE);
        });
    }

    /**
     * Refreshes the shown banner's type flag from ConfigTag.mAppType before starting it. Either
     * argument may be null and is then skipped.
     */
    private void changeBannerStatus(ImageRectView showBanner, ImageRectView hideBanner) {
        if (showBanner != null) {
            showBanner.setTypeFlag(ConfigTag.mAppType);
            showBanner.startImageCycle();
        }
        if (hideBanner != null) {
            hideBanner.pushImageCycle();
        }
    }

    @Override
    public void onResume() {
        // Restarts both carousels on resume, whichever tab is selected, after the same type flag
        // refresh that changeBannerStatus uses.
        super.onResume();
        if (mBannerOnBusiness != null) {
            mBannerOnBusiness.setTypeFlag(ConfigTag.mAppType);
            mBannerOnBusiness.startImageCycle();
        }
        if (mBannerOnPrivate != null) {
            mBannerOnPrivate.setTypeFlag(ConfigTag.mAppType);
            mBannerOnPrivate.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        // Pauses both carousels, so neither keeps cycling while the fragment is not resumed.
        super.onPause();
        if (mBannerOnBusiness != null) {
            mBannerOnBusiness.pushImageCycle();
        }
        if (mBannerOnPrivate != null) {
            mBannerOnPrivate.pushImageCycle();
        }
    }

    /**
     * Copies of the lists handed to each carousel. Click handlers index them by position, so each
     * must stay in step with what its banner displays.
     */
    private List<HMAdviceInfo> onPrivateInfoList = new ArrayList<>();
    private List<HMAdviceInfo> onBusinessInfoList = new ArrayList<>();

    @Override
    public void setBannerViews(int type, List<HMAdviceInfo> infos) {
        // Type 0 routes to the business banner and type 1 to the private one; any other type is
        // ignored.
        switch (type) {
            case 0:
                handleBusinessInfo(infos);
                break;
            case 1:
                handlePrivateInfo(infos);
                break;
        }
    }

    private void handleBusinessInfo(List<HMAdviceInfo> infos) {
        // Clear then addAll replaces the old content. An empty list leaves the banner with no
        // items.
        onBusinessInfoList.clear();
        onBusinessInfoList.addAll(infos);
        // Resource id 0 removes any background from the banner.
        mBannerOnBusiness.setBackgroundResource(0);
        if (mBannerOnBusiness != null) {
            mBannerOnBusiness.setImageResources(onBusinessInfoList, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    Log.d("displayImage: ", "------>" + imageURL);
                    // Loads the banner image from its URL into the ImageView supplied by the
                    // carousel.
                    ImageUtils.loadPathImageCorner(getInstance(), imageURL, imageView, 8);
                }

                @Override
                public void onImageClick(HMAdviceInfo info, int position, View imageView) {
                    // Looks the item up by position in the stored list rather than using the info
                    // argument.
                    jumpBannerUrl(onBusinessInfoList.get(position));
                }
            });
        }
    }

    private void handlePrivateInfo(List<HMAdviceInfo> infos) {
        onPrivateInfoList.clear();
        onPrivateInfoList.addAll(infos);
        // Same flow as the business banner, but with no debug log.
        mBannerOnPrivate.setBackgroundResource(0);
        if (mBannerOnPrivate != null) {
            mBannerOnPrivate.setImageResources(onPrivateInfoList, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    ImageUtils.loadPathImageCorner(getInstance(), imageURL, imageView, 8);
                }

                @Override
                public void onImageClick(HMAdviceInfo info, int position, View imageView) {
                    jumpBannerUrl(onPrivateInfoList.get(position));
                }
            });
        }
    }

    /**
     * 相对路径拼接到客户端域名上，未带 /zh 的路径补上 /zh 和 isApp 参数
     */
    private String formatUrl(String startUrl) {
        if (startUrl.startsWith("http://") || startUrl.startsWith("https://")) {
            return startUrl;
        } else {
            // An empty input yields an empty string, and callers still pass that on as startUrl.
            if (TextUtils.isEmpty(startUrl)) {
                return "";
            }
            if (!startUrl.startsWith("/")) {
                startUrl = "/" + startUrl;
            }
            if (startUrl.endsWith("/")) {
                startUrl = startUrl.substring(0, startUrl.length() - 1);
            }
            try {
                // A path that already contains "/zh" anywhere is only prefixed with the host, with
                // no isApp parameter added.
                boolean noVirtualUrl = !startUrl.contains("/zh");
                String url;
                if (noVirtualUrl) {
                    // The "/zh" segment goes before the query, so existing parameters follow
                    // "isApp=true&".
                    String[] urls = startUrl.split("\\?");
                    if (urls.length > 1) {
                        url = String.format("%s%s%s%s", "https://client.example", urls[0], "/zh?isApp=true&", urls[1]);
                    } else if (urls.length > 0) {
                        url = String.format("%s%s%s", "https://client.example", urls[0], "/zh?isApp=true");
                    } else {
                        url = String.format("%s%s", "https://client.example", startUrl);
                    }
                } else {
                    url = String.format("%s%s", "https://client.example", startUrl);
                }
                return url;
            } catch (Exception e) {
                e.printStackTrace();
                // If formatting throws, the fallback prefixes the host and adds nothing else.
                return String.format("%s%s", "https://client.example", startUrl);
            }


        }
    }

    /**
     * Returns true only when labelQx is one of the ten fixed labels in this list. The list is
     * rebuilt on every call.
     */
    public boolean checkYsTMC(String labelQx) {
        ArrayList<String> checkYsList = new ArrayList<>(Arrays.asList("BusinessDomesticairtickets", "PrivateDomesticairtickets", "BusinessTrain", "BusinessHotel", "BusinessVehicleuse", "Internationalairticket", "PrivateTrain", "PrivateVehicleuse", "PrivateHotel", "PrivateInternationalairticket"));
        if (checkYsList.contains(labelQx))
            return true;
        else return false;
    }

    @Override
    public void setIconsViews(List<HMIconsBean.IconBodyBean> businessIcons, List<HMIconsBean.IconBodyBean> privateIcons) {
        //商务
        bsOutGridView.removeAllViews();
        for (int i = 0; i < businessIcons.size(); i++) {
            HMIconsBean.IconBodyBean bean = businessIcons.get(i);//icon
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.setGravity(Gravity.FILL);
            layoutParams.topMargin = UIUtils.dip2Px(getInstance(), 12);
            if (i % 2 == 1) {
                layoutParams.leftMargin = UIUtils.dip2Px(getInstance(), 12);
            }
            // Inflated with a null parent; the GridLayout.LayoutParams set next give the cell its
            // sizing.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getInstance()).inflate(R.layout.layout_ctgbs_business_item, null);
            layout.setLayoutParams(layoutParams);
            ImageView iconView = (ImageView) layout.findViewById(R.id.iv_icon);
            ((TextView) layout.findViewById(R.id.tv_icon)).setText(bean.getInName_cn());
            ImageUtils.loadIconsImage(getInstance(), bean.getIconImagUrl(), iconView);
            // The user info JSON is read at tap time, not at build time. If it is empty the tap
            // does nothing. Its Id and username select the stored switch list that the icon's
            // label must appear in.
            layout.setOnClickListener(v -> {
                String userinfo = (String) SPUtils.get(getInstance(), "userinfo", "");
                if (!TextUtils.isEmpty(userinfo)) {
                    try {
                        JSONObject object = new JSONObject(userinfo);
                        String Id = object.optString("Id");
                        String username = object.optString("username");
                        if (SPUtils.getSwitchListData(view.getInstance(), Id, username).contains(bean.getLabelQx())) {
                            // A non-empty outUrl with a label accepted by checkYsTMC goes through
                            // the presenter. Every other permitted tap opens the icon's inUrl
                            // directly.
                            if (!TextUtils.isEmpty(bean.getOutUrl()) && checkYsTMC(bean.getLabelQx())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("startUrl", formatUrl(bean.getOutUrl()));
                                bundle.putString("enterTitle", bean.getInName_cn());
                                //business_or_private:0表示企业
                                bundle.putInt("business_or_private", 0);

                                // The presenter receives the formatted outUrl, the icon name as
                                // title and business_or_private 0.
                                presenter.loginWithYsNewTMC(bundle);
                            } else {
                                //跳转页面
                                Intent intent = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                                // The activity gets the same three extras that the presenter
                                // Bundle would carry, but built from inUrl.
                                intent.putExtra("startUrl", formatUrl(bean.getInUrl()));
                                intent.putExtra("enterTitle", bean.getInName_cn());
                                intent.putExtra("business_or_private", 0);
                                getInstance().startActivity(intent);
                            }
                        } else {
                                callDialog = new CallDialog();
                                // The dialog cannot be dismissed by back or by an outside touch.
                                callDialog.setCancelable(false);
                                callDialog.show(getFragmentManager(), null);
                                return;
                        }
                    } catch (Exception e) {
                        // Malformed user info JSON is only logged, and the tap is dropped.
                        e.printStackTrace();
                    }
                }
            });
            bsOutGridView.addView(layout);
        }

        //个人
        psOutGridView.removeAllViews();
        // Same cell layout and tap flow as the business grid. The only difference is that the flag
        // passed is 1 where the business grid passes 0.
        for (int i = 0; i < privateIcons.size(); i++) {
            HMIconsBean.IconBodyBean bean = privateIcons.get(i);//icon
            GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            layoutParams.setGravity(Gravity.FILL);
            layoutParams.topMargin = UIUtils.dip2Px(getInstance(), 12);
            if (i % 2 == 1) {
                layoutParams.leftMargin = UIUtils.dip2Px(getInstance(), 12);
            }
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getInstance()).inflate(R.layout.layout_ctgbs_business_item, null);
            layout.setLayoutParams(layoutParams);
            ImageView iconView = (ImageView) layout.findViewById(R.id.iv_icon);
            ((TextView) layout.findViewById(R.id.tv_icon)).setText(bean.getInName_cn());
            ImageUtils.loadIconsImage(getInstance(), bean.getIconImagUrl(), iconView);
            layout.setOnClickListener(v -> {
                String userinfo = (String) SPUtils.get(getInstance(), "userinfo", "");
                if (!TextUtils.isEmpty(userinfo)) {
                    try {
                        JSONObject object = new JSONObject(userinfo);
                        String Id = object.optString("Id");
                        String username = object.optString("username");
                        if (SPUtils.getSwitchListData(view.getInstance(), Id, username).contains(bean.getLabelQx())) {
                            if (!TextUtils.isEmpty(bean.getOutUrl()) && checkYsTMC(bean.getLabelQx())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("startUrl", formatUrl(bean.getOutUrl()));
                                bundle.putString("enterTitle", bean.getInName_cn());
                                //business_or_private:0表示企业
                                bundle.putInt("business_or_private", 1);
                                presenter.loginWithYsNewTMC(bundle);
                            } else {
                                //跳转页面
                                Intent intent = new Intent(view.getInstance(), VueRouteViewPlaneActivity.class);
                                intent.putExtra("startUrl", formatUrl(bean.getInUrl()));
                                intent.putExtra("enterTitle", bean.getInName_cn());
                                intent.putExtra("business_or_private", 1);
                                getInstance().startActivity(intent);
                            }
                        } else {
                                callDialog = new CallDialog();
                                callDialog.setCancelable(false);
                                callDialog.show(getFragmentManager(), null);
                                return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            psOutGridView.addView(layout);
        }
    }

    @Override
    public void setNoticeViews(NoticeInfoBean body) {
        // A null body leaves the previous notice text in place.
        if (body != null) {
            tsNotice.setText(body.getContent());
        }
    }

    /**
     * Does nothing for a null item or an empty URL.
     */
    private void jumpBannerUrl(HMAdviceInfo bean) {
        if (bean == null) {
            return;
        }
        String url = bean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // A URL containing "doubleEleven/index" opens with a fixed query appended and no share
            // extras. For example, ".../doubleEleven/index" becomes
            // ".../doubleEleven/index?isApp=true&source=ANDROID&clickType=BANNER".
            if (url.contains("doubleEleven/index")) {
                Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", url + "?isApp=true&source=ANDROID&clickType=BANNER");
                view.getInstance().startActivity(intent);
            } else {
                // Other banners open the raw URL, unformatted, together with the icon, title,
                // content and ad flag, and with sharing turned on.
                Intent intent = new Intent(view.getInstance(), VueRouteViewActivity.class);
                intent.putExtra("startUrl", url);
                intent.putExtra("iconUrl", bean.getIconUrl());
                intent.putExtra("page", bean.getTitleName());
                intent.putExtra("content", bean.getContent());
                intent.putExtra("isAdFlag", bean.isAdFlag());
                intent.putExtra("isOpenShare", true);
                view.getInstance().startActivity(intent);
            }
        }
    }

    @Override
    public void updateMessageDrawable(boolean isRead) {

    }

    /**
     * 更新消息有红点
     */
    @Override
    public void updateMessageRedSuccessDrawable() {
        // The null check tolerates a call that arrives before initView has bound the icon.
        if (imageView_message != null) {
            imageView_message.setBackgroundResource(R.drawable.icon_message_red);
        }
    }

    /**
     * 更新消息无红点
     */
    @Override
    public void updateMessageRedFailDrawable() {
        if (imageView_message != null) {
            imageView_message.setBackgroundResource(R.drawable.icon_message);
        }
    }

    /**
     * 待审批
     */
    @Override
    public void showOnWaitApprovalNum(int size) {
        // A count of zero hides the badge with INVISIBLE, which keeps its layout space. Any other
        // value, negatives included, is shown as text.
        if (size != 0) {
            msgCount.setVisibility(View.VISIBLE);
            msgCount.setText(String.valueOf(size));
        } else
            msgCount.setVisibility(View.INVISIBLE);
    }

    /**
     * 首页Title显示名称
     */
    @Override
    public void setHomeTitleName(String homeTitleName) {
        mTvTitle.setText(homeTitleName);
    }

    /**
     * This and the following callbacks are accepted from the presenter and ignored on this tab.
     */
    @Override
    public void setImgSkin(String isSk) {
    }

    @Override
    public void showPopWindow(final String popupUrl) {
    }

    @Override
    public void setImage(ADBean adBean) {

    }

    @Override
    public void setUpdatePwdTips(String tipMessage) {

    }

    @Override
    public void hidecouponAlert() {

    }

    @Override
    public void couponInfoData(String strData, List couponList) {

    }

    @Override
    public void jumpAnim() {

    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        // The presenter decides what to open for each id: the message icon, the two apply-for
        // buttons, the approval list, my order and data.
        presenter.onClick(v.getId());
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.fragment_home;
    }

}
