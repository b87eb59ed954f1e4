/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not served.
 * Only the members the app calls; there is no push service, and setAliasAndTags answers through
 * the callback with success (code 0).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
