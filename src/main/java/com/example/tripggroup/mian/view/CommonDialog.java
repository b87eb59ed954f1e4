/*
 * Shows one inflated layout as a dialog and sets its window size and placement when it is first
 * created: either pinned to the bottom at full screen width, or centred at three quarters of the
 * screen width. onCreate and getView share one inflated view, so callers can look up and wire
 * child views before or after the dialog is shown. setDialogHeight only has an effect if it is
 * called before onCreate runs.
 */
package com.example.tripggroup.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.UIUtils;

public class CommonDialog extends Dialog {
    /**
     * Cache of findViewById results by id; an id missing from the layout is stored as null and
     * searched again on the next call.
     */
    SparseArray<View> views = new SparseArray<>();
    @NonNull
    private final Context mContext;
    @NonNull
    private final int mResource;
    private boolean IsShowBottom;
    private boolean isCancel;
    private boolean mWrap;

    /**
     * MATCH_PARENT marks "no explicit height"; onCreate uses mHeight only when it differs from
     * this.
     */
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private View mConvertView;

    /**
     * Only this constructor makes the dialog non-cancelable and always centred; the others default
     * to cancelable.
     */
    public CommonDialog(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, R.style.NoBgDialogStyle);
        mContext = context;
        mResource = layoutId;
        isCancel = false;
    }

    public CommonDialog(@NonNull Context context, @LayoutRes int layoutId, boolean isBottom) {
        super(context, isBottom ? R.style.PickerDialogStyle : R.style.NoBgDialogStyle);
        mContext = context;
        mResource = layoutId;
        IsShowBottom = isBottom;
        isCancel = true;
    }

    public CommonDialog(@NonNull Context context, @LayoutRes int layoutId, boolean isBottom, boolean mWrap) {
        super(context, isBottom ? R.style.PickerDialogStyle : R.style.NoBgDialogStyle);
        mContext = context;
        mResource = layoutId;
        IsShowBottom = isBottom;
        this.mWrap = mWrap;
        isCancel = true;
    }

    public CommonDialog(@NonNull Context context, @LayoutRes int layoutId, boolean isBottom,boolean mWrap, boolean isCancel) {
        super(context, isBottom ? R.style.PickerDialogStyle : R.style.NoBgDialogStyle);
        mContext = context;
        mResource = layoutId;
        IsShowBottom = isBottom;
        this.mWrap=mWrap;
        this.isCancel = isCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resource = mResource;
        // With layout id 0, all content and window setup is skipped, including setCancelable.
        if (resource == 0) {
            return;
        }
        // Reuses the view getView may already have inflated, so child references callers hold stay
        // on screen.
        if (mConvertView == null) {
            mConvertView = LayoutInflater.from(mContext).inflate(resource, null, false);
        }
        setContentView(mConvertView);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics displyMetrics = getContext().getResources().getDisplayMetrics();
        if (IsShowBottom) {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = displyMetrics.widthPixels;
            // For the bottom layout, an explicit height wins, then wrap-content, else a fixed 185
            // dp.
            if(mHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
                attributes.height = mHeight;
            }
            else {
                if(mWrap) {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else {
                    attributes.height = UIUtils.dip2Px(mContext, 185);
                }
            }
        } else {
            attributes.gravity = Gravity.CENTER;
            // For example, a screen 1080 px wide gives a dialog 810 px wide; the height keeps the
            // window's default.
            attributes.width = displyMetrics.widthPixels * 3 / 4;
        }
        window.setAttributes(attributes);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setCancelable(isCancel);
    }

    public View getView(int id){
        View view = views.get(id);
        if (view ==null){
            if (mConvertView==null) {
                // Inflating here lets callers fetch child views before the dialog is shown.
                mConvertView = LayoutInflater.from(mContext).inflate(mResource, null, false);
            }
            view = mConvertView.findViewById(id);
            views.put(id,view);
        }
        return view;
    }

    @Override
    public void show() {
        // The isShowing guards make repeated show or dismiss calls no-ops.
        if(!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if(isShowing()) {
            super.dismiss();
        }
    }

    public void setDialogHeight(int height) {
        mHeight = height;
    }
}
