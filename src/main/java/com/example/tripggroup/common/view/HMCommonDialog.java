/*
 * A confirm dialog that says notifications are off and offers 取消 and 去设置 buttons. Each button
 * passes the clicked view, this dialog and an action string to the listener. The dialog never
 * dismisses itself, so the listener must call dismiss for either action.
 */
package com.example.tripggroup.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ctgbs.travel.R;

/**
 * 通用确认弹窗：按钮点击交给监听，action 为 "setting"（去设置）或 "cancel"（取消），是否关闭由监听决定
 */
public class HMCommonDialog extends Dialog {

    private Context mContext;
    private OnDialogClickListener mListener;

    public HMCommonDialog(Context context, OnDialogClickListener listener) {
        // NoBgDialogStyle is the window style, and the content view is set only when
        // showOpenPerssionSetting runs.
        super(context, R.style.NoBgDialogStyle);
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 通知权限未开启：去设置 / 取消
     */
    public void showOpenPerssionSetting() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hm_common, null);
        TextView content = (TextView) view.findViewById(R.id.tv_hm_common_content);
        TextView cancel = (TextView) view.findViewById(R.id.tv_hm_common_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_hm_common_confirm);
        content.setText("通知权限未开启，开启后可及时收到行程与审批提醒");
        cancel.setText("取消");
        confirm.setText("去设置");
        // mListener is called without a null check, so the constructor must receive a non-null
        // listener.
        cancel.setOnClickListener(v -> mListener.onClick(v, HMCommonDialog.this, "cancel"));
        confirm.setOnClickListener(v -> mListener.onClick(v, HMCommonDialog.this, "setting"));
        setContentView(view);
        // Touching outside does not close the dialog. The back key still cancels it, because
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);
        show();
    }

    public interface OnDialogClickListener {
        void onClick(View view, HMCommonDialog dialog, String action);
    }
}
