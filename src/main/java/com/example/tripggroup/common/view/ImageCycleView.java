/*
 * Adds no behaviour of its own to ImageRectView beyond the constructor. It declares the listener
 * interface for this carousel: the caller loads each image URL into the given ImageView and
 * receives clicks with the advert, its real index and the clicked view.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.tripggroup.mian.model.HMAdviceInfo;

/**
 * 首页轮播图（政务版、集团版等布局里的 banner），轮播、指示点和点击同 ImageRectView
 */
public class ImageCycleView extends ImageRectView {

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 轮播图监听：图片由调用方加载，点击回传广告、真实位置和被点的 View
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(HMAdviceInfo info, int position, View imageView);
    }
}
