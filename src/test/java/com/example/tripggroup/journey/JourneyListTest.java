package com.example.tripggroup.journey;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.encryption.MD5;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.fragment.JourneyFragment;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21 journey list: the journey fragment HMMainActivity builds, with the presenter it gets there, on the stand-in's journeys.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyListTest {

    private StubServer server;
    private Application app;
    private ActivityController<HMMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        URLConfig.apiServer = server.url();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** J21: zhangsan's journeys of the last month fill the rows; a row opens its detail page. */
    @Test
    public void listFillsAndRowOpensDetail() throws Exception {
        RecyclerView list = openJourneys("zhangsan", "Abc12345");
        assertEquals(Arrays.asList("示例大酒店 标准间|已入住|" + day(-1) + " 至 " + day(1) + "|北京市朝阳区示例路1号",
                "上海-北京|已出票|" + day(3) + " 至 " + day(3) + "|MU5101 经济舱"), rows(list));
        assertFalse(refresh(list).isRefreshing());

        list.getChildAt(0).performClick();
        assertEquals(String.format(URLConfig.TRIP_HOTEL_DETAIL, "H20240001", "zhangsan"), detail());
        list.getChildAt(1).performClick();
        assertEquals(String.format(URLConfig.TRIP_TITKET_DETAIL, "F20240002"), detail());
    }

    /** J21 branches: the filter reloads by product; an empty answer shows the empty view; "all" brings every row back. */
    @Test
    public void filterReloadsAndEmptyAnswerShowsEmptyView() throws Exception {
        RecyclerView list = openJourneys("zhangsan", "Abc12345");
        View filter = ((View) list.getParent().getParent()).findViewById(R.id.tv_filter);

        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_air).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("上海-北京|已出票|" + day(3) + " 至 " + day(3) + "|MU5101 经济舱"), rows(list));

        // zhangsan's only train journey is older than a month
        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_train).performClick();
        waitFor(() -> rows(list).isEmpty());
        assertEquals("暂无行程", texts(list.getChildAt(0)).get(0));
        assertFalse(refresh(list).isRefreshing());

        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        waitFor(() -> rows(list).size() == 2);
    }

    /** The login screen's save, then the main screen from its launcher intent, then its journey fragment. */
    private RecyclerView openJourneys(String account, String password) throws Exception {
        String captchaId = ask("_tag_=getverificationcode").getJSONObject("Result").getJSONObject("data").getString("id");
        JSONObject result = ask("_tag_=nativeLogin&check=password&account=" + account + "&passwordkey=" + MD5.getMD5(account + password)
                + "&ficationId=" + captchaId + "&ficationCode=" + server.captchaCode(captchaId)).getJSONObject("Result");
        LoginModel model = LoginModel.saveLogoUrlUserMsg(app, result.optJSONObject("data"));
        SPUtils.putModel(app, model);
        LoginUtils.parsePermissionList(app, model.getId(), model.getUsername(), result);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, HMMainActivity.class);
        controller = Robolectric.buildActivity(HMMainActivity.class, launch).setup();
        HMMainActivity main = controller.get();
        List<?> fragments = ReflectionHelpers.getField(main, "mFragmentList");
        JourneyFragment journeys = (JourneyFragment) fragments.get(1);
        ReflectionHelpers.callInstanceMethod(main, "changeFragment", ReflectionHelpers.ClassParameter.from(int.class, 1));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) == journeys);
        RecyclerView list = journeys.getView().findViewById(R.id.rv_journey_list);
        waitFor(() -> rows(list).size() == 2);
        shadowOf(app).clearNextStartedActivities();
        return list;
    }

    private JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/?" + query).openStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    private static SwipeRefreshLayout refresh(RecyclerView list) {
        return (SwipeRefreshLayout) list.getParent();
    }

    /** Shown rows as "title|status|time|description"; none while the empty view shows. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_type_title) != null) {
                rows.add(String.join("|", texts(list.getChildAt(i))));
            }
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private String detail() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VueRouteViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("startUrl");
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
