/*
 * Shows short or long toasts through the application context, so callers need no Activity; each
 * call makes a new Toast.
 */
package com.dorrirel.business.utils;

import android.widget.Toast;

import com.dorrirel.business.Application;

/**
 * Toast 提示，使用 Application 的上下文
 */
public class ToastUtils {

    public static void showShort(CharSequence message) {
        Toast.makeText(Application.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId is a string resource id; an int argument reaches this overload, not the CharSequence
     * one.
     */
    public static void showShort(int resId) {
        Toast.makeText(Application.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        Toast.makeText(Application.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
