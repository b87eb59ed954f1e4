package com.example.tripggroup.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.mian.MainTag;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: update check -> dialog -> download -> install; the update-tips screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    private StubServer server;
    private Application app;
    private JSONObject version;   // the stand-in's appver.get entry for ctype "ctgbs"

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
        server.stop();
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void setInstalledVersion(String versionName) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private Activity checkOnStart() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetAppUpdateUtil.getAppUpdateNetData(activity, "", activity);
        // GetAppUpdateUtil logs the answer under "tagSuccess" just before it hands it to UpdateManager
        waitFor(() -> !ShadowLog.getLogsForTag("tagSuccess").isEmpty());
        return activity;
    }

    @Test
    public void newerVersionShowsDialogAndAcceptingEnqueuesTheDownload() throws Exception {
        setInstalledVersion("1.0.0");
        checkOnStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V" + version.getString("caption"), ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals(version.getString("content"), ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());

        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadAPKService.class, started).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(MainTag.apkUrl, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        setInstalledVersion(version.getString("caption"));
        checkOnStart();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateComparesNumbersAndCannotBeSkipped() throws Exception {
        setInstalledVersion("1.0.9");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String answer = "{\"Code\":\"200\",\"Result\":{\"caption\":\"1.0.10\",\"content\":\"必须更新\",\"update_tips\":\"\",\"status\":\"1\"}}";
        new UpdateManager(activity).checkUpdateInfo(answer, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());
        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(DownloadAPKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The host registers the receiver with itself as the callback, as HMMainActivity.registBroadcast does. */
    public static class Host extends Activity implements UpdateBroadcastReceiver.DownloadCompleteCallBack {
        @Override
        public void canInstall(long id) {
            UpdateUtil.installApp(this, id);
        }
    }

    @Test
    public void completedDownloadStartsTheInstaller() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.registerReceiver(new UpdateBroadcastReceiver(host), new android.content.IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Robolectric.buildService(DownloadAPKService.class).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);

        // installs from unknown sources not allowed yet: the settings page opens for result 10010
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ctgbs.travel.fileProvider/apk_download/" + android.net.Uri.parse(MainTag.apkUrl).getLastPathSegment(), install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tipsScreenShowsTheTipsThatArrivedBeforeIt() throws Exception {
        // as MinePresenter's rel_version: the request first, then the screen; the answer comes first here
        GetAppUpdateUtil.getAppUpdateNetData(app, "1.0.0", null);
        waitFor(() -> EventBus.getDefault().getStickyEvent(InitSwitchEvent.sendUpdateTip.class) != null);
        Intent intent = new Intent(app, HMUpdateTipActivity.class).putExtra("enterTitle", "版本信息");
        HMUpdateTipActivity screen = Robolectric.buildActivity(HMUpdateTipActivity.class, intent).setup().get();
        WebView tips = screen.findViewById(R.id.wv_update_tip);
        assertEquals(version.getString("update_tips"), shadowOf(tips).getLastLoadDataWithBaseURL().data);
    }
}
