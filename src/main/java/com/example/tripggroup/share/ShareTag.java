/*
 * Holds the share and invite text as public static fields. Three of them are read from string
 * resources with the app name filled in, when the class first loads. App.context must therefore be
 * set before ShareTag is first used. The fields are not final, so any caller can overwrite them.
 */
package com.example.tripggroup.share;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.common.tools.AppUtils;

/**
 * 分享的相关常量
 */
public class ShareTag {
    public static String text = "整合全球差旅资源，提供一站式差旅服务，提升费控管理价值，降低大差旅管理成本";
    /**
     * Read from resources only once, when the class loads; a later change of locale or app name
     * does not update it.
     */
    public static String shareTitle = App.context.getResources().getString(R.string.share_title,AppUtils.getAppName(App.context));
    public static String invite_text = App.context.getResources().getString(R.string.invite_text,AppUtils.getAppName(App.context));
    public static String invite_title = App.context.getResources().getString(R.string.invite_title,AppUtils.getAppName(App.context));
    public static String not_app = "您还没有安装应用，请先安装应用客户端!";
    public static String copy_url = "已复制链接到剪切板!";
    public static String share_hint = "将二维码分享到公司企业社群（QQ群、微信群),员工直接扫码提交申请加入！";
    public static String invite_hint = "分享二维码或链接地址，邀请企业注册使用差旅公务行APP，享受优质差旅服务。";
}
