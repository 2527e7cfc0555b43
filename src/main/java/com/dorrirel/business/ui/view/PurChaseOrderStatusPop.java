/*
 * Drop-down list of three purchase-order statuses whose labels come from the layout. Tapping one
 * reports it as index 0, 1 or 2 through OrderStatusInterface.onBack and then closes the list. The
 * constructor inflates popView and wires the clicks. showDropView toggles a PopupWindow built
 * around that view under an anchor, and the option listeners close it through the shared
 * popupWindow field.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OrderStatusInterface;

public class PurChaseOrderStatusPop {
    public OrderStatusInterface orderStatusInterface;
    public View popView;

    public PurChaseOrderStatusPop(Context context, final OrderStatusInterface orderStatusInterface) {
        popView = LayoutInflater.from(context).inflate(R.layout.purchase_order_status_item, null);
        TextView allTv = (TextView) popView.findViewById(R.id.all_tv);
        TextView runingTv = (TextView) popView.findViewById(R.id.runing_tv);
        TextView finishTv = (TextView) popView.findViewById(R.id.finish_tv);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack fires while the window is still showing; dismissal follows.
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
    }

    PopupWindow popupWindow;

    /**
     * A call while the window is showing only dismisses it. Otherwise each call builds a new
     * window, full width and as tall as its content, placed directly below the anchor with no
     * offset.
     */
    public void showDropView(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background drawable lets outside touches close the window on platform
            // releases that require one for that; focusable lets the back key close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }
}
