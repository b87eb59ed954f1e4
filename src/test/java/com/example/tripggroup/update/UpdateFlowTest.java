/*
 * Drives the app's update feature under Robolectric from the check to the installer. A logged-in
 * main screen checks the served version data and shows the update dialog. Accepting it starts
 * DownloadAPKService, and the DownloadManager completion broadcast leads first to the
 * unknown-sources settings and then to the package installer. A second test calls
 * UpdateManager.checkUpdateInfo directly with hand-written answers to cover an equal version and a
 * forced update. A third posts the update tips before HMUpdateTipActivity starts. The TestSupport
 * rule provides the login, activity starts and served data, and setUp reads the expected version
 * entry and clears sticky events.
 */
package com.example.tripggroup.update;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.download.DownloadAPKService;
import com.example.tripggroup.mian.MainTag;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.web.GetAppUpdateUtil;
import com.example.tripggroup.web.HMUpdateTipActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check -> dialog -> download -> install; the update-tips screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    @Rule
    public final TestSupport support = new TestSupport();
    private final Application app = RuntimeEnvironment.getApplication();
    private JSONObject version;   // the stand-in's appver.get entry (ctype "ctgbs")

    @Before
    public void setUp() throws Exception {
        // The first served version entry; its caption, content and update_tips are the exact texts
        // the dialog and the tips screen must show.
        version = TestSupport.storedData().getJSONArray("versions").getJSONObject(0);
        // The default bus keeps sticky events across tests, so a sendUpdateTip left over from
        // another test could satisfy the wait in the tips test before that test's own request
        // answers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** With a newer version on the stand-in, the started app shows one dialog; accepting downloads and installs. */
    @Test
    public void newerVersionShowsDialogAndAcceptingLeadsToTheInstaller() throws Exception {
        HMMainActivity activity = support.startMainLoggedIn("zhangsan", "Abc12345");
        // The wait ends at the first dialog; idle(10) then gives any later check time to show a
        // second one, so the count of one below actually rules out duplicates.
        waitFor(() -> updateDialogs().size() > 0);
        idle(10);
        List<Dialog> dialogs = updateDialogs();
        assertEquals("both home presenters check, one dialog shows", 1, dialogs.size());
        Dialog dialog = dialogs.get(0);
        // The title is the fixed prefix followed by the caption; a caption of 2.0.0 would read
        // "发现新版本 V2.0.0".
        assertEquals("发现新版本 V" + version.getString("caption"), text(dialog, R.id.tv_update_version));
        assertEquals(version.getString("content"), text(dialog, R.id.tv_update_content));
        // A visible cancel button marks a non-forced update, unlike the status "1" case in the
        // next test, where it is GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());

        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertFalse(dialog.isShowing());
        // Accepting starts the download service straight away; this first intent is the one later
        // used to build the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadAPKService.class.getName(), service.getComponent().getClassName());
        // the storage-permission answer (request 101, MainPresenter.permissionCallBack) starts the same service
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Granting storage permission for request 101 starts the service a second time, so two
        // start intents are queued in order.
        assertEquals(DownloadAPKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Only the service's start command enqueues the download, so no DownloadManager request
        // exists before this line.
        Robolectric.buildService(DownloadAPKService.class, service).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(MainTag.apkUrl, shadowOf(downloads.getRequest(0)).getUri().toString());
        // Checked separately so a plain-http apkUrl would fail even though the full-string check
        // above passed.
        assertEquals("https", shadowOf(downloads.getRequest(0)).getUri().getScheme());

        // the download completes: installs from unknown sources are not allowed yet, so their settings open
        shadowOf(downloads.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Must be set before the broadcast: the completion receiver reads it and, with installs
        // not allowed, opens the settings for result instead of the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(1);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The result of request 10010 is what later brings the installer up.
        assertEquals(10010, settings.requestCode);

        // allowed there: back on the main screen the package installer opens on the file, through the file provider
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Delivers the settings result for request 10010; installs are now allowed, so the
        // activity opens the installer instead of asking again.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI from the app's file provider authority under the apk_download path, not a
        // file URI of the downloaded apk.
        assertEquals("content://com.ctgbs.travel.fileProvider/apk_download/android_app.apk", install.getData().toString());
        // Without this read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Versions compare part by part as numbers: the same version shows nothing, 1.0.10 is newer than 1.0.9;
     *  status "1": no cancel, not cancelable, stays up after accepting. */
    @Test
    public void sameVersionShowsNothingAndForcedUpdateCannotBeSkipped() throws Exception {
        // Sets the installed version name so the answers below are compared against 1.0.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager manager = new UpdateManager(activity);
        // Caption equal to the installed version: no dialog, whatever the status.
        manager.checkUpdateInfo("{\"Code\":\"200\",\"Result\":{\"caption\":\"1.0.9\",\"content\":\"\",\"update_tips\":\"\",\"status\":\"0\"}}", activity);
        assertNull(ShadowDialog.getLatestDialog());

        // 1.0.10 must count as newer: compared part by part, 10 > 9, whereas a plain string
        // comparison would rank "1.0.10" below "1.0.9", since '1' < '9'.
        String answer = "{\"Code\":\"200\",\"Result\":{\"caption\":\"1.0.10\",\"content\":\"必须更新\",\"update_tips\":\"\",\"status\":\"1\"}}";
        manager.checkUpdateInfo(answer, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());
        dialog.findViewById(R.id.tv_update_ok).performClick();
        // A forced update stays on screen after accepting, yet the download service still starts.
        assertTrue(dialog.isShowing());
        assertEquals(DownloadAPKService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tipsScreenShowsTheTipsThatArrivedBeforeIt() throws Exception {
        // as MinePresenter's rel_version: the request, then the screen; here the answer comes first
        GetAppUpdateUtil.getAppUpdateNetData(app, "1.0.0", null);
        // The answer arrives as a sticky sendUpdateTip event; waiting for it before starting the
        // screen checks that the screen picks up tips posted before it existed.
        waitFor(() -> EventBus.getDefault().getStickyEvent(InitSwitchEvent.sendUpdateTip.class) != null);
        Intent intent = new Intent(app, HMUpdateTipActivity.class).putExtra("enterTitle", "版本信息");
        HMUpdateTipActivity screen = support.start(HMUpdateTipActivity.class, intent);
        WebView tips = screen.findViewById(R.id.wv_update_tip);
        // The tips are loaded as HTML data, not as a URL, and must equal the served update_tips
        // unchanged.
        assertEquals(version.getString("update_tips"), shadowOf(tips).getLastLoadDataWithBaseURL().data);
    }

    /**
     * getShownDialogs also returns dialogs already dismissed, so only those still showing and
     * holding the update OK button count as update dialogs.
     */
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
}
