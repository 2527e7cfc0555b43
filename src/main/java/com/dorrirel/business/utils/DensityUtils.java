/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel: 10 dp at density
 * 2.75 is 27.5, and adding 0.5 then truncating gives 28.
 */
package com.dorrirel.business.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
