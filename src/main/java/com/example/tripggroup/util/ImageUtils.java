/*
 * Wraps Glide loads into an ImageView with preset request options: plain, center-crop, fit-center,
 * placeholder and error drawables, or center-crop plus rounded corners whose radius is converted
 * from dp to pixels. Each method builds its own RequestOptions and hands the finished request to
 * Glide, which binds it to the target view.
 */
package com.example.tripggroup.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.tools.UIUtils;

/**
 * 操作图片工具类
 */
public class ImageUtils {

    /**
     * 加载网络图片
     *
     * @param istrPath
     * @param img
     */
    public static void loadPathImage(String istrPath, ImageView img) {
        // A null or empty path skips the load entirely, so the view keeps whatever it already
        // shows. This overload uses the static App.context rather than a caller-supplied context.
        if (!TextUtils.isEmpty(istrPath)) {
            Glide.with(App.context).load(istrPath).into(img);
        }
    }

    public static void loadImageDef(Context context, String istrPath, ImageView img) {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(context).load(istrPath).apply(options).into(img);

    }

    /**
     * 加载图片
     *
     * @param istrPath
     * @param img
     */
    public static void loadPathImageNormal(Context context, String istrPath, @DrawableRes int resId, ImageView img) {
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .error(resId);
        Glide.with(context).load(istrPath).apply(options).into(img);

    }

    /**
     * 居中裁剪加载图片
     *
     * @param istrPath
     * @param img
     */
    public static void loadPathImage(Context context, String istrPath, @DrawableRes int resId, ImageView img) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(resId)
                .error(resId);
        Glide.with(context).load(istrPath).apply(options).into(img);

    }

    /**
     * conner is in dp, so 8 becomes 8 times the screen density in pixels via dip2Px before
     * RoundedCorners applies it.
     */
    public static void loadPathImageCorner(Context context, String istrPath, ImageView img, int conner) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped size
        // rather than on the source image.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(context, conner)))
                .placeholder(R.drawable.icon_ctgbs_banner)
                .error(R.drawable.icon_ctgbs_banner);
        Glide.with(context).load(istrPath).apply(options).into(img);
    }

    public static void loadResImage(Context context, @DrawableRes  int resId, ImageView img, int conner) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(context, conner)));

        Glide.with(context).load(resId).apply(options).into(img);
    }

    /**
     * fitCenter scales the whole image to fit inside the view without cropping it.
     */
    public static void loadIconsImage(Context context, String istrPath, ImageView img) {
        RequestOptions options = new RequestOptions()
                .fitCenter();
        Glide.with(context).load(istrPath).apply(options).into(img);
    }
}
