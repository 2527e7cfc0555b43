package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's usage statistics agent. There is no statistics service here, so page
 * visits are not recorded or sent anywhere.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
