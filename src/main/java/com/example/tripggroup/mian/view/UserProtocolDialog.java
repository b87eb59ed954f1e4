/*
 * Shows a dialog that the user cannot cancel. It holds the user-agreement text, with the app name
 * filled in, and turns the bracketed document titles in it into colored, underlined links.
 * onCreate builds the views first and then wires the text and buttons. Tapping Agree or any link
 * posts InitSwitchEvent.showGoStudyPage and dismisses the dialog. Agree and Disagree also notify
 * the optional OnProtocolListener. Disagree leaves the dialog open, so the listener decides what
 * happens next.
 */
package com.example.tripggroup.mian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.AppUtils;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.travel.view.HMServiceProtocalActivity;

import org.greenrobot.eventbus.EventBus;

public class UserProtocolDialog extends Dialog {

    /**
     * Kept separately from getContext() because the layout inflater and the link targets use the
     * Context passed to the constructor.
     */
    private Context mContext;
    private TextView mTvOk, mTvNo;
    private TextView mTvContent, mTvContentBottom;
    /**
     * Optional callback for the two buttons; it may stay null, so every use checks it first.
     */
    OnProtocolListener protocolListener;
    public UserProtocolDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // initView must run first, because initData looks up the TextViews that initView fills in.
        initView();
        initData();
    }

    private void initView(){
        // Must be called before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated with no parent and then handed to setContentView, so the dialog window owns the
        // root view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_user_protocal_dialog,null);
        mTvOk = view.findViewById(R.id.tv_user_protocal_ok);
        mTvNo = view.findViewById(R.id.tv_user_protocal_no);
        mTvContent = view.findViewById(R.id.tv_user_protocal_content);
        mTvContentBottom = view.findViewById(R.id.tv_user_protocal_content_bottom);
        setContentView(view);
        // With both flags off, outside taps and the back key are ignored, so only the buttons and
        // links close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    private void initData(){

        String res = getContext().getResources().getString(R.string.user_protocal_content);
        String name = AppUtils.getAppName( getContext());
        // The resource string is formatted with the app name given four times, once for each
        // placeholder it is expected to hold.
        mTvContent.setText(String.format(res,name,name,name,name));

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans added
        // below.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // The spans are built over the plain formatted text, so every offset below counts
        // characters from the start of that string.
        SpannableString spannableString = new SpannableString(mTvContent.getText().toString());
        // contains only proves the title is present; the offsets are fixed and must match where
        // the title actually sits. For example, the 11-character title fills 96 to 107. If the
        // string resource changes, the offsets must change with it, and setSpan rejects an end
        // beyond the text length.
        if(mTvContent.getText().toString().contains("《用户协议及隐私政策》")){
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 96, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 96, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextUserProtocolClick(), 96, 107, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(mTvContent.getText().toString().contains("《免责声明》")){
            // Offsets 108 to 114 cover the 6 characters of this title, starting just after the
            // first title ends at 107 plus one separator character.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 108, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 108, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextFreeStatementClick(), 108, 114, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(mTvContent.getText().toString().contains("《用户服务协议》")){
            // This case and the next one handle the other wording of the text, where an
            // 8-character title sits at 96 to 104 and a 6-character title at 105 to 111.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 96, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 96, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextUserServiceProtocolClick(), 96, 104, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(mTvContent.getText().toString().contains("《隐私政策》")){
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 105, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 105, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextPrivacyPolicyProtocolClick(), 105, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvContent.setText(spannableString);

        mTvContentBottom.setMovementMethod(LinkMovementMethod.getInstance());
        // The bottom text is not formatted; it comes from the layout as it is. Its two titles are
        // linked at 13 to 24 (11 characters) and 25 to 31 (6 characters).
        SpannableString spannableString2 = new SpannableString(mTvContentBottom.getText().toString());
        if(mTvContentBottom.getText().toString().contains("《用户协议及隐私政策》")){
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 13, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new UnderlineSpan(), 13, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new TextUserProtocolClick(), 13, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(mTvContentBottom.getText().toString().contains("《免责声明》")){
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#44aadf")), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new UnderlineSpan(), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new TextFreeStatementClick(), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvContentBottom.setText(spannableString2);

        // The event is posted before the listener runs, and the dialog is dismissed last, after
        // the listener returns.
        mTvOk.setOnClickListener((View v) -> {
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            if (protocolListener != null) {
                protocolListener.onAgreeClick(v);
            }
            UserProtocolDialog.this.dismiss();

        });

        // Disagree does not dismiss the dialog; with no listener set, tapping it has no effect.
        mTvNo.setOnClickListener((View v) -> {
            if (protocolListener != null) {
                protocolListener.onDisAgreeClick(v);
            }
        });
    }


    /**
     * 设置监听
     * @param listener
     */
    public void setOnProtocolListener(OnProtocolListener listener) {
        // Must be set before the user taps a button for the callbacks to fire; a later call
        // replaces the earlier listener.
        this.protocolListener = listener;
    }
    /**
     * 自定义接口
     */
    public interface OnProtocolListener {
        void onAgreeClick(View v);
        void onDisAgreeClick(View v);
    }
    /**
     * Each link span opens HMServiceProtocalActivity with its document title, posts the same event
     * as Agree, and dismisses the dialog. Unlike Agree, it does not call the listener.
     */
    private class TextFreeStatementClick extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext,"免责声明");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            UserProtocolDialog.this.dismiss();
        }
    }

    /**
     * Attached to the combined agreement-and-privacy title in both the main and bottom text.
     */
    private class TextUserProtocolClick extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext,"用户协议及隐私政策");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            UserProtocolDialog.this.dismiss();
        }
    }

    /**
     * Used only in the main text, for the 8-character title at offsets 96 to 104.
     */
    private class TextUserServiceProtocolClick extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext,"用户服务协议");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            UserProtocolDialog.this.dismiss();
        }
    }

    /**
     * Used only in the main text, for the 6-character title at offsets 105 to 111.
     */
    private class TextPrivacyPolicyProtocolClick extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            HMServiceProtocalActivity.opeHMServiceProtocalActivity(mContext,"隐私政策");
            EventBus.getDefault().post(new InitSwitchEvent.showGoStudyPage());
            UserProtocolDialog.this.dismiss();
        }
    }

}
