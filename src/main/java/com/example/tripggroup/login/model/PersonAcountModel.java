/*
 * Mutable bean for one account row in the second-verification list. LoginPresenter fills it and
 * marks only the first row checked.
 */
package com.example.tripggroup.login.model;

/**
 * 二次验证时可选的账户：用户名、显示信息、是否选中
 */
public class PersonAcountModel {

    private String userName;
    private String displayMsg;
    private boolean checked;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
