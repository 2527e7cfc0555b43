package com.dorrirel.business.ui.module.homemore.cityview.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
