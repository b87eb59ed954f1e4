/*
 * Downloads a zip over HTTP on a new background thread and writes every entry under a directory
 * chosen by type. It then posts the path of the icon subfolder to the main thread. The getBitmap
 * callback is read only when that post runs, so it can be set after getFileImg is called. Any
 * exception is logged and the callback is not called, so a failed download gives the caller no
 * signal.
 */
package com.example.tripggroup.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载换肤图片包：把 url 指向的 zip 解到 /data/data/包名/icon{type}/ 下，
 * 完成后在主线程回调图片目录 icon{type}/icon（换肤按文件名读取其中的图片）
 */
public class DownloadImaUtils {

    private getBitmap mGetBitmap;

    public interface getBitmap {
        void setBitmap(String path);
    }

    public void setGetBitmap(getBitmap getBitmap) {
        mGetBitmap = getBitmap;
    }

    public void getFileImg(Context context, final String url, final String type) {
        // type is appended to the folder name, so each type gets its own folder; for example, type
        // "2" gives icon2.
        final File dir = new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/" + "icon" + type);
        // The handler is made on the calling thread but bound to the main looper, so the callback
        // runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    ZipInputStream zip = new ZipInputStream(in);
                    ZipEntry entry;
                    byte[] buffer = new byte[8192];
                    while ((entry = zip.getNextEntry()) != null) {
                        File out = new File(dir, entry.getName());
                        if (entry.isDirectory()) {
                            out.mkdirs();
                            continue;
                        }
                        // Parent folders are created for each file because an entry can appear
                        // before any entry for its directory.
                        out.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(out);
                        int len;
                        // zip.read returns -1 at the end of the current entry, not the whole
                        // archive, so each file receives only its own bytes.
                        while ((len = zip.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.close();
                    }
                    zip.close();
                    // The path assumes the archive contains an icon folder; it is built without
                    // checking that the folder exists.
                    final String path = new File(dir, "icon").getPath();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null check runs on the main thread when the post executes, so
                            // the listener current at that moment is the one used.
                            if (mGetBitmap != null) {
                                mGetBitmap.setBitmap(path);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("DownloadImaUtils", "download fail: " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
