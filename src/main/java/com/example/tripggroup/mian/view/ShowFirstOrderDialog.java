/*
 * A dialog fragment built on HMApprovalDetailMainDialogAbsDialog that inflates its layout over a
 * transparent window. Every dismissal passes through onDismiss, which calls the optional listener
 * only while the fragment is resumed. The listener and context live in fields, not in arguments,
 * so a fragment recreated through the empty constructor has neither until they are set again.
 */
package com.example.tripggroup.mian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.view.HMApprovalDetailMainDialogAbsDialog;

/**
 * 登录奖励提示：点“立即查看”关闭，关闭时通知监听（首页随后弹出奖励图片）
 */
@SuppressLint("ValidFragment")
public class ShowFirstOrderDialog extends HMApprovalDetailMainDialogAbsDialog {

    private Context context;
    private OnDialogDismisListener onDialogDismisListener;

    public ShowFirstOrderDialog() {
    }

    public ShowFirstOrderDialog(Context context) {
        this.context = context;
    }

    public void setOnDialogDismisListener(OnDialogDismisListener onDialogDismisListener) {
        this.onDialogDismisListener = onDialogDismisListener;
    }

    public interface OnDialogDismisListener {
        void onDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated against the container without attaching it, since the fragment attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_show_first_order, container, false);
        TextView look = (TextView) rootView.findViewById(R.id.tv_first_order_look);
        // dismiss leads to onDismiss below, so this tap is how the listener is normally reached.
        look.setOnClickListener(v -> dismiss());
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class finishes its own dismiss handling before the listener is considered.
        super.onDismiss(dialog);
        // 页面销毁时弹窗也会被关闭，此时不再通知
        if (onDialogDismisListener != null && isResumed()) {
            onDialogDismisListener.onDismiss();
        }
    }
}
