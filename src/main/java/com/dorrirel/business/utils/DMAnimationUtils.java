/*
 * Scales a view up to 1.2 times, or back to normal size, over 200 ms with the view's property
 * animator, so a selected tag grows and a deselected one shrinks back.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.view.View;

/**
 * 身份切换标签的放大、复原动画
 */
public class DMAnimationUtils {

    private static final float BIG_SCALE = 1.2f;
    private static final long DURATION = 200;

    /**
     * 放大为选中状态
     */
    public static void setAnmationBig(View view, Context context) {
        view.animate().scaleX(BIG_SCALE).scaleY(BIG_SCALE).setDuration(DURATION).start();
    }

    /**
     * 复原为未选中状态
     */
    public static void setAnmationSmall(View view, Context context) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
