package com.example.tripggroup.mian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 应用内广播：接收者登记在支持库的 LocalBroadcastManager 上，只收本进程内发出的广播
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager mInstance;
    private final android.support.v4.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        mManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }
}
