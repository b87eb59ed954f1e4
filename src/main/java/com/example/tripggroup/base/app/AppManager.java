/*
 * Keeps the activity list in one static field. The same activity added twice is stored twice, and
 * removeActivity drops one entry.
 */
package com.example.tripggroup.base.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity（BaseActivity 创建时加入、销毁时移除），用于退出时全部关闭。
 */
public class AppManager {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static void finishAllActivity() {
        // Walking a copy keeps the loop unaffected if the list changes while activities finish.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so later removeActivity calls from onDestroy find nothing to remove.
        activityList.clear();
    }
}
