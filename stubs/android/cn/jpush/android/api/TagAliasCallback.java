/*
 * Stand-in for the JPush push SDK's TagAliasCallback, which is not served.
 * The callback through which JPushInterface.setAliasAndTags answers (code 0 = success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
