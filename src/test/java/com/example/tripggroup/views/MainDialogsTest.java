package com.example.tripggroup.views;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.MainPageDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.mian.view.BottomBarLayout;
import com.example.tripggroup.mian.view.MatchesPwdRuleDialog;
import com.example.tripggroup.mian.view.ShowFirstOrderDialog;
import com.example.tripggroup.mian.view.UserProtocolDialog;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's dialogs after a login on the server stand-in (J9-J11) and the web screen (J17):
 * HMMainActivity started from the launcher intent as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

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
        // destroyed so their EventBus subscriptions do not reach later tests
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** J9: the protocol dialog on the first start only; its links open the agreement page they name. */
    @Test
    public void protocolDialogOnFirstStartOnlyAndItsLinks() throws Exception {
        startMain("zhangsan", "Abc12345");
        UserProtocolDialog dialog = (UserProtocolDialog) shown(UserProtocolDialog.class);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.tv_user_protocal_content)).getText();
        ClickableSpan link = linkOn(content, "《用户协议及隐私政策》");
        assertNotNull("a link covering the whole title", link);
        assertNotNull(linkOn(content, "《免责声明》"));
        shadowOf(app).clearNextStartedActivities();
        link.onClick(dialog.findViewById(R.id.tv_user_protocal_content));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HMServiceProtocalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议及隐私政策", page.getStringExtra("toFlag"));
        assertFalse(dialog.isShowing());

        // the bottom line's link to the disclaimer
        Spanned bottom = (Spanned) ((TextView) dialog.findViewById(R.id.tv_user_protocal_content_bottom)).getText();
        linkOn(bottom, "《免责声明》").onClick(dialog.findViewById(R.id.tv_user_protocal_content_bottom));
        assertEquals("免责声明", shadowOf(app).getNextStartedActivity().getStringExtra("toFlag"));

        ShadowDialog.reset();
        start();
        assertNull("not shown again", shown(UserProtocolDialog.class));
    }

    /** J10: loginMatchesPwd answering "0" shows the rule dialog; its button opens the password page. */
    @Test
    public void weakPasswordDialogOpensPasswordPage() throws Exception {
        startMain("lisi", "123456");
        waitFor(() -> shown(MatchesPwdRuleDialog.class) != null);
        Dialog dialog = shown(MatchesPwdRuleDialog.class);
        assertTrue(dialog.isShowing());
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_matches_pwd_rule_modify).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConfig.modifyPwdByH5, page.getStringExtra("startUrl"));
        assertFalse(dialog.isShowing());
    }

    /** J10 branch: a password that keeps the rules ("1") shows no rule dialog. */
    @Test
    public void goodPasswordShowsNoRuleDialog() throws Exception {
        startMain("zhangsan", "Abc12345");
        idle(10);
        assertNull(shown(MatchesPwdRuleDialog.class));
    }

    /** J11: a pushed bonus image shows the first-order dialog, then on its close the image dialog. */
    @Test
    public void bonusImageShowsFirstOrderThenImageDialog() throws Exception {
        HMMainActivity main = startMain("lisi", "123456");
        waitFor(() -> fragment(main, ShowFirstOrderDialog.class) != null);
        ShowFirstOrderDialog first = (ShowFirstOrderDialog) fragment(main, ShowFirstOrderDialog.class);
        assertNotNull(first);
        assertNull(fragment(main, MainPageDialog.class));

        first.getView().findViewById(R.id.tv_first_order_look).performClick();
        idle(2);
        assertNull(fragment(main, ShowFirstOrderDialog.class));
        MainPageDialog image = (MainPageDialog) fragment(main, MainPageDialog.class);
        assertNotNull(image);
        assertEquals(server.url() + "/img/F5A623.png", ReflectionHelpers.getField(image, "ImgUrl"));
        assertFalse(ShadowToast.showedToast("赠送您20积分"));
    }

    /** J11 branch: no pushed image, the points toast and no dialog. */
    @Test
    public void bonusWithoutImageShowsPointsToast() throws Exception {
        HMMainActivity main = startMain("zhangsan", "Abc12345");
        waitFor(() -> ShadowToast.showedToast("赠送您10积分"));
        assertTrue(ShadowToast.showedToast("赠送您10积分"));
        assertNull(fragment(main, ShowFirstOrderDialog.class));
    }

    /** J17: a bottom tab opens the web screen: its title, its url, back through the page history, then closed. */
    @Test
    public void webScreenShowsTitleLoadsUrlAndGoesBack() throws Exception {
        HMMainActivity main = startMain("zhangsan", "Abc12345");
        shadowOf(app).clearNextStartedActivities();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewPlaneActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VueRouteViewPlaneActivity> controller = Robolectric.buildActivity(VueRouteViewPlaneActivity.class, intent).setup();
        controllers.add(controller);
        VueRouteViewPlaneActivity web = controller.get();
        assertEquals("差旅行程", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        WebView webView = web.findViewById(R.id.vue_web_view);
        assertEquals(URLConfig.MY_TRAVEL_URL, shadowOf(webView).getLastLoadedUrl());

        // the page history after a link inside the page (what a real WebView records)
        shadowOf(webView).pushEntryToHistory(URLConfig.MY_TRAVEL_URL);
        shadowOf(webView).pushEntryToHistory("https://client.example/next");
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(URLConfig.MY_TRAVEL_URL, webView.getOriginalUrl());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.left_lay).performClick();
        assertTrue(web.isFinishing());
    }

    // ---- helpers ----

    /** Logs in on the stand-in as the login screen does and saves it (as MainScreenTest), then starts the main screen. */
    private HMMainActivity startMain(String account, String password) throws Exception {
        String captchaId = ask("_tag_=getverificationcode").getJSONObject("Result").getJSONObject("data").getString("id");
        JSONObject result = ask("_tag_=nativeLogin&check=password&account=" + account
                + "&passwordkey=" + MD5.getMD5(account + password)
                + "&ficationId=" + captchaId + "&ficationCode=" + server.captchaCode(captchaId)).getJSONObject("Result");
        LoginModel model = LoginModel.saveLogoUrlUserMsg(app, result.optJSONObject("data"));
        SPUtils.putModel(app, model);
        LoginUtils.parsePermissionList(app, model.getId(), model.getUsername(), result);
        return start();
    }

    private HMMainActivity start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, found.get(0).activityInfo.name);
        ActivityController<HMMainActivity> controller = Robolectric.buildActivity(HMMainActivity.class, launch).setup();
        controllers.add(controller);
        idle(2);
        return controller.get();
    }

    private JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/?" + query).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    private static ClickableSpan linkOn(Spanned text, String title) {
        int start = text.toString().indexOf(title);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + title.length()) {
                return span;
            }
        }
        return null;
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    private static Fragment fragment(HMMainActivity main, Class<?> type) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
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
