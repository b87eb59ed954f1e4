/*
 * Passes the id from a download-complete broadcast to the callback given in the constructor. Other
 * actions, a missing id and a null callback are ignored. The id is not matched against any
 * particular download, so the callback gets the id of whatever download finished.
 */
package com.example.tripggroup.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成广播 (DownloadManager.ACTION_DOWNLOAD_COMPLETE)
 * 由 HMMainActivity / MineFragment 动态注册，下载完成后把下载id交给回调去安装
 */
public class UpdateBroadcastReceiver extends BroadcastReceiver {

    private DownloadCompleteCallBack mCallBack;

    public UpdateBroadcastReceiver(DownloadCompleteCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the fallback when the extra is absent, so it marks a broadcast without an id.
            long downloadApkID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadApkID != -1 && mCallBack != null) {
                mCallBack.canInstall(downloadApkID);
            }
        }
    }

    /**
     * 下载完成回调 可以安装了
     */
    public interface DownloadCompleteCallBack {
        void canInstall(long downloadApkID);
    }
}
