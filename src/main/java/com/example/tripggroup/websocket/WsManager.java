/*
 * getInstance creates the single instance lazily under a class lock, so concurrent first calls get
 * the same object. init overwrites the previous values and disconnect resets all three fields.
 */
package com.example.tripggroup.websocket;

import android.content.Context;

/**
 * 长连接会话管理（单例）。init 登记当前用户的会话，disconnect 结束会话。
 * 代码里没有给出连接地址和消息格式，这里只保存会话，不建立网络连接。
 */
public class WsManager {

    private static WsManager mInstance;

    private Context mContext;
    private String mUserName;
    private boolean mIsLogin;

    private WsManager() {
    }

    public static synchronized WsManager getInstance() {
        if (mInstance == null) {
            mInstance = new WsManager();
        }
        return mInstance;
    }

    public void init(Context context, String userName, boolean isLogin) {
        // Only the application context is kept, so the singleton holds no reference to an
        // Activity.
        mContext = context.getApplicationContext();
        mUserName = userName;
        mIsLogin = isLogin;
    }

    public void disconnect() {
        mContext = null;
        mUserName = null;
        mIsLogin = false;
    }
}
