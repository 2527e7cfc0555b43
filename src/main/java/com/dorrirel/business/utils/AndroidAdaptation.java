/*
 * Watches global layout of the activity's content child and reacts when the bottom of the window's
 * visible area changes. While the hidden part is more than a quarter of the root height, it sets
 * the child's height to that visible bottom; otherwise it sets MATCH_PARENT. assistActivity only
 * attaches the listener, and the instance lives on through it. The last bottom is stored so each
 * change is applied once.
 */
package com.dorrirel.business.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 透明状态栏（全屏）下 adjustResize 不起作用的补救：
 * 软键盘弹出或收起时，把内容视图的高度设为窗口可见区域的高度，使输入框不被键盘遮住。
 */
public class AndroidAdaptation {

    /**
     * @param content 界面的 android.R.id.content，须在 setContentView 之后调用
     */
    public static void assistActivity(View content) {
        new AndroidAdaptation(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;

    private AndroidAdaptation(View content) {
        // Only the first child of the content view is resized; if there is no child, nothing is
        // attached.
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible bottom changes, so the requestLayout it makes does not set it
        // off again.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // Example: a 2000px root with the visible bottom at 1200 leaves 800, which is more
            // than 500, so the child becomes 1200px tall.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                params.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 透明状态栏下内容从屏幕顶部画起，可见区域按底边算
        return r.bottom;
    }
}
