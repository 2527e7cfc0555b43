/*
 * Opens the soft keyboard. For an activity with a focused view it asks the input method to show
 * for that view; otherwise it toggles the input method, which needs no view.
 */
package com.dorrirel.business.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyBoardUtil {

    /**
     * 弹出软键盘（给当前获得焦点的输入框）
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
                return;
            }
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
