/*
 * Logs in through TestSupport, reaches the JourneyFragment that HMMainActivity holds, and checks
 * the RecyclerView rows the fragment builds from the server's journeys. openJourneys reads a
 * private field and calls a private method by reflection to reach the fragment. Rows are read by
 * forcing a 480x800 measure and layout and then joining each row's texts. Picking a filter in the
 * dialog triggers a reload, and the tests wait for it by row count. Row taps are checked through
 * the startUrl extra of the next started VueRouteViewActivity, and expected dates come from day()
 * relative to today.
 */
package com.example.tripggroup.journey;

import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.TestSupport;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.mian.fragment.JourneyFragment;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.example.tripggroup.TestSupport.idle;
import static com.example.tripggroup.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Journey list: the journey fragment HMMainActivity builds, with the presenter it gets there, on the stand-in's journeys.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyListTest {

    @Rule
    public final TestSupport support = new TestSupport();
    /**
     * Its shadow records started activities, which openJourneys clears after loading.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Zhangsan's journeys of the last month fill the rows; a row opens its detail page. */
    @Test
    public void listFillsAndRowOpensDetail() throws Exception {
        RecyclerView list = openJourneys("zhangsan", "Abc12345");
        // Order matters: the hotel row, spanning yesterday to tomorrow, comes before the flight
        // row three days ahead.
        assertEquals(Arrays.asList("示例大酒店 标准间|已入住|" + day(-1) + " 至 " + day(1) + "|北京市朝阳区示例路1号",
                "上海-北京|已出票|" + day(3) + " 至 " + day(3) + "|MU5101 经济舱"), rows(list));
        // Once loading has finished, the SwipeRefreshLayout must not still show its spinner.
        assertFalse(refresh(list).isRefreshing());

        list.getChildAt(0).performClick();
        // The hotel row's URL template takes the order id and the account, while the flight row's
        // takes only the order id.
        assertEquals(String.format(URLConfig.TRIP_HOTEL_DETAIL, "H20240001", "zhangsan"), detail());
        list.getChildAt(1).performClick();
        assertEquals(String.format(URLConfig.TRIP_TITKET_DETAIL, "F20240002"), detail());
    }

    /** The filter reloads by product; an empty answer shows the empty view; "all" brings every row back. */
    @Test
    public void filterReloadsAndEmptyAnswerShowsEmptyView() throws Exception {
        RecyclerView list = openJourneys("zhangsan", "Abc12345");
        // The filter control sits two levels up, above the SwipeRefreshLayout, in the fragment's
        // own layout.
        View filter = ((View) list.getParent().getParent()).findViewById(R.id.tv_filter);

        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_air).performClick();
        // Choosing an option must also close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("上海-北京|已出票|" + day(3) + " 至 " + day(3) + "|MU5101 经济舱"), rows(list));

        // zhangsan's only train journey is older than a month
        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_train).performClick();
        waitFor(() -> rows(list).isEmpty());
        // With no rows, the list's only child is the empty view, and its first text is the empty
        // message.
        assertEquals("暂无行程", texts(list.getChildAt(0)).get(0));
        assertFalse(refresh(list).isRefreshing());

        filter.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_all).performClick();
        // The all choice reloads both journeys.
        waitFor(() -> rows(list).size() == 2);
    }

    /** The login screen's save, then the main screen from its launcher intent, then its journey fragment. */
    private RecyclerView openJourneys(String account, String password) throws Exception {
        HMMainActivity main = support.startMainLoggedIn(account, password);
        // Index 1 of mFragmentList is the journey fragment; changeFragment is called by reflection
        // with an int parameter to show it.
        List<?> fragments = ReflectionHelpers.getField(main, "mFragmentList");
        JourneyFragment journeys = (JourneyFragment) fragments.get(1);
        ReflectionHelpers.callInstanceMethod(main, "changeFragment", ReflectionHelpers.ClassParameter.from(int.class, 1));
        // Lets the fragment transaction commit, so the container check below sees the new
        // fragment.
        idle(1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) == journeys);
        RecyclerView list = journeys.getView().findViewById(R.id.rv_journey_list);
        // Waits for the first load, so callers start from the full two-row list.
        waitFor(() -> rows(list).size() == 2);
        // Clearing here leaves only row-tap starts for detail() to read.
        shadowOf(app).clearNextStartedActivities();
        return list;
    }

    private static SwipeRefreshLayout refresh(RecyclerView list) {
        return (SwipeRefreshLayout) list.getParent();
    }

    /** Shown rows as "title|status|time|description"; none while the empty view shows. */
    private static List<String> rows(RecyclerView list) {
        // An explicit measure and layout makes the child views reflect the adapter's current data
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children containing tv_type_title count, which excludes the empty view, so an
            // empty answer gives an empty list.
            if (list.getChildAt(i).findViewById(R.id.tv_type_title) != null) {
                rows.add(String.join("|", texts(list.getChildAt(i))));
            }
        }
        return rows;
    }

    /**
     * Collects texts depth first, parent before children and in child order, so a row's texts join
     * in layout order, such as title|status|time|description.
     */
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
        return support.nextStartedActivity(VueRouteViewActivity.class).getStringExtra("startUrl");
    }

    /**
     * day(-1) is yesterday as yyyy-MM-dd; Calendar.add rolls over month and year boundaries.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
