package com.dorrirel.business;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建而未销毁的 Activity，用于一次关闭全部界面（退出应用）
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭全部未结束的 Activity
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
