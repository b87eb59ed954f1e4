package com.example.tripggroup.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login screen (J1-J4): started the way the app starts it, from the launcher with no saved login,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        URLConfig.apiServer = server.url();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Destroyed so their EventBus subscriptions do not reach later tests
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Issue 2 part 9 and J1: the launcher with no saved login shows the type-18 login form. */
    @Test
    public void launcherWithoutLoginShowsLoginForm() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        assertNotNull(login.findViewById(R.id.input_username));
        assertNotNull(login.findViewById(R.id.input_password));
        assertNotNull(login.findViewById(R.id.input_tpyzm));
        assertNotNull(login.findViewById(R.id.iv_tpyzm));
        assertEquals("已阅读并同意《用户协议及隐私政策》",
                text(login, R.id.tv_login_mian_activity_service_protocol_title));
    }

    /** J2: the screen fetches a captcha by itself; tapping the picture fetches another. */
    @Test
    public void captchaShownAndRefreshed() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        String firstId = captchaId(login);
        assertNotNull(server.captchaCode(firstId));

        login.findViewById(R.id.iv_tpyzm).performClick();
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(firstId));
        assertNotEquals(firstId, text(login, R.id.tv_tpyzmid));
        assertNotNull(server.captchaCode(text(login, R.id.tv_tpyzmid)));
    }

    /** J3: a good login saves the user and reaches the main screen; a restart stays logged in. */
    @Test
    public void goodLoginReachesMainAndRestartStaysLoggedIn() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        login.findViewById(R.id.iv_protocol_status).performClick();
        fillAndSubmit(login, "zhangsan", "Abc12345", server.captchaCode(captchaId(login)));
        waitFor(login::isFinishing);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HMMainActivity.class.getName(), next.getComponent().getClassName());
        LoginModel model = (LoginModel) SPUtils.getModel(app);
        assertEquals("zhangsan", model.getUsername());
        assertEquals("1001", model.getId());
        // the keys the mine and order pages and the home icon tap read
        assertEquals("1001", SPUtils.get(app, "userId", ""));
        assertEquals("zhangsan", SPUtils.get(app, "userName", ""));
        assertTrue(((String) SPUtils.get(app, "userinfo", "")).contains("\"username\":\"zhangsan\""));
        assertFalse(SPUtils.getSwitchListData(app, "1001", "zhangsan").isEmpty());

        Activity main = start(launcherIntent());
        Intent afterRestart = shadowOf(app).getNextStartedActivity();
        assertFalse(main.isFinishing());
        assertTrue(afterRestart == null || !LoginActivity.class.getName().equals(afterRestart.getComponent().getClassName()));
    }

    /** J3 errors: wrong password and wrong captcha show the server's message and keep the screen, with a new captcha. */
    @Test
    public void wrongPasswordOrCaptchaKeepsLoginScreen() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        login.findViewById(R.id.iv_protocol_status).performClick();

        String firstId = captchaId(login);
        fillAndSubmit(login, "zhangsan", "wrong-password", server.captchaCode(firstId));
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(firstId));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        String secondId = captchaId(login);
        assertNotEquals(firstId, secondId);
        fillAndSubmit(login, "zhangsan", "Abc12345", "0000".equals(server.captchaCode(secondId)) ? "1111" : "0000");
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(secondId));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(SPUtils.getModel(app));
    }

    /** J3: with the agreement box unticked the login is refused with user_agreement. */
    @Test
    public void untickedAgreementBoxSaysSo() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        fillAndSubmit(login, "zhangsan", "Abc12345", server.captchaCode(captchaId(login)));
        idle(10);
        assertEquals(login.getString(R.string.user_agreement), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(SPUtils.getModel(app));
    }

    /** J4: the agreement link opens the page, which shows the text the server holds for its flag. */
    @Test
    public void agreementLinkShowsServerText() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        TextView protocol = login.findViewById(R.id.tv_login_mian_activity_service_protocol_title);
        Spanned span = (Spanned) protocol.getText();
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(protocol);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HMServiceProtocalActivity.class.getName(), next.getComponent().getClassName());
        Activity page = start(next);
        TextView content = page.findViewById(R.id.tv_activity_service_protocal_content);
        waitFor(() -> content.getText().length() > 0);
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("travel.stubDir", "stubs/server"), "data.json")), "UTF-8");
        String held = new JSONObject(data).getJSONObject("protocols").getString("用户协议及隐私政策");
        assertEquals(Html.fromHtml(held).toString(), content.getText().toString());
        assertEquals("用户协议及隐私政策", text(page, R.id.title_text_company));
        assertEquals(View.GONE, page.findViewById(R.id.rlback).getVisibility());

        TextView next2 = page.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, next2.getVisibility());
        assertEquals("我知道了", next2.getText().toString());
        next2.performClick();
        assertTrue(page.isFinishing());
    }

    private LoginActivity openLoginFromLauncher() throws Exception {
        Activity main = start(launcherIntent());
        assertTrue(main instanceof HMMainActivity);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return (LoginActivity) start(next);
    }

    private Intent launcherIntent() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        return launch.setClassName(app, found.get(0).activityInfo.name);
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(2);
        return controller.get();
    }

    private String captchaId(LoginActivity login) throws InterruptedException {
        waitFor(() -> text(login, R.id.tv_tpyzmid).length() > 0);
        return text(login, R.id.tv_tpyzmid);
    }

    private void fillAndSubmit(LoginActivity login, String account, String password, String captcha) {
        ((EditText) login.findViewById(R.id.input_username)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        ((EditText) login.findViewById(R.id.input_tpyzm)).setText(captcha);
        login.findViewById(R.id.login_button).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
