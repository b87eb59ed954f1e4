/*
 * Stand-in for the Umeng social SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA),
 * which is not served. Only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
