/*
 * Writes info and debug messages under one tag only when BuildConfig.DEBUG is true; in other
 * builds every call returns without logging.
 */
package com.dorrirel.business.utils;

import android.util.Log;

import com.dorrirel.business.BuildConfig;

/**
 * 日志，只在 debug 包输出
 */
public class LogUtils {

    private static final String TAG = "Dorrirel_logo--->";

    public static void i(String msg) {
        if (BuildConfig.DEBUG) Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (BuildConfig.DEBUG) Log.d(TAG, msg);
    }
}
