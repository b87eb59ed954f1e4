/*
 * Shows a one-button notice built from dialog_one_button. The message is
 * PermissionsControlDialog.CTGBS_APPROVALWIPEMSG, and the button, labelled 确定, only dismisses the
 * dialog.
 */
package com.example.tripggroup.common.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;

/**
 * 首页图标无权限时的提示弹窗（support DialogFragment），“确定”关闭
 */
public class CallDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_one_button, container, false);
        TextView text = (TextView) rootView.findViewById(R.id.text);
        TextView canel = (TextView) rootView.findViewById(R.id.canel);
        // The text is read from a shared constant, so changing that constant changes this dialog.
        text.setText(PermissionsControlDialog.CTGBS_APPROVALWIPEMSG);
        canel.setText("确定");
        canel.setOnClickListener(v -> dismiss());
        return rootView;
    }
}
