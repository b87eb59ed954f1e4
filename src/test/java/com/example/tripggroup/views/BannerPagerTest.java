package com.example.tripggroup.views;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.CycleViewPager;
import com.example.tripggroup.common.view.ImageCycleView;
import com.example.tripggroup.common.view.ImageRectView;
import com.example.tripggroup.mian.model.HMAdviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home banner (ImageRectView on CycleViewPager): pages 1..n show ads 0..n-1, the wrap pages 0 and
 * n + 1 show the last and the first ad and hand over to the real page, a tap reports the ad's own
 * position, and the timer moves one page every 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerPagerTest {

    private final List<String> shown = new ArrayList<>();
    private final List<Integer> clicked = new ArrayList<>();

    @Test
    public void wrapPagesShowTheOtherEndAndHandOver() {
        CycleViewPager pager = banner(18);

        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // pages 0, 1, 2 around the start: the last ad, the first, the second
        assertEquals(3, shown.size());
        assertTrue(shown.containsAll(java.util.Arrays.asList("c", "a", "b")));
        clickCurrent(pager);
        assertEquals(Integer.valueOf(0), clicked.get(0));

        // a swipe that settles on wrap page 0 lands on the last ad's real page, and n + 1 on the first
        settleOn(pager, 0);
        assertEquals(3, pager.getCurrentItem());
        clickCurrent(pager);
        assertEquals(Integer.valueOf(2), clicked.get(1));
        settleOn(pager, 4);
        assertEquals(1, pager.getCurrentItem());

        // auto-cycle: one page on after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, pager.getCurrentItem());
    }

    /** Pages the pager lets go leave it, for the types with the cropped page cache (3) and for any other type (7). */
    @Test
    public void pagesLetGoLeaveThePager() {
        for (int type : new int[]{3, 7}) {
            CycleViewPager pager = banner(type);
            pager.setCurrentItem(4, false);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, pager.getChildCount());
        }
    }

    private CycleViewPager banner(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageRectView banner = new ImageRectView(activity, null);
        activity.setContentView(banner);
        banner.setTypeFlag(type);
        List<HMAdviceInfo> ads = new ArrayList<>();
        for (String route : new String[]{"a", "b", "c"}) {
            HMAdviceInfo info = new HMAdviceInfo();
            info.setImgRoute(route);
            ads.add(info);
        }
        banner.setImageResources(ads, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                shown.add(imageURL);
            }

            @Override
            public void onImageClick(HMAdviceInfo info, int position, View imageView) {
                clicked.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return banner.findViewById(R.id.pager_banner);
    }

    private void settleOn(CycleViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // a drag released where it started settles at once (the end of a swipe)
        pager.beginFakeDrag();
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickCurrent(CycleViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page at the current position");
    }
}
