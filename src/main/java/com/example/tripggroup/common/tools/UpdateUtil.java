/*
 * Installs an APK that DownloadManager has finished downloading. installApp looks up the download
 * by its id and reads the local URI only when the download succeeded; in any other case it returns
 * without doing anything. On Android 8.0 and later, if the app may not install unknown apps, it
 * opens that settings page with REQUEST_INSTALL_PERMISSION and stops, so the caller must call
 * installApp again after the result comes back. Otherwise it starts an ACTION_VIEW intent with the
 * APK MIME type so the system installer opens.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载完成的新版本apk
 */
public class UpdateUtil {

    /**
     * 安装未知来源应用的授权页面请求码，授权返回后 onActivityResult 再次调用 installApp
     */
    public static final int REQUEST_INSTALL_PERMISSION = 10010;

    /**
     * 根据DownloadManager的下载id找到下载好的apk，调起系统安装器
     * @param activity
     * @param downloadApkId
     */
    public static void installApp(Activity activity, long downloadApkId) {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadApkId));
        String localUri = null;
        if (cursor != null) {
            // Only the first matching row is read, and only when it is in STATUS_SUCCESSFUL. A
            // pending, failed or removed download leaves localUri null.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
            cursor.close();
        }
        // Null means the id matched no row or the download did not succeed, so nothing is
        // installed.
        if (localUri == null) {
            return;
        }
        //--- 8.0以上需要允许安装未知来源应用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent settingIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(settingIntent, REQUEST_INSTALL_PERMISSION);
            return;
        }
        // The path part of the stored URI becomes the File that both branches below hand to the
        // installer.
        File apkFile = new File(Uri.parse(localUri).getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Before Android 7.0 a file URI can go straight into the intent. From 7.0 on, the file is
        // wrapped as a content URI from the FileProvider authority "package name + .fileProvider",
        // and the installer is granted read access to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }
}
