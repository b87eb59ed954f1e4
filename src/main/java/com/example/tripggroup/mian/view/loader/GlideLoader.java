/*
 * Supplies the banner widget's image loader by fetching each URL through Glide into the given
 * ImageView.
 */
package com.example.tripggroup.mian.view.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.ctgbs.travel.R;
import com.yyydjk.library.BannerLayout;

public class GlideLoader implements BannerLayout.ImageLoader {
@Override
public void displayImage(Context context, String imgUrl, ImageView imageView) {
        // Calls made off the main thread are skipped without notice, leaving the view unchanged.
        if (Util.isOnMainThread()) {
            // Uses the application context so the load is not bound to an activity. It falls back
            // to a fixed drawable on error and caches on disk.
            Glide.with(context.getApplicationContext()).load(imgUrl).error(R.drawable.hua_dong1).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        }
        }
