/*
 * Exercises the main screen under Robolectric: each test saves a login through the TestSupport
 * rule, starts HMMainActivity, waits for the asynchronous home load to fill its views, then taps
 * views and checks the Intent started, the dialog shown or the login saved afterwards. The helpers
 * read state straight from the view tree, taking icon labels from a grid's children and the banner
 * page count from its indicator dot group. startWithHomeFilled clears the activities started
 * during startup, so each later check sees only the Intent its own tap caused. Some tests stop the
 * server partway to reach failure paths, and two read WsManager's singleton field by reflection to
 * see when the socket session ends.
 */
package com.example.tripggroup.main;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.CallDialog;
import com.example.tripggroup.common.view.HMCommonDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.fragment.HomeFragment;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.mian.view.BottomBarLayout;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;
import com.example.tripggroup.websocket.WsManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.shownDialog;
import static com.example.tripggroup.TestSupport.shownFragment;
import static com.example.tripggroup.TestSupport.text;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen, started from the launcher after a login on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One day in milliseconds (24 * 60 * 60 * 1000 = 86,400,000), used to set the saved
     * notification-check time 2 or 4 days in the past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * JUnit builds a new rule instance for each test, so the server, the saved login and the
     * activity helpers start fresh every time.
     */
    @Rule
    public final TestSupport support = new TestSupport();
    /**
     * The Robolectric application, whose shadow records the activities started and gives access to
     * the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Banners, icon grids, notice, approval count and title from the stand-in; the title tabs switch groups. */
    @Test
    public void homeFillsFromServerAndTitleTabsSwitch() throws Exception {
        // The helper returns only once the icons, both banners, the notice and the title are all
        // filled, so the checks below cannot run before the load finishes.
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");

        assertEquals("华东示例差旅", text(main, R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msg_count).getVisibility());
        assertEquals("2", text(main, R.id.tv_msg_count));
        assertEquals("春运期间火车票请提前15天预订。", text(main, R.id.tv_notice));
        // iconNames reads each grid child's tv_icon text in child order, so this list also checks
        // the order in which the icons are shown.
        assertEquals(Arrays.asList("国内机票", "火车票", "酒店", "用车"), iconNames(main, R.id.parent_view));
        assertEquals(Arrays.asList("机票", "火车票"), iconNames(main, R.id.grid_personal));
        // dots counts the indicator children, one per banner page, so 2 means two banners came
        // back from the server for each group.
        assertEquals(2, dots(main, R.id.banner_on_business));
        assertEquals(2, dots(main, R.id.banner_on_private));

        ViewPager pager = main.findViewById(R.id.banner_on_business).findViewById(R.id.pager_banner);
        int page = pager.getCurrentItem();
        // Idling the main looper for 3.1 seconds of fake time runs the delayed posts queued by the
        // banner; a changed page index shows that it advanced at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue("the banner cycles", pager.getCurrentItem() != page);

        // Selecting the middle tab shows only its group, moves the underline from v_left to
        // v_middle and makes the middle label bold.
        click(main, R.id.ll_middle);
        assertEquals(View.GONE, main.findViewById(R.id.vg_on_business).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vg_on_private).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_middle).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.v_left).getVisibility());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) main.findViewById(R.id.tv_middle)).getTypeface());
        // Cycles right and then back to left, checking each time that the group shown before is
        // hidden again.
        click(main, R.id.ll_right);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vg_on_meeting).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vg_on_private).getVisibility());
        click(main, R.id.ll_left);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vg_on_business).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vg_on_meeting).getVisibility());
    }

    /** A refused banner answer shows the built-in banners; with the server down the home stays empty. */
    @Test
    public void homeWithRefusedOrFailingAnswers() throws Exception {
        // Takes the login result for the first account and edits it before saving, so everything
        // except the company matches a normal login.
        JSONObject result = support.loginResult("zhangsan", "Abc12345");
        // a company the server does not know: banner.get answers 404, so the built-in four banners show
        result.getJSONObject("data").put("company_id", "C999");
        support.saveLogin(result);
        HMMainActivity main = support.startMain();
        // Waits for the banners alone, because for this company the icons never arrive and a
        // full-home wait would never end.
        waitFor(() -> dots(main, R.id.banner_on_business) > 0 && dots(main, R.id.banner_on_private) > 0);
        assertEquals(4, dots(main, R.id.banner_on_business));
        assertEquals(4, dots(main, R.id.banner_on_private));
        // The refused company gets neither grid icons nor an approval count, so the count badge
        // stays invisible.
        assertEquals(0, iconNames(main, R.id.parent_view).size());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_msg_count).getVisibility());

        // From here on every request fails, so a second main screen started now has nothing to
        // fill its views with.
        support.stopServer();
        HMMainActivity offline = support.startMain();
        // idle(20) gives the failing requests time to complete, so the empty-state checks below
        // are not made before the requests end.
        idle(20);
        assertEquals(0, dots(offline, R.id.banner_on_business));
        assertEquals(0, iconNames(offline, R.id.parent_view).size());
        assertEquals("", text(offline, R.id.tv_notice));
        assertEquals("", text(offline, R.id.tv_title));
        // The failed requests leave the screen open rather than closing it.
        assertFalse(offline.isFinishing());
    }

    /** An allowed icon opens the booking page; a listed label with an out URL goes through the ticket swap. */
    @Test
    public void iconTapOpensBookingPage() throws Exception {
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");

        // This icon opens the plane page directly with its configured URL and business_or_private
        // 0 for the business group.
        tapIcon(main, R.id.parent_view, "国内机票");
        Intent plane = support.nextStartedActivity(VueRouteViewPlaneActivity.class);
        assertEquals("https://client.example/plane/index/zh?isApp=true", plane.getStringExtra("startUrl"));
        assertEquals("国内机票", plane.getStringExtra("enterTitle"));
        assertEquals(0, plane.getIntExtra("business_or_private", -1));

        tapIcon(main, R.id.parent_view, "酒店");
        // The hotel page starts only after the ticket request answers, so the test polls for a
        // started activity instead of checking at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent hotel = support.nextStartedActivity(VueRouteViewPlaneActivity.class);
        // The ticket is hex that the server issues, so it is matched by pattern, while org carries
        // the user's company C001.
        assertTrue(hotel.getStringExtra("startUrl"),
                hotel.getStringExtra("startUrl").matches("https://tmc\\.travel-services\\.example/sso\\?ticket=[0-9a-f]+&org=C001"));
        assertEquals("酒店", hotel.getStringExtra("enterTitle"));

        // The personal grid belongs to the middle group, so that group is selected first; its page
        // gets business_or_private 1.
        click(main, R.id.ll_middle);
        tapIcon(main, R.id.grid_personal, "机票");
        Intent personal = support.nextStartedActivity(VueRouteViewPlaneActivity.class);
        assertEquals("https://client.example/plane/private/zh?isApp=true", personal.getStringExtra("startUrl"));
        assertEquals(1, personal.getIntExtra("business_or_private", -1));

        // the ticket swap failing opens nothing
        support.stopServer();
        // Returns to the business group so its hotel icon can be tapped again once the server is
        // down.
        click(main, R.id.ll_left);
        tapIcon(main, R.id.parent_view, "酒店");
        idle(20);
        // An empty queue after idling means the failed ticket request started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An icon whose label is not in the user's switch list shows the call dialog and opens nothing. */
    @Test
    public void iconWithoutSwitchShowsCallDialog() throws Exception {
        // The second account's switch list lacks the hotel label, unlike the first account's.
        HMMainActivity main = startWithHomeFilled("lisi", "123456");
        tapIcon(main, R.id.parent_view, "酒店");
        idle(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        boolean shown = false;
        // CallDialog has no view id to find, so the test scans the fragments held by the home
        // fragment's manager for one of that type.
        for (Fragment f : home(main).getFragmentManager().getFragments()) {
            shown |= f instanceof CallDialog;
        }
        assertTrue(shown);
    }

    /** The quick entries, a banner and the notice bar open their pages. */
    @Test
    public void quickEntriesBannerAndNoticeOpenTheirPages() throws Exception {
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");
        // messageCenterRouteUrl is an instance field while the other URLs are static, so a
        // URLConfig object is built for it.
        URLConfig urls = new URLConfig();
        // Each row holds a view id, the expected startUrl and the expected enterTitle; the null
        // title for the business-trip entry means its Intent carries no enterTitle extra.
        Object[][] entries = {
                {R.id.iv_message, urls.messageCenterRouteUrl, "收件箱"},
                {R.id.iv_apply_for_on_business, URLConfig.TravelRequest, null},
                {R.id.iv_apply_for_reimbursement, URLConfig.reimbursement, "申请报销"},
                {R.id.rel_approval_list, URLConfig.MY_APPROVAL_LIST, "审批列表"},
                {R.id.rel_my_order, URLConfig.MyOrderUrl, "我的订单"},
                {R.id.rel_data, URLConfig.TravelData, "差旅数据"},
                {R.id.ll_notice, URLConfig.noticeListUrl, "公告列表"},
        };
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // nextStartedActivity takes the next started Intent and checks its target class, so
            // each click must start exactly one page for the loop to pair them.
            Intent page = support.nextStartedActivity(VueRouteViewActivity.class);
            assertEquals(entry[1], page.getStringExtra("startUrl"));
            assertEquals(entry[2], page.getStringExtra("enterTitle"));
        }

        // each banner page opens its url; ${username} is the user's name, doubleEleven gets the app query
        ViewGroup pager = main.findViewById(R.id.banner_on_business).findViewById(R.id.pager_banner);
        // A set, so the check ignores which pager child held which banner.
        Set<String> opened = new HashSet<>();
        // Clicks each child view the pager currently holds; each must start one page whose URL
        // goes into the set.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent page = support.nextStartedActivity(VueRouteViewActivity.class);
            opened.add(page.getStringExtra("startUrl"));
        }
        assertEquals(new HashSet<>(Arrays.asList("https://client.travel-services.example/news?user=zhangsan",
                "https://client.travel-services.example/doubleEleven/index?isApp=true&source=ANDROID&clickType=BANNER")), opened);
    }

    /** An entry whose switch the user lacks shows the permission dialog; one it has opens. */
    @Test
    public void entryWithoutSwitchShowsPermissionDialog() throws Exception {
        // The second account lacks the switch for the business-trip entry but has the one for
        // my-orders.
        HMMainActivity main = startWithHomeFilled("lisi", "123456");
        click(main, R.id.iv_apply_for_on_business);
        assertNull(shadowOf(app).getNextStartedActivity());
        // shownFragment finds the dialog fragment attached to the activity, proving the tap showed
        // the dialog in place of a page.
        assertNotNull(shownFragment(main, PermissionsControlDialog.class));

        click(main, R.id.rel_my_order);
        assertEquals(URLConfig.MyOrderUrl, support.nextStartedActivity(VueRouteViewActivity.class).getStringExtra("startUrl"));
    }

    /** Bottom tabs 1-3 open their pages; tab 0 shows home. */
    @Test
    public void bottomTabsOpenPagesAndTabZeroShowsHome() throws Exception {
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        // Each row holds a bottom tab index, its expected URL and its title; tabs 1 to 3 all start
        // VueRouteViewPlaneActivity.
        Object[][] tabs = {{1, URLConfig.MY_TRAVEL_URL, "差旅行程"}, {2, URLConfig.CUSTOMER_SERVICE, "客服"}, {3, URLConfig.MY_URL, "我的"}};
        for (Object[] tab : tabs) {
            bar.getBottomItem((Integer) tab[0]).performClick();
            Intent page = support.nextStartedActivity(VueRouteViewPlaneActivity.class);
            assertEquals(tab[1], page.getStringExtra("startUrl"));
            assertEquals(tab[2], page.getStringExtra("enterTitle"));
        }
        // Tab 0 starts nothing: it keeps or puts HomeFragment in fl_content and marks tab 0
        // selected.
        bar.getBottomItem(0).performClick();
        idle(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
        assertTrue(bar.getBottomItem(0).isSelected());
    }

    /** The push alias is the user's code; the socket session lives from start to destroy. */
    @Test
    public void pushAliasAndSocketSession() throws Exception {
        // Clears earlier log output, so only the logs from this start are searched below.
        ShadowLog.clear();
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");
        List<String> alias = new ArrayList<>();
        // Collects the messages logged under the alias tag; one of them must name the user code
        // E1001.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tagAlias123")) {
            alias.add(item.msg);
        }
        assertTrue(alias.toString(), alias.contains("Set alias in handler.E1001"));
        assertTrue(alias.toString(), alias.contains("Set tag and alias success"));
        // WsManager is a singleton whose private mUserName holds the username while the socket
        // session is open.
        assertEquals("zhangsan", ReflectionHelpers.getField(WsManager.getInstance(), "mUserName"));

        // After destroy the field is null, which is how the test sees the session end.
        support.destroy(main);
        assertNull(ReflectionHelpers.getField(WsManager.getInstance(), "mUserName"));
    }

    /** After three days without the check and with notifications off, the dialog; "去设置" opens the settings. */
    @Test
    public void notificationDialogAfterThreeDays() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        // Saves the last check as 4 days ago for user id 1001 and code E1001, past the three-day
        // gap.
        LoginUtils.saveSysCurTime(app, "1001", "E1001", System.currentTimeMillis() - 4 * DAY);
        // Notifications off makes the check show the dialog instead of a toast.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        HMMainActivity main = support.startMain();

        Dialog dialog = shownDialog(HMCommonDialog.class);
        // The confirm button closes the dialog and starts the app-details settings page.
        dialog.findViewById(R.id.tv_hm_common_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The value read back is under one day, so going through the dialog updated the stored
        // check time.
        assertTrue(LoginUtils.getSysCurTime(main, "1001", "E1001") < DAY);
    }

    /** Checked within three days, nothing; notifications on, a toast; "取消" only closes. */
    @Test
    public void notificationCheckBranches() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        SPUtils.put(app, "isUserProtocol", 1);
        // Only 2 days since the last check, so no check runs and no dialog shows.
        LoginUtils.saveSysCurTime(app, "1001", "E1001", System.currentTimeMillis() - 2 * DAY);
        support.startMain();
        assertNull(shownDialog(HMCommonDialog.class));

        // Four days ago with notifications still on (the default), so the check runs and shows the
        // enabled toast instead of the dialog.
        LoginUtils.saveSysCurTime(app, "1001", "E1001", System.currentTimeMillis() - 4 * DAY);
        support.startMain();
        assertNull(shownDialog(HMCommonDialog.class));
        assertTrue(ShadowToast.showedToast("通知权限已开启"));

        // Set back again before the third start, this time with notifications turned off.
        LoginUtils.saveSysCurTime(app, "1001", "E1001", System.currentTimeMillis() - 4 * DAY);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        support.startMain();
        Dialog dialog = shownDialog(HMCommonDialog.class);
        dialog.findViewById(R.id.tv_hm_common_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes: nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A portal start (invokeParameter) logs in through nativeLogin with check=jump and saves that user. */
    @Test
    public void portalStartLogsInThePortalUser() throws Exception {
        // A different user is saved first, so the switch to the portal user can be seen in the
        // stored model.
        support.saveLogin("lisi", "123456");
        // invokeParameter is a JSON string with id_number, from_portal and user_code that the main
        // screen reads at start.
        Intent portal = support.launcherIntent().putExtra("invokeParameter",
                "{\"id_number\":\"E10010001\",\"from_portal\":\"from_portal\",\"user_code\":\"E1001\"}");
        HMMainActivity main = support.startMain(portal);
        // Polls the stored LoginModel until the portal login's username replaces the one saved
        // first.
        waitFor(() -> "zhangsan".equals(((LoginModel) SPUtils.getModel(app)).getUsername()));
        assertEquals("1001", ((LoginModel) SPUtils.getModel(app)).getId());
        // The portal login also saved the switch list under id 1001 and the new username.
        assertTrue(SPUtils.getSwitchListData(app, "1001", "zhangsan").contains("Applyforabusinesstrip"));

        // the portal login runs once: coming back to the screen keeps the login made since
        support.saveLogin("lisi", "123456");
        // leaveAndReturn takes the same activity away and back; the second user staying saved
        // shows the portal login did not run again.
        support.leaveAndReturn(main);
        idle(20);
        assertEquals("lisi", ((LoginModel) SPUtils.getModel(app)).getUsername());
    }

    /** A deep link with json logs in by its currency; an unknown one changes nothing; no network, a toast. */
    @Test
    public void deepLinkLogin() throws Exception {
        support.saveLogin("lisi", "123456");
        // A currency the server does not know: after idling, the saved login is unchanged.
        support.startMain(deepLink("portal-nobody"));
        idle(20);
        assertEquals("lisi", ((LoginModel) SPUtils.getModel(app)).getUsername());

        // A known currency logs its user in and replaces the saved model.
        support.startMain(deepLink("portal-zhangsan"));
        waitFor(() -> "zhangsan".equals(((LoginModel) SPUtils.getModel(app)).getUsername()));

        support.stopServer();
        support.startMain(deepLink("portal-lisi"));
        // With the server stopped, the deep-link login shows the weak-network toast.
        waitFor(() -> ShadowToast.showedToast("当前手机网络情况不佳，请确保手机网络畅通"));
    }

    /** Code 201: a deep link for an account of two users shows the choice; the one chosen logs in with the uuid. */
    @Test
    public void deepLinkForMultiUserAccountShowsChoice() throws Exception {
        support.saveLogin("lisi", "123456");
        support.startMain(deepLink("portal-wangwu"));
        // The choice dialog shows only after the server answers with code 201.
        waitFor(() -> shownDialog(LoginSecondVertifyDialog.class) != null);

        Dialog dialog = shownDialog(LoginSecondVertifyDialog.class);
        // One radio button per user on the account, two here.
        assertEquals(2, ((RadioGroup) dialog.findViewById(R.id.rg_login_second_vertify_user)).getChildCount());
        // Confirming with the default choice logs in the user with id 1001.
        dialog.findViewById(R.id.tv_login_second_vertify_confirm).performClick();
        waitFor(() -> "zhangsan".equals(((LoginModel) SPUtils.getModel(app)).getUsername()));
        assertEquals("1001", ((LoginModel) SPUtils.getModel(app)).getId());
    }

    /** Back twice within two seconds quits and ends the socket session; a slower second press only warns again. */
    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        HMMainActivity main = startWithHomeFilled("zhangsan", "Abc12345");
        // The same ACTION_DOWN event is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2.1 seconds pass, outside the two-second window, so the next press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Resetting toasts makes the next check see the new warning, not the old one.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // This press comes within two seconds of the last, so the activity finishes and the socket
        // session ends.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(ReflectionHelpers.getField(WsManager.getInstance(), "mUserName"));
    }

    // ---- helpers ----

    /** The main screen of a logged-in user, once its home has filled from the stand-in. */
    private HMMainActivity startWithHomeFilled(String account, String password) throws Exception {
        // startMainLoggedIn saves the account's login and starts the main screen with it.
        HMMainActivity main = support.startMainLoggedIn(account, password);
        // All five conditions must hold at once; any region left empty keeps the wait going.
        waitFor(() -> iconNames(main, R.id.parent_view).size() > 0 && dots(main, R.id.banner_on_business) > 0
                && dots(main, R.id.banner_on_private) > 0 && text(main, R.id.tv_notice).length() > 0
                && text(main, R.id.tv_title).length() > 0);
        // Drops the activities started during startup, so a test's first nextStartedActivity sees
        // its own tap.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    private Intent deepLink(String currency) throws Exception {
        return support.launcherIntent().setData(Uri.parse("ctgbs://portal?json="
                + URLEncoder.encode("{\"AndroidCurrency\":\"" + currency + "\"}", "UTF-8")));
    }

    /**
     * The cast fails if another fragment fills fl_content, as it would after a bottom tab switch.
     */
    private static HomeFragment home(HMMainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static List<String> iconNames(HMMainActivity main, int gridId) {
        ViewGroup grid = main.findViewById(gridId);
        List<String> names = new ArrayList<>();
        // A missing grid yields an empty list rather than an exception, so it reads as zero icons.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_icon)).getText().toString());
        }
        return names;
    }

    private static void tapIcon(HMMainActivity main, int gridId, String name) throws InterruptedException {
        ViewGroup grid = main.findViewById(gridId);
        // A label not in the grid gives index -1, getChildAt returns null and performClick throws,
        // failing the test.
        grid.getChildAt(iconNames(main, gridId).indexOf(name)).performClick();
        // Idling lets the work the click posted to the looper run before the caller checks.
        idle(1);
    }

    private static int dots(HMMainActivity main, int bannerId) {
        View banner = main.findViewById(bannerId);
        // A missing banner counts as zero pages; otherwise the dots inside its viewGroup are
        // counted.
        return banner == null ? 0 : ((ViewGroup) banner.findViewById(R.id.viewGroup)).getChildCount();
    }

    private static void click(HMMainActivity main, int id) throws InterruptedException {
        // Same one-step idle as tapIcon, so handlers queued by the click have run.
        main.findViewById(id).performClick();
        idle(1);
    }
}
