/*
 * Shows a banner of ad images in a paging view with a row of indicator dots under it, and moves to
 * the next page every three seconds. setImageResources builds one dot per ad, installs an adapter
 * that lays out the pages and hands each image URL to the caller's listener for loading, then
 * starts the timer. A single Runnable posted on mHandler moves the pager. Touches and the pager's
 * idle state stop and restart that Runnable, and page selection recolors the dots. The adapter
 * reads the flag from setTypeFlag each time it creates or removes a page, and the flag picks the
 * page's scale mode and cache list.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.UIUtils;
import com.example.tripggroup.mian.model.HMAdviceInfo;
import com.example.tripggroup.mian.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageRectView extends RoundLinearLayout {

    private CycleViewPager mBannerPager = null;
    private ImageCycleAdapter mAdvAdapter;
    private ImageView mImageView = null;
    private ImageView[] mImageViews = null;
    private LinearLayout mGroup;
    /**
     * Pager position of the current page, kept in 1..mImageViews.length. onPageSelected keeps it
     * in step with swipes, so the timer continues from the page the user left.
     */
    private int mImageIndex = 1;
    /**
     * Bound to the looper of the thread that builds the view, so setCurrentItem in the timer task
     * runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private int mTypeFlag;
    private float mScale;

    public ImageRectView(Context context) {
        super(context);
    }

    public ImageRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.view_banner_rect_content, this);
        mBannerPager = (CycleViewPager) findViewById(R.id.pager_banner);

        mBannerPager.setOnPageChangeListener(new GuidePageChangeListener());
        mBannerPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any action other than UP, including DOWN and every MOVE, cancels the pending
                // advance so the page does not jump under the finger. Lifting the finger posts it
                // again for three seconds later.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    // 停止图片滚动
                    stopImageTimerTask();
                } else {
                    // 开始图片滚动
                    startImageTimerTask();
                }
                // Returning false leaves the event unconsumed, so the pager still scrolls.
                return false;
            }
        });
        mGroup = (LinearLayout) findViewById(R.id.viewGroup);
    }

    public void setImageResources(List<HMAdviceInfo> mAdList, ImageCycleView.ImageCycleViewListener mImageCycleViewListener) {
        // Dots from an earlier list are dropped before one dot is added per ad.
        mGroup.removeAllViews();
        int mImageSize = mAdList.size();
        mImageViews = new ImageView[mImageSize];
        for (int i = 0; i < mImageSize; i++) {
            mImageView = new ImageView(mContext);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot has no left margin, so the 3 dp gaps fall only between dots.
            if (i > 0) {
                mLayoutParams.setMargins(UIUtils.dip2Px(getContext(), 3), 0, 0, 0);
            }

            mImageView.setLayoutParams(mLayoutParams);
            mImageViews[i] = mImageView;
            // The first dot starts white to match the first page. onPageSelected recolors the dots
            // later.
            if (i == 0) {
                mImageViews[i].setBackgroundResource(R.drawable.shape_banner_rect_write);
            } else {
                mImageViews[i].setBackgroundResource(R.drawable.shape_banner_rect_gray);
            }

            mGroup.addView(mImageViews[i]);
        }
        mAdvAdapter = new ImageCycleAdapter(mContext, mAdList, mImageCycleViewListener);
        mBannerPager.setAdapter(mAdvAdapter);
        // Starting after setAdapter means the first advance finds pages in the pager.
        startImageTimerTask();
    }

    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * The adapter reads this when each page is created or removed. 1, 3 and 18 choose cropped
     * pages; any other value chooses stretched pages.
     */
    public void setTypeFlag(int mTypeFlag) {
        Log.e("tagsetTypeFlag","type:"+mTypeFlag);
        this.mTypeFlag = mTypeFlag;
    }

    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 开始轮播
     */
    private void startImageTimerTask() {
        // Removing first keeps at most one advance pending, so repeated starts from touches, idle
        // events and setImageResources do not speed up the rotation.
        stopImageTimerTask();
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止轮播
     */
    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }


    /**
     * Moves the pager one page on and wraps. With three ads the index goes 1, 2, 3, then ++ gives
     * 4, which equals length + 1, so it resets to 1. Before setImageResources mImageViews is null
     * and the task does nothing. It does not post itself again; the next run is scheduled when the
     * pager reports the idle scroll state.
     */
    private Runnable mImageTimerTask = new Runnable() {
        public void run() {
            if (mImageViews != null) {
                if (++mImageIndex == mImageViews.length + 1) {
                    mImageIndex = 1;
                }
                mBannerPager.setCurrentItem(mImageIndex);
            }
        }
    };

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Rescheduling on idle keeps the rotation going, because the timer task does not
            // repost itself. It also restarts the three-second wait after a swipe.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Positions 0 and length + 1 have no dot and are ignored here.
            if (index == 0 || index == mImageViews.length + 1) {
                return;
            }
            // Pager positions start at 1 for the first dot. Position 2 therefore lights dot index
            // 1 and grays every other dot.
            int mIndexValue = index - 1;
            mImageIndex = index;
            mImageViews[mIndexValue].setBackgroundResource(R.drawable.shape_banner_rect_write);
            for (int i = 0; i < mImageViews.length; i++) {
                if (mIndexValue != i) {
                    mImageViews[i].setBackgroundResource(R.drawable.shape_banner_rect_gray);
                }
            }
        }
    }

    /**
     * 轮播适配器
     */
    private class ImageCycleAdapter extends PagerAdapter {
        /**
         * 图片视图缓存列表
         */
        private ArrayList<ImageView> mRoundImageViewCacheList;

        private ArrayList<ImageView> mImageViewCacheList;
        /**
         * 图片资源列表
         */
        private List<HMAdviceInfo> mAdList;
        private Context mContext;
        /**
         * 广告图片点击监听
         */
        private ImageCycleView.ImageCycleViewListener mImageCycleViewListener;

        public ImageCycleAdapter(Context context, List<HMAdviceInfo> adList,
                                 ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
            this.mContext = context;
            this.mAdList = adList;
            this.mImageCycleViewListener = imageCycleViewListener;
            mRoundImageViewCacheList = new ArrayList<ImageView>();
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            // 返回图片的实际个数。
            return mAdList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String imageUrl = mAdList.get(position).getImgRoute();
            //展示矩形图片
            ImageView imageView = null;
            // Flags 1, 3 and 18 give CENTER_CROP pages taken from mRoundImageViewCacheList. Other
            // flags give FIT_XY pages taken from mImageViewCacheList and tagged with their URL.
            if (mTypeFlag == 1 || mTypeFlag == 3 || mTypeFlag == 18) {
                if (mRoundImageViewCacheList.isEmpty()) {
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    // A reused view still carries its old click listener and image, so both are
                    // set again below for this position.
                    imageView = mRoundImageViewCacheList.remove(0);
                }

                // The listener captures this position, which is why it is replaced each time a
                // view is reused.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
                    }
                });
                container.addView(imageView);
                //执行图片的异步线程加载由哪个页面设置
                mImageCycleViewListener.displayImage(imageUrl, imageView);
                return imageView;
            } else {
                if (mImageViewCacheList.isEmpty()) {
                    imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    imageView = mImageViewCacheList.remove(0);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImageCycleViewListener.onImageClick(mAdList.get(position), position, v);
                    }
                });
                // Records the URL this view now shows. Only this branch sets the tag.
                imageView.setTag(imageUrl);
                container.addView(imageView);
                //执行图片的异步线程加载由哪个页面设置
                mImageCycleViewListener.displayImage(imageUrl, imageView);
                return imageView;
            }
        }

        /**
         * Detached pages go back to the cache list that matches mTypeFlag, and instantiateItem
         * draws from those lists.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            //展示矩形图片
            if (mTypeFlag == 1 || mTypeFlag == 3 || mTypeFlag == 18) {

                ImageView imageView = (ImageView) object;
                container.removeView(imageView);

                mRoundImageViewCacheList.add(imageView);
            } else {

                ImageView imageView = (ImageView) object;
                container.removeView(imageView);

                mImageViewCacheList.add(imageView);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison matches a page to its view.
            return view == obj;
        }
    }
}
