/*
 * Wraps any PagerAdapter in a CycleAdapter that adds one copy page at each end. When scrolling
 * settles on a copy, the pager jumps without animation to the matching real page. setAdapter and
 * the listener added in init share mCycleAdapter, and the listener does nothing until a non-null
 * adapter is set. Because super.setAdapter receives the wrapper, getAdapter returns the wrapper,
 * whose positions are shifted by one against the caller's adapter.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环 ViewPager：n 张图时共 n + 2 页，第 1..n 页显示第 0..n-1 张，
 * 第 0 页显示最后一张、第 n + 1 页显示第一张；停在这两页时无动画跳到对应的真实页。
 * 页面监听收到的是这 n + 2 页的位置，设置适配器后从第 1 页开始。
 */
public class CycleViewPager extends ViewPager {

    private CycleAdapter mCycleAdapter;

    public CycleViewPager(Context context) {
        super(context);
        init();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for SCROLL_STATE_IDLE so that the swipe onto the copy finishes
                // before the silent switch.
                if (state != SCROLL_STATE_IDLE || mCycleAdapter == null) {
                    return;
                }
                int realCount = mCycleAdapter.getRealCount();
                // With 3 real pages there are positions 0 to 4. Position 0 jumps to 3, the last
                // real page, and position 4 jumps to 1, the first.
                if (getCurrentItem() == 0) {
                    setCurrentItem(realCount, false);
                } else if (getCurrentItem() == realCount + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter clears the wrapper, so the listener stops jumping.
        mCycleAdapter = adapter == null ? null : new CycleAdapter(adapter);
        super.setAdapter(mCycleAdapter);
        // Position 1 is the first real page. This step is skipped for an empty adapter, which has
        // no positions.
        if (mCycleAdapter != null && mCycleAdapter.getRealCount() > 0) {
            setCurrentItem(1, false);
        }
    }

    /**
     * 包装真实适配器，把页面位置换算成真实位置
     */
    private static class CycleAdapter extends PagerAdapter {
        private PagerAdapter mAdapter;

        CycleAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        /**
         * With 3 real pages, position 0 gives (0-1+3)%3 = 2, position 1 gives 0 and position 4
         * gives (4-1+3)%3 = 0. realCount must be above 0, or the modulo throws.
         */
        private int toRealPosition(int position) {
            int realCount = getRealCount();
            return (position - 1 + realCount) % realCount;
        }

        @Override
        public int getCount() {
            int realCount = getRealCount();
            // There are two extra positions for the end copies. An empty adapter stays at 0, so no
            // copies appear.
            return realCount == 0 ? 0 : realCount + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One real index can back two positions at the same time (0 and n, or 1 and n+1), so
            // the wrapped adapter can be asked for the same index twice.
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }
    }
}
