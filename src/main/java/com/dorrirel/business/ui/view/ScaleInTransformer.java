package com.dorrirel.business.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the picture pagers: the page in the middle is shown at full size, pages
 * moving out shrink toward MIN_SCALE.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // position runs from -1 (one page left) through 0 (centred) to 1 (one page right).
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
