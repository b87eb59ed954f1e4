/*
 * Starts the customer-service, travel-control, mine, settings and check-work screens directly with
 * the Intents the app builds for them, after saving a test server user's login, and checks the
 * text shown, which rows are visible and the Intent each tap starts. startScreen wraps
 * TestSupport.start and clears what the screen started on its way up, so assertOpens pairs a click
 * with exactly its own VueRouteViewActivity Intent. The Mine tests reach MineFragment's presenter
 * by reflection to trigger entries directly. setUp requires ConfigTag.mAppType to be 18, the
 * frameType that startMine passes on.
 */
package com.example.tripggroup.screens;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.mian.fragment.MineFragment;
import com.example.tripggroup.mian.hm.CustomerActivity;
import com.example.tripggroup.signcard.view.CheckWorkMainActivity;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.travel.view.ControlActivity;
import com.example.tripggroup.travel.view.MineActivity;
import com.example.tripggroup.travel.view.NewSettingsActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.web.HMUpdateTipActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.shownFragment;
import static com.example.tripggroup.TestSupport.text;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer service, travel control, mine and the settings / check-work screens,
 * each started by the Intent the app builds, on the server stand-in's users.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * A new rule instance per test, giving each test its own server, saved login and started
     * activities.
     */
    @Rule
    public final TestSupport support = new TestSupport();
    /**
     * Its shadow records every activity the screens start, which the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Fails each test at once if the app type is not 18.
        assertEquals(18, ConfigTag.mAppType);
    }

    /** Company C001 shows all three phone rows; a tap on a row dials its own number; back closes. */
    @Test
    public void customerShowsCompanyPhonesAndDials() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        // startCustomer returns once the first phone number is filled or its row has been hidden.
        CustomerActivity customer = startCustomer();

        assertEquals("国内业务7*24小时热线", text(customer, R.id.tv_phone_title));
        assertEquals("400-000-1001", text(customer, R.id.tv_phone_num));
        assertEquals("国际业务办公时间热线", text(customer, R.id.tv_phone_title1));
        assertEquals("+86-21-0000-1003", text(customer, R.id.tv_phone_num1));
        assertEquals("国际业务非办公时间热线", text(customer, R.id.tv_phone_title2));
        assertEquals("400-000-1002", text(customer, R.id.tv_phone_num2));
        // The divider v_line shows together with the international rows.
        for (int id : new int[]{R.id.cl_call_phone, R.id.cl_call_phone1, R.id.v_line, R.id.cl_call_phone2}) {
            assertEquals(View.VISIBLE, customer.findViewById(id).getVisibility());
        }

        // The third row is tapped first so the test shows that each row dials its own number, not
        // the first row's.
        customer.findViewById(R.id.cl_call_phone2).performClick();
        // ACTION_DIAL opens the dialer with the number and does not place the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1002", dial.getDataString());
        customer.findViewById(R.id.cl_call_phone).performClick();
        assertEquals("tel:400-000-1001", shadowOf(app).getNextStartedActivity().getDataString());

        // rl_back finishes the screen.
        customer.findViewById(R.id.rl_back).performClick();
        assertTrue(customer.isFinishing());
    }

    /** Flags "0","0" hide the international rows; a refused answer hides every row. */
    @Test
    public void customerRowsFollowShowFlagsAndRefusal() throws Exception {
        // The second account's company answers with show flags "0","0".
        support.saveLogin("lisi", "123456");
        CustomerActivity customer = startCustomer();
        assertEquals("400-000-2001", text(customer, R.id.tv_phone_num));
        assertEquals(View.VISIBLE, customer.findViewById(R.id.cl_call_phone).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.cl_call_phone1).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.cl_call_phone2).getVisibility());
        // The divider hides along with the international rows.
        assertEquals(View.GONE, customer.findViewById(R.id.v_line).getVisibility());

        // a company the server does not know: Configs.GetConfigByCompany answers 404
        JSONObject result = support.loginResult("lisi", "123456");
        // Changes only the company in the saved login, so the config request asks for C999.
        result.getJSONObject("data").put("company_id", "C999");
        support.saveLogin(result);
        CustomerActivity refused = startCustomer();
        // Polls until the first row is hidden after the refusal, then checks the other two rows.
        waitFor(() -> refused.findViewById(R.id.cl_call_phone).getVisibility() == View.GONE);
        assertEquals(View.GONE, refused.findViewById(R.id.cl_call_phone1).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.cl_call_phone2).getVisibility());
    }

    /** Control: title and company shown; rows without their switch hidden; a row opens its page with its title. */
    @Test
    public void controlShowsRowsBySwitchAndOpensPages() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        ControlActivity control = startControl();

        assertEquals("差旅管控", text(control, R.id.titleview));
        assertEquals("华东示例科技有限公司", text(control, R.id.company_name));
        // The default login's switch list lacks the five management switches, so their rows are
        // gone while the map row shows.
        for (int id : new int[]{R.id.rel_position, R.id.rel_staff, R.id.rel_depart, R.id.rel_out_apply, R.id.rel_out_approval}) {
            assertEquals(View.GONE, control.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, control.findViewById(R.id.rel_map).getVisibility());

        // assertOpens clicks the row, takes the next VueRouteViewActivity Intent and checks its
        // URL and title.
        assertOpens(control, R.id.rel_map, URLConfig.manager_map, "管理地图");
        assertOpens(control, R.id.rel_approval, URLConfig.approvaRoutUrl, "我的审批");
        // messageCenterRouteUrl is an instance field, so a URLConfig object is built for it.
        assertOpens(control, R.id.image_message, new URLConfig().messageCenterRouteUrl, "收件箱");

        control.findViewById(R.id.left_lay).performClick();
        assertTrue(control.isFinishing());
    }

    /** Control: with the management switches in the user's list their rows show and open their pages. */
    @Test
    public void controlRowsWithSwitchesShowAndOpen() throws Exception {
        JSONObject result = support.loginResult("zhangsan", "Abc12345");
        // Adds the five management ids to optionsList before saving, which puts them in the saved
        // switch list.
        for (String id : new String[]{"Jobmanagement", "Staffmanagement", "Departmentmanagement", "Excessiveapplication", "Excessiveapproval"}) {
            result.getJSONArray("optionsList").put(new JSONObject().put("id", id));
        }
        support.saveLogin(result);
        ControlActivity control = startControl();
        // The dividers v_rel_position_line and v_out_approval show together with their rows.
        for (int id : new int[]{R.id.rel_position, R.id.v_rel_position_line, R.id.rel_staff, R.id.rel_depart,
                R.id.rel_out_apply, R.id.rel_out_approval, R.id.v_out_approval}) {
            assertEquals(View.VISIBLE, control.findViewById(id).getVisibility());
        }
        assertOpens(control, R.id.rel_position, URLConfig.positionUrl, "职位管理");
        assertOpens(control, R.id.rel_staff, URLConfig.employeeSearch, "员工管理");
        assertOpens(control, R.id.rel_depart, URLConfig.departDataUrl, "部门管理");
        // outApprovalByH5 is an instance field, read from a new URLConfig.
        assertOpens(control, R.id.rel_out_approval, new URLConfig().outApprovalByH5, "超标审批");
    }

    /** Mine: name, sex picture and version shown; entries open their pages with the title readers read; version opens the tips. */
    @Test
    public void mineShowsUserAndOpensEntries() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        MineActivity mine = startMine();

        assertEquals("我的差旅", text(mine, R.id.titleview));
        assertEquals("张三", text(mine, R.id.text_name));
        // drawableOf returns the resource id the image was created from; this user gets icon_male.
        assertEquals(R.drawable.icon_male, drawableOf(mine, R.id.image_mine));
        // The version row is "V" followed by the installed package's versionName.
        assertEquals("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(mine, R.id.text_version));

        assertOpens(mine, R.id.rel_order, URLConfig.MyOrderUrl, "我的订单");
        assertOpens(mine, R.id.rel_data, URLConfig.TravelData, "差旅数据");
        assertOpens(mine, R.id.rel_jifenId, URLConfig.myJifenUrlZL, "我的积分");

        mine.findViewById(R.id.rel_version).performClick();
        // The version row opens HMUpdateTipActivity rather than a web page.
        Intent tips = support.nextStartedActivity(HMUpdateTipActivity.class);
        assertEquals("版本信息", tips.getStringExtra("enterTitle"));

        // 订单核对 carries the user code the login saved
        presenter(mine).OnClick(R.id.rel_order_check);
        // The expected URL is the order-check base followed by the saved user code E1001.
        assertEquals(URLConfig.HTTP_ORDER_CHECK_URL + "E1001", shadowOf(app).getNextStartedActivity().getStringExtra("startUrl"));

        // left_lay finishes the screen.
        mine.findViewById(R.id.left_lay).performClick();
        assertTrue(mine.isFinishing());
    }

    /** Mine: female picture for sex "1"; an entry whose switch is missing shows the permission dialog. */
    @Test
    public void mineWithoutSwitchShowsPermissionDialog() throws Exception {
        support.saveLogin("lisi", "123456");
        MineActivity mine = startMine();
        assertEquals(R.drawable.icon_female, drawableOf(mine, R.id.image_mine));

        // The second account's switch list has no switch for the wipe entry.
        mine.findViewById(R.id.rel_wipe).performClick();
        idle(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        PermissionsControlDialog dialog = (PermissionsControlDialog) shownFragment(mine, PermissionsControlDialog.class);
        // The dialog's text view carries the no-permission message.
        assertEquals("您暂无此权限，请联系管理员", ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString());
        // The canel button dismisses the dialog; after idling it is no longer attached.
        dialog.getView().findViewById(R.id.canel).performClick();
        idle(2);
        assertNull(shownFragment(mine, PermissionsControlDialog.class));
    }

    /** Settings and check-work open as MinePresenter opens them, show their title and close on back. */
    @Test
    public void settingsAndCheckWorkOpenTitledAndClose() throws Exception {
        support.saveLogin("zhangsan", "Abc12345");
        MineActivity mine = startMine();

        mine.findViewById(R.id.rel_settings).performClick();
        // The Intent the click produced is started, so settings receives exactly the extras
        // MinePresenter put on it.
        NewSettingsActivity settings = startScreen(NewSettingsActivity.class, support.nextStartedActivity(NewSettingsActivity.class));
        assertEquals("系统设置", text(settings, R.id.titleview));
        settings.findViewById(R.id.left_lay).performClick();
        assertTrue(settings.isFinishing());

        // Check-work is reached through the presenter, not through a view click.
        presenter(mine).OnClick(R.id.rel_check_work);
        CheckWorkMainActivity checkWork = startScreen(CheckWorkMainActivity.class, support.nextStartedActivity(CheckWorkMainActivity.class));
        assertEquals("工作签到", text(checkWork, R.id.titleview));
        checkWork.findViewById(R.id.left_lay).performClick();
        assertTrue(checkWork.isFinishing());
    }

    // ---- helpers ----

    private CustomerActivity startCustomer() throws Exception {
        // Started with a plain Intent and no extras.
        CustomerActivity customer = startScreen(CustomerActivity.class, new Intent(app, CustomerActivity.class));
        // Either condition ends the wait: a filled number on success, a hidden first row on
        // refusal.
        waitFor(() -> text(customer, R.id.tv_phone_num).length() > 0
                || customer.findViewById(R.id.cl_call_phone).getVisibility() == View.GONE);
        return customer;
    }

    /** As MainPresenter starts it for rel_manager. */
    private ControlActivity startControl() throws Exception {
        // enterTitle is the only extra this screen is given.
        return startScreen(ControlActivity.class, new Intent(app, ControlActivity.class).putExtra("enterTitle", "差旅管控"));
    }

    /** As MainPresenter starts it for rel_mine. */
    private MineActivity startMine() throws Exception {
        // Reads the saved login to find the switch list stored under its id and username.
        LoginModel model = (LoginModel) SPUtils.getModel(app);
        Intent intent = new Intent(app, MineActivity.class)
                .putExtra("mSwitchList", (Serializable) SPUtils.getSwitchListData(app, model.getId(), model.getUsername()))
                .putExtra("frameType", ConfigTag.mAppType)
                .putExtra("enterTitle", "我的差旅");
        MineActivity mine = startScreen(MineActivity.class, intent);
        // Waits until the fragment's view has been inflated, so text_name can be found.
        waitFor(() -> mine.findViewById(R.id.text_name) != null);
        return mine;
    }

    /** Starts the screen, then forgets what it started on its way up. */
    private <T extends Activity> T startScreen(Class<T> type, Intent intent) throws Exception {
        // support.start drives the activity up to its visible state.
        T screen = support.start(type, intent);
        // Clears what the screen started on its way up, so the first assertOpens sees its own
        // click.
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }

    private TravelContract.MinePresenterInter presenter(MineActivity mine) {
        // MineFragment fills fl_content; its private presenter field is read by reflection.
        MineFragment fragment = (MineFragment) mine.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return ReflectionHelpers.getField(fragment, "presenter");
    }

    private void assertOpens(Activity screen, int row, String url, String title) {
        // One click must start exactly one page, whose URL and title are checked.
        screen.findViewById(row).performClick();
        Intent page = support.nextStartedActivity(VueRouteViewActivity.class);
        assertEquals(url, page.getStringExtra("startUrl"));
        assertEquals(title, page.getStringExtra("enterTitle"));
    }

    private static int drawableOf(Activity screen, int id) {
        // Reads the drawable's shadow for the resource id it was created from, which the tests
        // compare with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
