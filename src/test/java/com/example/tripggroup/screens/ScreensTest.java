package com.example.tripggroup.screens;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer service (J18), travel control (J19), mine (J20) and the settings / check-work screens (J24),
 * each started by the Intent the app builds, on the server stand-in's users.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private StubServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        URLConfig.apiServer = server.url();
        app = RuntimeEnvironment.getApplication();
        assertEquals(18, ConfigTag.mAppType);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** J18: company C001 shows all three phone rows; a tap on a row dials its own number; back closes. */
    @Test
    public void customerShowsCompanyPhonesAndDials() throws Exception {
        save(login("zhangsan", "Abc12345"));
        CustomerActivity customer = startCustomer();

        assertEquals("国内业务7*24小时热线", text(customer, R.id.tv_phone_title));
        assertEquals("400-000-1001", text(customer, R.id.tv_phone_num));
        assertEquals("国际业务办公时间热线", text(customer, R.id.tv_phone_title1));
        assertEquals("+86-21-0000-1003", text(customer, R.id.tv_phone_num1));
        assertEquals("国际业务非办公时间热线", text(customer, R.id.tv_phone_title2));
        assertEquals("400-000-1002", text(customer, R.id.tv_phone_num2));
        for (int id : new int[]{R.id.cl_call_phone, R.id.cl_call_phone1, R.id.v_line, R.id.cl_call_phone2}) {
            assertEquals(View.VISIBLE, customer.findViewById(id).getVisibility());
        }

        customer.findViewById(R.id.cl_call_phone2).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1002", dial.getDataString());
        customer.findViewById(R.id.cl_call_phone).performClick();
        assertEquals("tel:400-000-1001", shadowOf(app).getNextStartedActivity().getDataString());

        customer.findViewById(R.id.rl_back).performClick();
        assertTrue(customer.isFinishing());
    }

    /** J18 branches: flags "0","0" hide the international rows; a refused answer hides every row. */
    @Test
    public void customerRowsFollowShowFlagsAndRefusal() throws Exception {
        save(login("lisi", "123456"));
        CustomerActivity customer = startCustomer();
        assertEquals("400-000-2001", text(customer, R.id.tv_phone_num));
        assertEquals(View.VISIBLE, customer.findViewById(R.id.cl_call_phone).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.cl_call_phone1).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.cl_call_phone2).getVisibility());
        assertEquals(View.GONE, customer.findViewById(R.id.v_line).getVisibility());

        // a company the server does not know: Configs.GetConfigByCompany answers 404
        JSONObject result = login("lisi", "123456");
        result.getJSONObject("data").put("company_id", "C999");
        save(result);
        CustomerActivity refused = startCustomer();
        waitFor(() -> refused.findViewById(R.id.cl_call_phone).getVisibility() == View.GONE);
        assertEquals(View.GONE, refused.findViewById(R.id.cl_call_phone1).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.cl_call_phone2).getVisibility());
    }

    /** J19: title and company shown; rows without their switch hidden; a row opens its page with its title. */
    @Test
    public void controlShowsRowsBySwitchAndOpensPages() throws Exception {
        save(login("zhangsan", "Abc12345"));
        ControlActivity control = startControl();

        assertEquals("差旅管控", text(control, R.id.titleview));
        assertEquals("华东示例科技有限公司", text(control, R.id.company_name));
        for (int id : new int[]{R.id.rel_position, R.id.rel_staff, R.id.rel_depart, R.id.rel_out_apply, R.id.rel_out_approval}) {
            assertEquals(View.GONE, control.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, control.findViewById(R.id.rel_map).getVisibility());

        assertOpens(control, R.id.rel_map, URLConfig.manager_map, "管理地图");
        assertOpens(control, R.id.rel_approval, URLConfig.approvaRoutUrl, "我的审批");
        assertOpens(control, R.id.image_message, new URLConfig().messageCenterRouteUrl, "收件箱");

        control.findViewById(R.id.left_lay).performClick();
        assertTrue(control.isFinishing());
    }

    /** J19 branch: with the management switches in the user's list their rows show and open their pages. */
    @Test
    public void controlRowsWithSwitchesShowAndOpen() throws Exception {
        JSONObject result = login("zhangsan", "Abc12345");
        for (String id : new String[]{"Jobmanagement", "Staffmanagement", "Departmentmanagement", "Excessiveapplication", "Excessiveapproval"}) {
            result.getJSONArray("optionsList").put(new JSONObject().put("id", id));
        }
        save(result);
        ControlActivity control = startControl();
        for (int id : new int[]{R.id.rel_position, R.id.v_rel_position_line, R.id.rel_staff, R.id.rel_depart,
                R.id.rel_out_apply, R.id.rel_out_approval, R.id.v_out_approval}) {
            assertEquals(View.VISIBLE, control.findViewById(id).getVisibility());
        }
        assertOpens(control, R.id.rel_position, URLConfig.positionUrl, "职位管理");
        assertOpens(control, R.id.rel_staff, URLConfig.employeeSearch, "员工管理");
        assertOpens(control, R.id.rel_depart, URLConfig.departDataUrl, "部门管理");
        assertOpens(control, R.id.rel_out_approval, new URLConfig().outApprovalByH5, "超标审批");
    }

    /** J20: name, sex picture and version shown; entries open their pages with the title readers read; version opens the tips. */
    @Test
    public void mineShowsUserAndOpensEntries() throws Exception {
        save(login("zhangsan", "Abc12345"));
        MineActivity mine = startMine();

        assertEquals("我的差旅", text(mine, R.id.titleview));
        assertEquals("张三", text(mine, R.id.text_name));
        assertEquals(R.drawable.icon_male, drawableOf(mine, R.id.image_mine));
        assertEquals("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(mine, R.id.text_version));

        assertOpens(mine, R.id.rel_order, URLConfig.MyOrderUrl, "我的订单");
        assertOpens(mine, R.id.rel_data, URLConfig.TravelData, "差旅数据");
        assertOpens(mine, R.id.rel_jifenId, URLConfig.myJifenUrlZL, "我的积分");

        mine.findViewById(R.id.rel_version).performClick();
        Intent tips = shadowOf(app).getNextStartedActivity();
        assertEquals(HMUpdateTipActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("版本信息", tips.getStringExtra("enterTitle"));

        // 订单核对 carries the user code the login saved
        presenter(mine).OnClick(R.id.rel_order_check);
        assertEquals(URLConfig.HTTP_ORDER_CHECK_URL + "E1001", shadowOf(app).getNextStartedActivity().getStringExtra("startUrl"));

        mine.findViewById(R.id.left_lay).performClick();
        assertTrue(mine.isFinishing());
    }

    /** J20 branches: female picture for sex "1"; an entry whose switch is missing shows the permission dialog. */
    @Test
    public void mineWithoutSwitchShowsPermissionDialog() throws Exception {
        save(login("lisi", "123456"));
        MineActivity mine = startMine();
        assertEquals(R.drawable.icon_female, drawableOf(mine, R.id.image_mine));

        mine.findViewById(R.id.rel_wipe).performClick();
        idle(2);
        assertNull(shadowOf(app).getNextStartedActivity());
        PermissionsControlDialog dialog = permissionDialog(mine);
        assertEquals("您暂无此权限，请联系管理员", ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString());
        dialog.getView().findViewById(R.id.canel).performClick();
        idle(2);
        assertNull(permissionDialog(mine));
    }

    /** J24: settings and check-work open as MinePresenter opens them, show their title and close on back. */
    @Test
    public void settingsAndCheckWorkOpenTitledAndClose() throws Exception {
        save(login("zhangsan", "Abc12345"));
        MineActivity mine = startMine();

        mine.findViewById(R.id.rel_settings).performClick();
        Intent settingsIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        NewSettingsActivity settings = start(NewSettingsActivity.class, settingsIntent);
        assertEquals("系统设置", text(settings, R.id.titleview));
        settings.findViewById(R.id.left_lay).performClick();
        assertTrue(settings.isFinishing());

        presenter(mine).OnClick(R.id.rel_check_work);
        Intent checkIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckWorkMainActivity.class.getName(), checkIntent.getComponent().getClassName());
        CheckWorkMainActivity checkWork = start(CheckWorkMainActivity.class, checkIntent);
        assertEquals("工作签到", text(checkWork, R.id.titleview));
        checkWork.findViewById(R.id.left_lay).performClick();
        assertTrue(checkWork.isFinishing());
    }

    // ---- helpers ----

    private CustomerActivity startCustomer() throws Exception {
        CustomerActivity customer = start(CustomerActivity.class, new Intent(app, CustomerActivity.class));
        waitFor(() -> text(customer, R.id.tv_phone_num).length() > 0
                || customer.findViewById(R.id.cl_call_phone).getVisibility() == View.GONE);
        return customer;
    }

    /** As MainPresenter starts it for rel_manager. */
    private ControlActivity startControl() throws Exception {
        return start(ControlActivity.class, new Intent(app, ControlActivity.class).putExtra("enterTitle", "差旅管控"));
    }

    /** As MainPresenter starts it for rel_mine. */
    private MineActivity startMine() throws Exception {
        LoginModel model = (LoginModel) SPUtils.getModel(app);
        Intent intent = new Intent(app, MineActivity.class)
                .putExtra("mSwitchList", (Serializable) SPUtils.getSwitchListData(app, model.getId(), model.getUsername()))
                .putExtra("frameType", ConfigTag.mAppType)
                .putExtra("enterTitle", "我的差旅");
        MineActivity mine = start(MineActivity.class, intent);
        waitFor(() -> mine.findViewById(R.id.text_name) != null);
        return mine;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(2);
        shadowOf(app).clearNextStartedActivities();
        return controller.get();
    }

    private TravelContract.MinePresenterInter presenter(MineActivity mine) {
        MineFragment fragment = (MineFragment) mine.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return ReflectionHelpers.getField(fragment, "presenter");
    }

    private static PermissionsControlDialog permissionDialog(Activity screen) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof PermissionsControlDialog) {
                return (PermissionsControlDialog) fragment;
            }
        }
        return null;
    }

    private void assertOpens(Activity screen, int row, String url, String title) {
        screen.findViewById(row).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("startUrl"));
        assertEquals(title, page.getStringExtra("enterTitle"));
    }

    private static int drawableOf(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in on the stand-in as the login screen does (captcha, check=password); returns nativeLogin's Result. */
    private JSONObject login(String account, String password) throws Exception {
        String captchaId = ask("_tag_=getverificationcode").getJSONObject("Result").getJSONObject("data").getString("id");
        JSONObject result = ask("_tag_=nativeLogin&check=password&account=" + account
                + "&passwordkey=" + MD5.getMD5(account + password)
                + "&ficationId=" + captchaId + "&ficationCode=" + server.captchaCode(captchaId)).getJSONObject("Result");
        assertEquals("0", result.getString("Code"));
        return result;
    }

    /** The save the login path makes (LoginPresenter.saveLogin). */
    private void save(JSONObject result) {
        LoginModel model = LoginModel.saveLogoUrlUserMsg(app, result.optJSONObject("data"));
        SPUtils.putModel(app, model);
        LoginUtils.parsePermissionList(app, model.getId(), model.getUsername(), result);
    }

    private JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/?" + query).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
