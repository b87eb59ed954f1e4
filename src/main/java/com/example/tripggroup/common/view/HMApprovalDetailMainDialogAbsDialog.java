/*
 * Base class whose onCreate sets STYLE_NO_TITLE with the default theme, so subclasses open without
 * a title bar. The framework uses the empty public constructor to recreate the fragment.
 */
package com.example.tripggroup.common.view;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 自定义布局弹窗的基类（框架 DialogFragment，用 Activity.getFragmentManager() 显示）：无标题栏
 */
public abstract class HMApprovalDetailMainDialogAbsDialog extends DialogFragment {

    public HMApprovalDetailMainDialogAbsDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
