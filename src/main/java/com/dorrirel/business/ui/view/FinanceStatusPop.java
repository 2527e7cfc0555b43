/*
 * Shows a drop-down chooser of three statuses under an anchor view and reports the tapped one as
 * an index. create fills the three labels with caller text and wires their listeners, and it must
 * run before showDropView, which reads popView. Tapping a label calls onBack with 0, 1 or 2 and
 * then dismisses the window held in popupWindow, which showDropView creates. showDropView toggles:
 * a second call while the window is showing only closes it.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OrderStatusInterface;
import com.dorrirel.business.widget.NewPopWindow;

public class FinanceStatusPop {
    public OrderStatusInterface orderStatusInterface;
    public View popView;

    public FinanceStatusPop create(Context context, String all, String runing, String finish,final OrderStatusInterface orderStatusInterface) {
        popView = LayoutInflater.from(context).inflate(R.layout.common_status_item, null);
        TextView allTv = (TextView) popView.findViewById(R.id.all_tv);
        TextView runingTv = (TextView) popView.findViewById(R.id.runing_tv);
        TextView finishTv = (TextView) popView.findViewById(R.id.finish_tv);
        allTv.setText(all);
        runingTv.setText(runing);
        finishTv.setText(finish);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal, so it runs while the window is still open; 0
                // is the first label, 1 the second and 2 the third.
                orderStatusInterface.onBack(0);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        runingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusInterface.onBack(1);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusInterface.onBack(2);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // A touch that reaches the root itself, rather than one of the clickable labels, closes
        // the window; returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Returning this lets a caller chain create(...).showDropView(anchor).
        return this;
    }

    NewPopWindow popupWindow;

    /**
     * Each show builds a fresh window around the same popView. MATCH_PARENT in both directions
     * makes it fill the area below the anchor, so taps beside the options land on the root and
     * reach its touch listener.
     */
    public void showDropView(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new NewPopWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }
}
