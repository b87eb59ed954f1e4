/*
 * Each time the service is started, it queues one DownloadManager download of MainTag.apkUrl and
 * then stops itself. The service does no work while the download runs. The id is only logged here,
 * so whoever handles the download-complete broadcast learns the id from that broadcast.
 */
package com.example.tripggroup.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.ctgbs.travel.R;
import com.example.tripggroup.mian.MainTag;

/**
 * 下载新版本apk
 * 交给系统DownloadManager下载到应用的外部下载目录，下载完成后系统发出
 * ACTION_DOWNLOAD_COMPLETE 广播，由 UpdateBroadcastReceiver 接收后安装
 */
public class DownloadAPKService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri uri = Uri.parse(MainTag.apkUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(getString(R.string.app_name));
        request.setDescription(getString(R.string.update_downloading));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the app's external Downloads directory, named after the last path
        // segment of the URL.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadApkID = downloadManager.enqueue(request);
        Log.e("tagDownloadApk", "开始下载新版本：" + downloadApkID);
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        // START_NOT_STICKY keeps the system from restarting it, which would queue the download
        // again.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
