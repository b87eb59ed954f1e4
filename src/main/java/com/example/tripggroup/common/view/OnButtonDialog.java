/*
 * Shows a one-button dialog with a message and a button label, and reports a button press to a
 * listener. The constructor keeps the title and label in fields. onCreateView clears the window
 * background and inflates the layout. onActivityCreated then runs initView, which fills in both
 * texts and wires the button.
 */
package com.example.tripggroup.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;

public class OnButtonDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView canel, text;
    private Context context;
    private String txtTitle;
    private String leftTxt;

    public void setOneSubmitListener(OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }
    /**
     * Must be set before the button is pressed, because the click handler calls it directly.
     */
    private OneSubmitListener oneSubmitListener;
    public interface OneSubmitListener {
        void setSubmitListener(String str);
    }

    /**
     * Leaves the title and label unset, so setText receives null for both and shows nothing.
     */
    public OnButtonDialog() {
    }

    @SuppressLint("ValidFragment")
    public OnButtonDialog(Context context,String title,String txt) {
        super();
        this.context = context;
        this.txtTitle = title;
        this.leftTxt=txt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 透明背景
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_one_button, container, false);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // getView only has the layout once onCreateView has returned, which is why this runs from
        // onActivityCreated.
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text);
        text.setText(txtTitle);
        canel.setText(leftTxt);

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only reports "canel"; closing the dialog is left to the listener.
                oneSubmitListener.setSubmitListener("canel");
            }
        }); }
}
