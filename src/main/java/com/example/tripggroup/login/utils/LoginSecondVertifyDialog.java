/*
 * Shows a dialog for picking one of several accounts, then posts an EventBus event carrying the
 * chosen account's user name and the uuid given to the constructor. The checked flags on the list
 * entries are the state shared inside the dialog: onCreate builds one radio button per entry from
 * those flags, the radio group listener rewrites them, and the confirm button reads them to decide
 * what to post.
 */
package com.example.tripggroup.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.speech.event.InitSwitchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 二次验证：一个账号对应多个用户时选择其一，再以 uuid 登录
 * type 1：首页的第三方/门户登录（ToThirdSecondLogin），其它：登录页（ToSecondLogin）
 */
public class LoginSecondVertifyDialog extends Dialog {

    private int mType;
    private String mUuid;
    private List<PersonAcountModel> mUserList;

    public LoginSecondVertifyDialog(Context context, int type, String uuid, List<PersonAcountModel> userList) {
        super(context);
        this.mType = type;
        this.mUuid = uuid;
        this.mUserList = userList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_second_vertify);
        setCanceledOnTouchOutside(false);

        RadioGroup rgUser = findViewById(R.id.rg_login_second_vertify_user);
        for (int i = 0; i < mUserList.size(); i++) {
            PersonAcountModel model = mUserList.get(i);
            RadioButton rbUser = new RadioButton(getContext());
            // Button ids are list index plus one, so the entry at index 0 gets id 1; the change
            // listener below maps a checked id back to an index with the same offset.
            rbUser.setId(i + 1);
            rbUser.setText(model.getUserName() + "  " + model.getDisplayMsg());
            rgUser.addView(rbUser);
            // These check calls run before the listener is attached below, so preselecting an
            // entry does not rewrite any flags.
            if (model.isChecked()) {
                rgUser.check(rbUser.getId());
            }
        }
        // Keeps exactly one flag true: for checked id 3, only the entry at index 2 is set and
        // every other entry is cleared.
        rgUser.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < mUserList.size(); i++) {
                mUserList.get(i).setChecked(checkedId == i + 1);
            }
        });

        TextView tvConfirm = findViewById(R.id.tv_login_second_vertify_confirm);
        tvConfirm.setOnClickListener(v -> {
            // Uses the first entry whose flag is set; if none is set, the click does nothing and
            // the dialog stays open.
            for (PersonAcountModel model : mUserList) {
                if (model.isChecked()) {
                    if (mType == 1) {
                        EventBus.getDefault().post(new InitSwitchEvent.ToThirdSecondLogin(model.getUserName(), mUuid));
                    } else {
                        EventBus.getDefault().post(new InitSwitchEvent.ToSecondLogin(model.getUserName(), mUuid));
                    }
                    // The dialog is dismissed only after an event has been posted, and return ends
                    // the loop, so each click posts at most one event.
                    dismiss();
                    return;
                }
            }
        });
    }
}
