/*
 * Reads the appver.get response, compares the server version with the installed one, and shows an
 * update dialog only when the server version is strictly newer. Confirming either asks for storage
 * permission, on versions below Android 10 when it is missing, or starts DownloadAPKService. The
 * static mUpdateDialog is shared by every instance, so two checks on one activity produce one
 * dialog. A forced update hides Cancel and keeps the dialog open after Update is tapped.
 */
package com.example.tripggroup.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.download.DownloadAPKService;

import org.json.JSONObject;

/**
 * 版本更新管理
 * 对比服务端返回的版本号(caption)和本地版本号，有新版本时弹框显示更新说明，
 * 点击更新后由 DownloadAPKService 下载新版本apk
 */
public class UpdateManager {

    /**
     * 存储权限请求码，申请结果由 MainPresenter.permissionCallBack 处理后开始下载
     */
    private static final int REQUEST_STORAGE_PERMISSION = 101;

    /**
     * 首页的两个presenter都会检查更新，同一页面只弹一个更新框
     */
    private static Dialog mUpdateDialog;

    /**
     * Used only to read the installed version, so any Context works.
     */
    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 检查更新信息 (appver.get 接口返回的json)
     * @param json
     * @param activity
     */
    public void checkUpdateInfo(String json, Activity activity) {
        // Any failure here, including a NumberFormatException from isNewVersion on a non-numeric
        // segment, ends the check silently with no dialog.
        try {
            JSONObject response = new JSONObject(json);
            JSONObject result = response.optJSONObject("Result");
            // Both conditions are required: the Code must be the string "200" and Result must be
            // an object.
            if (!"200".equals(response.optString("Code")) || result == null) {
                return;
            }
            String caption = result.optString("caption");     //--- 服务端版本号 如 2.3.1
            String content = result.optString("content");     //--- 更新标题
            String updateTips = result.optString("update_tips");  //--- 更新说明 (html)
            boolean isForce = "1".equals(result.optString("status"));  //--- 1 强制更新
            // Equal or older server versions show nothing.
            if (isNewVersion(caption, CommonTools.getCurrentVersion(mContext))) {
                showNoticeDialog(activity, caption, content, updateTips, isForce);
            }
        } catch (Exception e) {
            //--- 数据或版本号格式不对时不提示更新
            e.printStackTrace();
        }
    }

    /**
     * 从左到右逐段比较版本号，缺少的段按0算
     */
    private boolean isNewVersion(String newVersion, String currentVersion) {
        // The split is on a literal dot. "2.3.1" against "2.3": segment 2 compares 1 with 0, so it
        // is newer. "2.10" against "2.9": 10 > 9 numerically, so it is newer even though "10"
        // sorts before "9" as text.
        String[] newV = newVersion.split("\\.");
        String[] oldV = currentVersion.split("\\.");
        for (int i = 0; i < Math.max(newV.length, oldV.length); i++) {
            int newPart = i < newV.length ? Integer.parseInt(newV[i]) : 0;
            int oldPart = i < oldV.length ? Integer.parseInt(oldV[i]) : 0;
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        // Every segment is equal, for example "2.3" against "2.3.0", so it is not newer.
        return false;
    }

    /**
     * 更新提示框 强制更新时没有取消按钮 也不能返回关闭
     */
    private void showNoticeDialog(final Activity activity, String caption, String content, String updateTips, final boolean isForce) {
        // Only a dialog that is still showing on this same activity blocks a new one. A dialog
        // owned by another activity does not block, and the field is then overwritten.
        if (mUpdateDialog != null && mUpdateDialog.isShowing() && mUpdateDialog.getOwnerActivity() == activity) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update);
        // When not cancelable, the back key and taps outside do not close the dialog.
        dialog.setCancelable(!isForce);
        ((TextView) dialog.findViewById(R.id.tv_update_version)).setText(activity.getString(R.string.update_new_version, caption));
        ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.tv_update_tips)).setText(Html.fromHtml(updateTips));
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_update_cancel);
        tvCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // For a forced update the dialog stays up, so each further tap calls downloadApk again.
        dialog.findViewById(R.id.tv_update_ok).setOnClickListener(v -> {
            if (!isForce) {
                dialog.dismiss();
            }
            downloadApk(activity);
        });
        // Stored before show so a second check on this activity sees it and returns early.
        mUpdateDialog = dialog;
        dialog.show();
    }

    /**
     * 下载新版本 10.0以下先申请存储权限
     */
    private void downloadApk(Activity activity) {
        // From Android 10 (Q) on no permission is requested. Below it, when the permission is
        // missing, only the request is sent and no download starts in this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            activity.startService(new Intent(activity, DownloadAPKService.class));
        }
    }
}
