/*
 * Tells the user they lack access to a module. ConfigTag.mAppType chooses the message, and long
 * messages get a tappable span. The constructor puts the button text and product name into the
 * arguments. onActivityCreated runs initView, which builds the message and wires the button.
 * Tapping the span checks the call permission: if it is granted the dialer opens at once,
 * otherwise the permission is requested and onRequestPermissionsResult opens the dialer once the
 * user answers. Only app types 1, 2 and 3 have a number to dial.
 */
package com.example.tripggroup.common.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.vue.ConfigTag;

public class PermissionsControlDialog extends HMApprovalDetailMainDialogAbsDialog {
    private TextView canel, text;
    private Context context;
    private String leftTxt,mProductName;
    /**
     * String.format fills %s with a service number. The %@ in the template below is filled by
     * plain text replacement instead.
     */
    public static String APPROVALWIPEMSG = "贵公司尚未开通此模块，如需开通，可通过首页客服中心或拨打%s进行咨询。";
    public static  String CTGBS_APPROVALWIPEMSG = "您暂无此权限，请联系管理员";
    public static String tgAPPROVALWIPEMSG = "贵公司尚未开通%@模块，如需开通，可通过首页客服中心或拨打400-000-0001进行咨询。";
    public void setOneSubmitListener(OnButtonDialog.OneSubmitListener oneSubmitListener) {
        this.oneSubmitListener = oneSubmitListener;
    }
    private OnButtonDialog.OneSubmitListener oneSubmitListener;
    public interface OneSubmitListener {
        void setSubmitListener(String str);
    }

    public PermissionsControlDialog() {
    }

    @SuppressLint("ValidFragment")
    public PermissionsControlDialog(Context context, String txt,String productName) {
        super();
        this.context = context;
        // Kept as arguments, which the system hands back when it recreates the dialog; initView reads them.
        Bundle args = new Bundle();
        args.putString("leftTxt", txt);
        args.putString("productName", productName);
        setArguments(args);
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
        canel = (TextView) getView().findViewById(R.id.canel);
        text = (TextView) getView().findViewById(R.id.text);
        leftTxt = getArguments().getString("leftTxt");
        mProductName = getArguments().getString("productName");
        canel.setText(leftTxt);
        SpannableString spannableString = null;
        String temp = "";
        // Types 1 and 2 put the product name in place of %@ in the message.
        if(ConfigTag.mAppType==1||ConfigTag.mAppType==2){
            spannableString = new SpannableString(tgAPPROVALWIPEMSG);
            int isContainStartIndex=spannableString.toString().indexOf("%@");
            // If the template had no %@, temp would stay empty and so would the message.
            if(isContainStartIndex!=-1){
                temp=spannableString.toString().replace("%@", mProductName);
            }
            spannableString = new SpannableString(temp);
        }
        else if (ConfigTag.mAppType== 3) {
            // Types 3, 22 and 33 fill the same template, each with its own number. Type 18 gets a
            // fixed text.
            spannableString = new SpannableString(String.format(APPROVALWIPEMSG, "400-000-0002"));
            temp=spannableString.toString();
        } else if (ConfigTag.mAppType== 22){
            spannableString = new SpannableString(String.format(APPROVALWIPEMSG, "400-000-0001"));
            temp=spannableString.toString();
        }else if (ConfigTag.mAppType == 18){
            spannableString = new SpannableString(CTGBS_APPROVALWIPEMSG);
            temp=spannableString.toString();
       }else if (ConfigTag.mAppType == 33){
           spannableString = new SpannableString(String.format(APPROVALWIPEMSG, "10000000003"));
           temp=spannableString.toString();
       }
        MyClickableSpan myClickableSpan = new MyClickableSpan();
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Only messages longer than 40 characters get the span, covering characters 28 to 39. An
        // app type matched by no branch leaves spannableString null, and the empty temp is shown.
        if (spannableString != null&&spannableString.length()>40) {
            spannableString.setSpan(myClickableSpan, 28, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Tint drawn behind the span while it is pressed.
        text.setHighlightColor(Color.parseColor("#36969696"));
        text.setText(spannableString != null ? spannableString : temp);

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports "canel". A dialog the system recreated has no listener and only closes.
                if (oneSubmitListener == null) {
                    dismiss();
                    return;
                }
                oneSubmitListener.setSubmitListener("canel");
            }
        });
    }

    class MyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Without a call to super, the span keeps the TextView's text color and only gains an
            // underline.
            ds.setUnderlineText(true);
        }

        @SuppressLint("MissingPermission")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onClick(View widget) {
            // When the permission is missing, the request is made and nothing else happens here;
            // the call continues in onRequestPermissionsResult.
            if (checkReadPermission(Manifest.permission.CALL_PHONE, PERMISSIONS_CALL_PHONE)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user. Types other than 1, 2 and 3 open nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                if (ConfigTag.mAppType==1||ConfigTag.mAppType==2) {
                    intent.setData(Uri.parse("tel:400-000-0001"));
                    startActivity(intent);
                    dismiss();
                } else if (ConfigTag.mAppType==3) {
                    intent.setData(Uri.parse("tel:400-000-0002"));
                    startActivity(intent);
                    dismiss();
                }
            }
        }
    }

    //--------------------------------------- 申请拨打电话权限 -----------------------------------//
    private static final int PERMISSIONS_CALL_PHONE = 1;   // 拨打电话
    @RequiresApi(api = 23)
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true when the permission is already granted. Otherwise it asks through the
        // fragment's requestPermissions, whose answer arrives in this fragment's
        // onRequestPermissionsResult, and returns false.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            flag = false;
        }
        return flag;
    }


    /**
     * 允许权限后拨打电话
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_CALL_PHONE:
                // permissions.length is tested first, so an empty result, which Android reports
                // when the request is interrupted, never reads grantResults[0]. Such an empty
                // result is treated like a grant.
                if (permissions.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (ConfigTag.mAppType==1||ConfigTag.mAppType==2) {
                        intent.setData(Uri.parse("tel:400-000-0001"));
                        startActivity(intent);
                        dismiss();
                    } else if (ConfigTag.mAppType==3) {
                        intent.setData(Uri.parse("tel:400-000-0002"));
                        startActivity(intent);
                        dismiss();
                    }
                }
        }
    }
}
