package com.example.tripggroup.update;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.MainTag;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.web.HMUpdateTipActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 (issue 6): update check -> dialog -> download -> install; the update-tips screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    private StubServer server;
    private Application app;
    private JSONObject version;   // the stand-in's appver.get entry (ctype "ctgbs")
    private ActivityController<HMMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        URLConfig.apiServer = server.url();
        app = RuntimeEnvironment.getApplication();
        String data = new String(Files.readAllBytes(Paths.get(System.getProperty("travel.stubDir", "stubs/server"), "data.json")), StandardCharsets.UTF_8);
        version = new JSONObject(data).getJSONArray("versions").getJSONObject(0);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /** With a newer version on the stand-in, the started app shows one dialog; accepting downloads and installs. */
    @Test
    public void newerVersionShowsDialogAndAcceptingLeadsToTheInstaller() throws Exception {
        HMMainActivity activity = startLoggedIn();
        waitFor(() -> updateDialogs().size() > 0);
        idle(10);
        List<Dialog> dialogs = updateDialogs();
        assertEquals("both home presenters check, one dialog shows", 1, dialogs.size());
        Dialog dialog = dialogs.get(0);
        assertEquals("发现新版本 V" + version.getString("caption"), text(dialog, R.id.tv_update_version));
        assertEquals(version.getString("content"), text(dialog, R.id.tv_update_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());

        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), service.getComponent().getClassName());
        // the storage-permission answer (request 101, MainPresenter.permissionCallBack) starts the same service
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(DownloadAPKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Robolectric.buildService(DownloadAPKService.class, service).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(MainTag.apkUrl, shadowOf(downloads.getRequest(0)).getUri().toString());

        // the download completes: installs from unknown sources are not allowed yet, so their settings open
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(1);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(10010, settings.requestCode);

        // allowed there: back on the main screen the package installer opens on the file, through the file provider
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ctgbs.travel.fileProvider/apk_download/android_app.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version.getString("caption");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetAppUpdateUtil.getAppUpdateNetData(activity, "", activity);
        // GetAppUpdateUtil logs the answer under "tagSuccess" just before it hands it to UpdateManager
        waitFor(() -> !ShadowLog.getLogsForTag("tagSuccess").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("tagSuccess").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** status "1": no cancel, not cancelable, stays up after accepting; versions compare part by part as numbers. */
    @Test
    public void forcedUpdateCannotBeSkipped() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String answer = "{\"Code\":\"200\",\"Result\":{\"caption\":\"1.0.10\",\"content\":\"必须更新\",\"update_tips\":\"\",\"status\":\"1\"}}";
        new UpdateManager(activity).checkUpdateInfo(answer, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());
        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(DownloadAPKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tipsScreenShowsTheTipsThatArrivedBeforeIt() throws Exception {
        // as MinePresenter's rel_version: the request, then the screen; here the answer comes first
        GetAppUpdateUtil.getAppUpdateNetData(app, "1.0.0", null);
        waitFor(() -> EventBus.getDefault().getStickyEvent(InitSwitchEvent.sendUpdateTip.class) != null);
        Intent intent = new Intent(app, HMUpdateTipActivity.class).putExtra("enterTitle", "版本信息");
        HMUpdateTipActivity screen = Robolectric.buildActivity(HMUpdateTipActivity.class, intent).setup().get();
        WebView tips = screen.findViewById(R.id.wv_update_tip);
        assertEquals(version.getString("update_tips"), shadowOf(tips).getLastLoadDataWithBaseURL().data);
    }

    private HMMainActivity startLoggedIn() throws Exception {
        String account = "zhangsan";
        String captchaId = ask("_tag_=getverificationcode").getJSONObject("Result").getJSONObject("data").getString("id");
        JSONObject result = ask("_tag_=nativeLogin&check=password&account=" + account + "&passwordkey=" + MD5.getMD5(account + "Abc12345")
                + "&ficationId=" + captchaId + "&ficationCode=" + server.captchaCode(captchaId)).getJSONObject("Result");
        LoginModel model = LoginModel.saveLogoUrlUserMsg(app, result.optJSONObject("data"));
        SPUtils.putModel(app, model);
        LoginUtils.parsePermissionList(app, model.getId(), model.getUsername(), result);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, HMMainActivity.class.getName());
        main = Robolectric.buildActivity(HMMainActivity.class, launch).setup();
        return main.get();
    }

    private JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/?" + query).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    private static List<Dialog> updateDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update_ok) != null) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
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
