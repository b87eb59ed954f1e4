/*
 * Serializable holder for an account name and whether gestures are on, exposed only through
 * getters.
 */
package com.example.tripggroup.login.model;

import java.io.Serializable;

/**
 * 缓存的手势账户：账户名及是否开启了手势
 */
public class GestureModel implements Serializable {

    private String account;
    private boolean open;

    public String getAccount() {
        return account;
    }

    public boolean isOpen() {
        return open;
    }
}
