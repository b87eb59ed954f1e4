package com.example.tripggroup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.hm.HMMainActivity;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share, used as a rule ({@code @Rule public final TestSupport support = new TestSupport();}):
 * the server stand-in started for each test with URLConfig.apiServer pointed at it, a stand-in user's login
 * saved as the login screen saves it, the screens a test starts (destroyed after it) and the wait for answers
 * that HttpTools hands back on the main thread.
 */
public class TestSupport extends ExternalResource {

    private StubServer server;
    private boolean serverRunning;
    private Application application;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        serverRunning = true;
        URLConfig.apiServer = server.url();
        application = RuntimeEnvironment.getApplication();
    }

    @Override
    protected void after() {
        // destroyed so their EventBus subscriptions do not reach later tests
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        stopServer();
    }

    public StubServer server() {
        return server;
    }

    public void stopServer() {
        if (serverRunning) {
            server.stop();
            serverRunning = false;
        }
    }

    /** Logs in on the stand-in as the login screen does (captcha, then nativeLogin with check=password); returns nativeLogin's Result. */
    public JSONObject loginResult(String account, String password) throws Exception {
        String captchaId = askServer("_tag_=getverificationcode").getJSONObject("Result").getJSONObject("data").getString("id");
        JSONObject result = askServer("_tag_=nativeLogin&check=password&account=" + account
                + "&passwordkey=" + MD5.getMD5(account + password)
                + "&ficationId=" + captchaId + "&ficationCode=" + server.captchaCode(captchaId)).getJSONObject("Result");
        assertEquals("0", result.getString("Code"));
        return result;
    }

    /** The save the login path makes (LoginPresenter.saveLogin). */
    public void saveLogin(JSONObject result) {
        LoginModel model = LoginModel.saveLogoUrlUserMsg(application, result.optJSONObject("data"));
        SPUtils.putModel(application, model);
        LoginUtils.parsePermissionList(application, model.getId(), model.getUsername(), result);
    }

    public void saveLogin(String account, String password) throws Exception {
        saveLogin(loginResult(account, password));
    }

    /** The launcher intent, resolved from the manifest's intent filter as Android resolves it. */
    public Intent launcherIntent() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(HMMainActivity.class.getName(), found.get(0).activityInfo.name);
        return launch.setClassName(application, found.get(0).activityInfo.name);
    }

    public HMMainActivity startMain() throws Exception {
        return startMain(launcherIntent());
    }

    public HMMainActivity startMain(Intent intent) throws Exception {
        return start(HMMainActivity.class, intent);
    }

    /** Saves the user's login, then starts the main screen from the launcher intent. */
    public HMMainActivity startMainLoggedIn(String account, String password) throws Exception {
        saveLogin(account, password);
        return startMain();
    }

    /** Starts the Activity the intent names. */
    public Activity start(Intent intent) throws Exception {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(2);
        return controller.get();
    }

    /** Takes a started screen through pause, stop and destroy. */
    public void destroy(Activity screen) {
        controllerOf(screen).pause().stop().destroy();
    }

    /** Takes a started screen through pause and stop and back to resume, as leaving it and coming back does. */
    public void leaveAndReturn(Activity screen) {
        controllerOf(screen).pause().stop().restart().start().resume();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + screen);
    }

    /** The next Activity the app started, which must be the given one. */
    public Intent nextStartedActivity(Class<?> page) {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The stand-in's data file. */
    public static JSONObject storedData() throws Exception {
        byte[] data = Files.readAllBytes(Paths.get(System.getProperty("travel.stubDir", "stubs/server"), "data.json"));
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    /** Lets the main looper run until the condition holds (answers arrive from HttpTools' threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static Dialog shownDialog(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    public static Fragment shownFragment(Activity screen, Class<?> type) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private JSONObject askServer(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/?" + query).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}
