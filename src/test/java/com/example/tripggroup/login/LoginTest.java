/*
 * Drives LoginActivity the way the launcher reaches it: startMain with no saved login leads to
 * LoginActivity, which is then started for real. Each test fills the form, submits, and waits on a
 * visible effect, such as a new captcha id, the activity finishing, a toast or a dialog, because
 * answers from the local server arrive asynchronously. Captcha answers are read from the server by
 * the id the screen shows. Success is checked through SPUtils storage and the next started
 * activity. The last test changes the static ConfigTag.mAppType and restores 18 in finally so that
 * other tests keep the default form.
 */
package com.example.tripggroup.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.vue.ConfigTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.shownDialog;
import static com.example.tripggroup.TestSupport.text;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login screen: started the way the app starts it, from the launcher with no saved login,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestSupport support = new TestSupport();
    /**
     * Used for SPUtils storage and for its shadow's record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher with no saved login shows the type-18 login form. */
    @Test
    public void launcherWithoutLoginShowsLoginForm() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        assertNotNull(login.findViewById(R.id.input_username));
        assertNotNull(login.findViewById(R.id.input_password));
        assertNotNull(login.findViewById(R.id.input_tpyzm));
        assertNotNull(login.findViewById(R.id.iv_tpyzm));
        // The agreement line's text, shown beside the tick box.
        assertEquals("已阅读并同意《用户协议及隐私政策》",
                text(login, R.id.tv_login_mian_activity_service_protocol_title));
    }

    /** The screen fetches a captcha by itself; tapping the picture fetches another. */
    @Test
    public void captchaShownAndRefreshed() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        String firstId = captchaId(login);
        // A code known to the server for the shown id shows that the screen fetched a captcha on
        // its own.
        assertNotNull(support.server().captchaCode(firstId));

        login.findViewById(R.id.iv_tpyzm).performClick();
        // A tap must replace the id, and the server must know a code for the new one too.
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(firstId));
        assertNotNull(support.server().captchaCode(text(login, R.id.tv_tpyzmid)));
    }

    /** A good login saves the user and reaches the main screen; a restart stays logged in. */
    @Test
    public void goodLoginReachesMainAndRestartStaysLoggedIn() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        // Ticks the agreement box; untickedBoxWrongPasswordOrCaptchaKeepLoginScreen shows that a
        // submit without it is refused.
        login.findViewById(R.id.iv_protocol_status).performClick();
        fillAndSubmit(login, "zhangsan", "Abc12345", support.server().captchaCode(captchaId(login)));
        // Finishing is the sign that login completed.
        waitFor(login::isFinishing);

        // The next started activity must be the main screen.
        support.nextStartedActivity(HMMainActivity.class);
        LoginModel model = (LoginModel) SPUtils.getModel(app);
        assertEquals("zhangsan", model.getUsername());
        assertEquals("1001", model.getId());
        // the keys the mine and order pages and the home icon tap read
        assertEquals("1001", SPUtils.get(app, "userId", ""));
        assertEquals("zhangsan", SPUtils.get(app, "userName", ""));
        assertTrue(((String) SPUtils.get(app, "userinfo", "")).contains("\"username\":\"zhangsan\""));
        // A non-empty switch list is stored under the user's id and name.
        assertFalse(SPUtils.getSwitchListData(app, "1001", "zhangsan").isEmpty());

        Activity main = support.startMain();
        Intent afterRestart = shadowOf(app).getNextStartedActivity();
        assertFalse(main.isFinishing());
        // After restart, nothing started or any start other than LoginActivity passes, so the
        // saved login is enough.
        assertTrue(afterRestart == null || !LoginActivity.class.getName().equals(afterRestart.getComponent().getClassName()));
    }

    /** Second verification: an account of two users lists them; the one chosen logs in with the server's uuid. */
    @Test
    public void multiUserAccountLogsInTheChosenUser() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        login.findViewById(R.id.iv_protocol_status).performClick();
        fillAndSubmit(login, "wangwu", "Wang2024", support.server().captchaCode(captchaId(login)));
        // This account has two users, so a selection dialog appears instead of the screen
        // finishing.
        waitFor(() -> shownDialog(LoginSecondVertifyDialog.class) != null);

        Dialog dialog = shownDialog(LoginSecondVertifyDialog.class);
        RadioGroup users = dialog.findViewById(R.id.rg_login_second_vertify_user);
        // Each radio label is the username, two spaces, then the company and the person's name.
        assertEquals("zhangsan  华东示例科技有限公司 张三", ((TextView) users.getChildAt(0)).getText().toString());
        assertEquals("lisi  华北示例制造集团 李四", ((TextView) users.getChildAt(1)).getText().toString());
        // Selecting the second user makes the login below use that user, whose id 2001 is asserted
        // after finishing.
        users.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_login_second_vertify_confirm).performClick();
        waitFor(login::isFinishing);

        support.nextStartedActivity(HMMainActivity.class);
        assertEquals("lisi", ((LoginModel) SPUtils.getModel(app)).getUsername());
        assertEquals("2001", SPUtils.get(app, "userId", ""));
    }

    /**
     * Errors: the unticked agreement box is refused with user_agreement; wrong password and wrong captcha
     * show the server's message and keep the screen, with a new captcha.
     */
    @Test
    public void untickedBoxWrongPasswordOrCaptchaKeepLoginScreen() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        String firstId = captchaId(login);
        fillAndSubmit(login, "zhangsan", "Abc12345", support.server().captchaCode(firstId));
        // A refusal changes no state that waitFor could watch, only a toast, so pending work is
        // run with idle(10) before the toast is read.
        idle(10);
        assertEquals(login.getString(R.string.user_agreement), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.iv_protocol_status).performClick();
        // The right captcha with a wrong password isolates the password error, and the wait below
        // shows the screen fetched a new captcha after it.
        fillAndSubmit(login, "zhangsan", "wrong-password", support.server().captchaCode(firstId));
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(firstId));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        String secondId = captchaId(login);
        assertNotEquals(firstId, secondId);
        // Uses 0000 unless that is the real code, then 1111, so the answer is always wrong.
        fillAndSubmit(login, "zhangsan", "Abc12345", "0000".equals(support.server().captchaCode(secondId)) ? "1111" : "0000");
        waitFor(() -> !text(login, R.id.tv_tpyzmid).equals(secondId));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // None of the three failed submits finished the screen, started anything or saved a model.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(SPUtils.getModel(app));
    }

    /** The agreement link opens the page, which shows the text the server holds for its flag. */
    @Test
    public void agreementLinkShowsServerText() throws Exception {
        LoginActivity login = openLoginFromLauncher();
        TextView protocol = login.findViewById(R.id.tv_login_mian_activity_service_protocol_title);
        Spanned span = (Spanned) protocol.getText();
        // Calls the first clickable span directly, as a tap on the link would.
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(protocol);

        Activity page = support.start(support.nextStartedActivity(HMServiceProtocalActivity.class));
        TextView content = page.findViewById(R.id.tv_activity_service_protocal_content);
        waitFor(() -> content.getText().length() > 0);
        // The expected text is the server's stored HTML for the flag, reduced to plain text by
        // Html.fromHtml the same way as the screen's.
        String held = TestSupport.storedData().getJSONObject("protocols").getString("用户协议及隐私政策");
        assertEquals(Html.fromHtml(held).toString(), content.getText().toString());
        assertEquals("用户协议及隐私政策", text(page, R.id.title_text_company));
        // The title bar's back control is hidden on this page, so the bottom button is the way
        // out.
        assertEquals(View.GONE, page.findViewById(R.id.rlback).getVisibility());

        TextView next = page.findViewById(R.id.tv_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        // With text that fits, the button carries the closing label and finishes the page.
        assertEquals("我知道了", next.getText().toString());
        next.performClick();
        assertTrue(page.isFinishing());

        // a text taller than the page: 下一步 pages down by the visible height and does not close it
        Activity longPage = support.start(new Intent(app, HMServiceProtocalActivity.class).putExtra("toFlag", "用户服务协议"));
        TextView longNext = longPage.findViewById(R.id.tv_next);
        waitFor(() -> "下一步".equals(longNext.getText().toString()));
        ScrollView scroll = longPage.findViewById(R.id.sv_activity_service_protocal);
        longNext.performClick();
        // the scroll animates on drawing; its end, once its time has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        assertFalse(longPage.isFinishing());
        // One press scrolls by exactly the scroll view's height.
        assertEquals(scroll.getHeight(), scroll.getScrollY());
    }

    /** Login in the app types with gesture login (type 2 here): the gesture screen's result logs in though that form has no picture captcha. */
    @Test
    public void gestureLoginResultWithoutPictureCaptchaField() throws Exception {
        // The form is chosen from this static field, so it must be set before the activity starts;
        // finally restores the default even if an assertion fails.
        ConfigTag.mAppType = 2;
        try {
            LoginActivity login = support.start(LoginActivity.class, new Intent(app, LoginActivity.class));
            ((EditText) login.findViewById(R.id.input_username)).setText("zhangsan");
            login.findViewById(R.id.gesture_login).performClick();
            Intent gesture = shadowOf(login).getNextStartedActivityForResult().intent;
            // The gesture screen's result (code 3 with account and password extras) fills in the
            // password field.
            shadowOf(login).receiveResult(gesture, 3, new Intent().putExtra("account", "zhangsan").putExtra("account_psw", "Abc12345"));
            assertEquals("Abc12345", text(login, R.id.input_password));
        } finally {
            ConfigTag.mAppType = 18;
        }
    }

    private LoginActivity openLoginFromLauncher() throws Exception {
        // With no saved login, starting the main screen starts LoginActivity next, and that Intent
        // is then started.
        support.startMain();
        return (LoginActivity) support.start(support.nextStartedActivity(LoginActivity.class));
    }

    private String captchaId(LoginActivity login) throws InterruptedException {
        // The id text is empty until the captcha request returns.
        waitFor(() -> text(login, R.id.tv_tpyzmid).length() > 0);
        return text(login, R.id.tv_tpyzmid);
    }

    /**
     * Fills all three fields and submits; callers tick the agreement box first when the submit
     * should reach the server.
     */
    private void fillAndSubmit(LoginActivity login, String account, String password, String captcha) {
        ((EditText) login.findViewById(R.id.input_username)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        ((EditText) login.findViewById(R.id.input_tpyzm)).setText(captcha);
        login.findViewById(R.id.login_button).performClick();
    }
}
