/*
 * Starts HMMainActivity through TestSupport after a login against the test server and checks the
 * dialogs that follow. These are the user-protocol dialog on the first start only, the
 * password-rule dialog depending on the account, and the first-order and bonus-image dialogs or a
 * points toast. A bottom tab then opens the web screen, and its back handling is checked. One test
 * instead hosts PermissionsControlDialog and MainPageDialog in a plain Activity, changing the
 * static ConfigTag.mAppType and setting it back in finally. linkOn finds a link by the exact range
 * of a title.
 */
package com.example.tripggroup.views;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.common.view.MainPageDialog;
import com.example.tripggroup.common.view.PermissionsControlDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.mian.view.BottomBarLayout;
import com.example.tripggroup.mian.view.MatchesPwdRuleDialog;
import com.example.tripggroup.mian.view.ShowFirstOrderDialog;
import com.example.tripggroup.mian.view.UserProtocolDialog;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;
import com.example.tripggroup.vue.view.VueRouteViewPlaneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.shownDialog;
import static com.example.tripggroup.TestSupport.shownFragment;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's dialogs after a login on the server stand-in and the web screen:
 * HMMainActivity started from the launcher intent as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    @Rule
    public final TestSupport support = new TestSupport();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The protocol dialog on the first start only; its links open the agreement page they name. */
    @Test
    public void protocolDialogOnFirstStartOnlyAndItsLinks() throws Exception {
        // The first start in this test, so nothing yet records the protocol dialog as seen and it
        // must show.
        support.startMainLoggedIn("zhangsan", "Abc12345");
        UserProtocolDialog dialog = (UserProtocolDialog) shownDialog(UserProtocolDialog.class);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.tv_user_protocal_content)).getText();
        // linkOn needs a span starting and ending exactly on the title, book-title marks included;
        // a link over only part of it gives null.
        ClickableSpan link = linkOn(content, "《用户协议及隐私政策》");
        assertNotNull("a link covering the whole title", link);
        assertNotNull(linkOn(content, "《免责声明》"));
        // Clears earlier starts so the next started activity can only be the one the link opens.
        shadowOf(app).clearNextStartedActivities();
        link.onClick(dialog.findViewById(R.id.tv_user_protocal_content));
        Intent page = support.nextStartedActivity(HMServiceProtocalActivity.class);
        // toFlag is the title without its book-title marks.
        assertEquals("用户协议及隐私政策", page.getStringExtra("toFlag"));
        // Following a link also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // the bottom line's link to the disclaimer
        Spanned bottom = (Spanned) ((TextView) dialog.findViewById(R.id.tv_user_protocal_content_bottom)).getText();
        linkOn(bottom, "《免责声明》").onClick(dialog.findViewById(R.id.tv_user_protocal_content_bottom));
        assertEquals("免责声明", shadowOf(app).getNextStartedActivity().getStringExtra("toFlag"));

        // Forgets the dialogs of the first start, so the check below sees only what the second
        // start shows.
        ShadowDialog.reset();
        support.startMain();
        assertNull("not shown again", shownDialog(UserProtocolDialog.class));
    }

    /** loginMatchesPwd answering "1" shows no rule dialog; "0" shows it and its button opens the password page. */
    @Test
    public void weakPasswordDialogOpensPasswordPage() throws Exception {
        HMMainActivity strong = support.startMainLoggedIn("zhangsan", "Abc12345");
        // Gives the password check time to answer, so the null below means no dialog was shown
        // rather than not shown yet.
        idle(10);
        assertNull(shownDialog(MatchesPwdRuleDialog.class));
        // Destroys the first screen so the second login's dialogs are not mixed with it.
        support.destroy(strong);

        support.startMainLoggedIn("lisi", "123456");
        waitFor(() -> shownDialog(MatchesPwdRuleDialog.class) != null);
        Dialog dialog = shownDialog(MatchesPwdRuleDialog.class);
        assertTrue(dialog.isShowing());
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_matches_pwd_rule_modify).performClick();
        Intent page = support.nextStartedActivity(VueRouteViewActivity.class);
        // The button opens the web route screen on the password-change page, and the dialog
        // closes.
        assertEquals(URLConfig.modifyPwdByH5, page.getStringExtra("startUrl"));
        assertFalse(dialog.isShowing());
    }

    /** A pushed bonus image shows the first-order dialog, then on its close the image dialog; no pushed image, the points toast and no dialog. */
    @Test
    public void bonusImageShowsFirstOrderThenImageDialogOrPointsToast() throws Exception {
        HMMainActivity main = support.startMainLoggedIn("lisi", "123456");
        // This account's data has a pushed image: the first-order dialog comes first and the image
        // dialog only after it closes.
        waitFor(() -> shownFragment(main, ShowFirstOrderDialog.class) != null);
        ShowFirstOrderDialog first = (ShowFirstOrderDialog) shownFragment(main, ShowFirstOrderDialog.class);
        assertNull(shownFragment(main, MainPageDialog.class));

        first.getView().findViewById(R.id.tv_first_order_look).performClick();
        idle(2);
        assertNull(shownFragment(main, ShowFirstOrderDialog.class));
        MainPageDialog image = (MainPageDialog) shownFragment(main, MainPageDialog.class);
        assertNotNull(image);
        // ImgUrl is read by reflection; the image address is the server's base URL plus the served
        // path.
        assertEquals(support.server().url() + "/img/F5A623.png", ReflectionHelpers.getField(image, "ImgUrl"));
        // With an image, the 20-points toast must not show.
        assertFalse(ShadowToast.showedToast("赠送您20积分"));
        support.destroy(main);

        HMMainActivity noImage = support.startMainLoggedIn("zhangsan", "Abc12345");
        // This account has no pushed image, so only the 10-points toast shows, with no first-order
        // dialog.
        waitFor(() -> ShadowToast.showedToast("赠送您10积分"));
        assertNull(shownFragment(noImage, ShowFirstOrderDialog.class));
    }

    /**
     * The home entries' permission dialog and the bonus image dialog as the other app types show them: the number in the message is a
     * link that dials once the call permission is granted, and dialogs that the system recreates keep their text and image.
     */
    @Test
    public void permissionDialogLinkDialsAfterGrantAndDialogsSurviveRecreation() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            // App type 3 makes the message carry a phone number as a link.
            ConfigTag.mAppType = 3;
            PermissionsControlDialog permission = new PermissionsControlDialog(host.get(), "确定", "机票");
            permission.show(host.get().getFragmentManager(), null);
            idle(1);
            TextView text = permission.getView().findViewById(R.id.text);
            Spanned message = (Spanned) text.getText();
            ClickableSpan link = message.getSpans(0, message.length(), ClickableSpan.class)[0];
            // The link covers exactly the number, nothing around it.
            assertEquals("400-000-0002", message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString());
            link.onClick(text);
            // Without the call permission, clicking the link first starts the permission request
            // for result rather than dialling.
            Intent ask = shadowOf(host.get()).getNextStartedActivityForResult().intent;
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            // The result carries the permission names and grant results in the extras the platform
            // uses, so the Activity reports a granted CALL_PHONE and the dial goes ahead.
            shadowOf(host.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CALL_PHONE})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
            Intent dial = shadowOf(host.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial URI keeps the number with its dashes.
            assertEquals("tel:400-000-0002", dial.getDataString());

            // App type 1 gives the "module not opened" message checked after recreation.
            ConfigTag.mAppType = 1;
            new PermissionsControlDialog(host.get(), "确定", "机票").show(host.get().getFragmentManager(), "named");
            new MainPageDialog(host.get(), "https://img.example/bonus.png").show(host.get().getFragmentManager(), "image");
            idle(1);
            // Destroys and rebuilds the host; the dialogs are then found again by tag and must
            // keep their message, button text and image URL.
            host.recreate();
            idle(1);
            PermissionsControlDialog named = (PermissionsControlDialog) host.get().getFragmentManager().findFragmentByTag("named");
            assertTrue(((TextView) named.getView().findViewById(R.id.text)).getText().toString().startsWith("贵公司尚未开通机票模块"));
            assertEquals("确定", ((TextView) named.getView().findViewById(R.id.canel)).getText().toString());
            MainPageDialog image = (MainPageDialog) host.get().getFragmentManager().findFragmentByTag("image");
            assertEquals("https://img.example/bonus.png", ReflectionHelpers.getField(image, "ImgUrl"));
        } finally {
            // mAppType is static and outlives the test, so it is set to 18 whether or not the test
            // passes.
            ConfigTag.mAppType = 18;
        }
    }

    /** A bottom tab opens the web screen: its title, its url, back through the page history, then closed. */
    @Test
    public void webScreenShowsTitleLoadsUrlAndGoesBack() throws Exception {
        HMMainActivity main = support.startMainLoggedIn("zhangsan", "Abc12345");
        shadowOf(app).clearNextStartedActivities();
        ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        Intent intent = support.nextStartedActivity(VueRouteViewPlaneActivity.class);
        // The recorded intent is started as a real activity so its title and loaded URL can be
        // checked.
        VueRouteViewPlaneActivity web = support.start(VueRouteViewPlaneActivity.class, intent);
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
        // The title bar's back area closes the screen even though history remains.
        web.findViewById(R.id.left_lay).performClick();
        assertTrue(web.isFinishing());
    }

    // ---- helpers ----

    private static ClickableSpan linkOn(Spanned text, String title) {
        // Only the first occurrence is tried; a missing title gives -1, which no span starts at,
        // so the method returns null.
        int start = text.toString().indexOf(title);
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == start && text.getSpanEnd(span) == start + title.length()) {
                return span;
            }
        }
        return null;
    }
}
