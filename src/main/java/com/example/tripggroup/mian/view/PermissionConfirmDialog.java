/*
 * A no-title dialog that shows a caller-supplied message, with buttons whose effect depends on the
 * type string. The constructor stores the context, host activity, text and type. onCreate builds
 * the views, then wires the listeners. Each button dismisses the dialog first. Some buttons then
 * post an EventBus event. The inquiry button asks the host activity for runtime permissions chosen
 * by type, always with request code 0. The permission result therefore reaches that activity, not
 * this dialog.
 */
package com.example.tripggroup.mian.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请
 **/
public class PermissionConfirmDialog extends Dialog {
    private Context mContext;
    private TextView mTvCancel, mTvConfirm, mTvInquiry, tvContent, mTvSet, mTvNext;
    private String content;
    private LinearLayout ll_btn1, ll_btn2;

    private Activity mActivity;
    private String type;

    /**
     * type must not be null, because initView and the inquiry listener call equals on it.
     */
    public PermissionConfirmDialog(Context context, String content, Activity mActivity, String type) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.content = content;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initEvent attaches listeners to the views it looks up;
        // reversing the order would dereference null fields.
        initView();
        initEvent();
    }

    private void initView() {
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the default window background leaves only the inflated layout's own drawing
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.activity_permission_confirm, null);

        setContentView(mDialogView);

        ll_btn1 = (LinearLayout) mDialogView.findViewById(R.id.ll_btn1);
        ll_btn2 = (LinearLayout) mDialogView.findViewById(R.id.ll_btn2);

        mTvCancel = (TextView) mDialogView.findViewById(R.id.tv_ignore);
        mTvConfirm = (TextView) mDialogView.findViewById(R.id.tv_go_confirm);
        mTvInquiry = (TextView) mDialogView.findViewById(R.id.tv_go_inquiry);
        tvContent = (TextView) mDialogView.findViewById(R.id.tv_vertify_pwd_rule_tip);

        mTvNext = (TextView) mDialogView.findViewById(R.id.tv_next);
        mTvSet = (TextView) mDialogView.findViewById(R.id.tv_confirm);


        // Only "gps" hides the first button row and shows the second one, with the next and set
        // buttons. Every other type keeps whatever visibility the layout declares.
        if (type.equals("gps")){
            ll_btn1.setVisibility(View.GONE);
            ll_btn2.setVisibility(View.VISIBLE);

        }


        //设置提示文案
        tvContent.setText(content);
        //不可外部取消
        setCanceledOnTouchOutside(false);
        //不可手机物理返回取消
        setCancelable(false);

    }

    private void initEvent() {

        //权限忽略
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确认权限
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Subscribers receive a PermissionApplyEvent carrying "0". The dialog itself
                // requests nothing here.
                EventBus.getDefault().post(new InitSwitchEvent.PermissionApplyEvent("0"));

            }
        });

        //去询问
        mTvInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    // Each type maps to one permission set. For example, "shop" asks for storage
                    // read, storage write and camera in a single system prompt. A type matching no
                    // branch requests nothing, and the dialog just closes.
                    if (type.equals("car")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                    } else if (type.equals("invoice")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                    } else if (type.equals("write")) {
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 0);
                    } else if (type.equals("camera")) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 0);
                    } else if (type.equals("shop")) {
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                }, 0);
                    }
                } catch (Exception e) {
                    // An exception from the request is logged and swallowed, so the click never
                    // propagates a crash.
                    Log.e("dev", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // On the gps row, "next" only closes the dialog.
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Posts a carPermissionApplyEvent with no payload, leaving subscribers to act on it after
        // the dialog closes.
        mTvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new InitSwitchEvent.carPermissionApplyEvent());


            }
        });
    }
}
