/*
 * Shows a full-screen drop-down of three service-order status rows from
 * service_common_status_item; a tap reports 0, 1 or 2 through OrderStatusInterface.onBack and
 * closes the popup. The setup matches OrderStatusPop except that a plain PopupWindow is shown
 * instead of NewPopWindow. The view and listeners are made once in the constructor, the type
 * string picks the starting highlight, and showDropView toggles the popup, with each dismissal
 * notifying the optional OnBackInterface.
 */
package com.dorrirel.business.ui.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.implement.OrderStatusInterface;

/**
 * 服务订单状态选择
 */

public class ServiceStatusPop {
    /**
     * Null until the first showDropView, replaced by a new window on each opening, and read by the
     * listeners when they fire.
     */
    PopupWindow popupWindow;
    private View popView;

    /**
     * Current status as "0", "1" or "2"; any other value, including null from the two-argument
     * constructor, leaves all rows with their layout styling.
     */
    private String type;
    private OnBackInterface onBackInterface;
    private OrderStatusInterface orderStatusInterface;

    /**
     * 类的构造函数 向弹出框中传值
     */
    public ServiceStatusPop(Context context, OrderStatusInterface orderStatusInterface) {
        init(context, orderStatusInterface);
    }

    /**
     * 类的构造函数 向弹出框中传值
     */
    public ServiceStatusPop(Context context, OrderStatusInterface orderStatusInterface, OnBackInterface onBackInterface, String type) {
        this.onBackInterface = onBackInterface;
        // type must be stored before init runs, because init reads it to pick the highlight.
        this.type = type;
        init(context, orderStatusInterface);
    }


    /**
     * 界面布局初始化
     *
     * @param context
     */
    private void init(Context context, OrderStatusInterface orderStatusInterface) {
        popView = LayoutInflater.from(context).inflate(R.layout.service_common_status_item,
                null);

        TextView allTv = (TextView) popView.findViewById(R.id.all_tv);
        TextView runingTv = (TextView) popView.findViewById(R.id.runing_tv);
        TextView finishTv = (TextView) popView.findViewById(R.id.finish_tv);

        ImageView allImg = (ImageView) popView.findViewById(R.id.all_img);
        ImageView runingImg = (ImageView) popView.findViewById(R.id.runing_img);
        ImageView finishImg = (ImageView) popView.findViewById(R.id.finish_img);

        // Calling equals on the constant keeps a null type from throwing. For example, type "2"
        // paints finish_tv theme_red, shows only finish_img and paints the other two labels
        // title_black.
        if ("0".equals(type)) {
            allTv.setTextColor(context.getResources().getColor(R.color.theme_red));
            runingTv.setTextColor(context.getResources().getColor(R.color.title_black));
            finishTv.setTextColor(context.getResources().getColor(R.color.title_black));
            allImg.setVisibility(View.VISIBLE);
            runingImg.setVisibility(View.GONE);
            finishImg.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
            allTv.setTextColor(context.getResources().getColor(R.color.title_black));
            runingTv.setTextColor(context.getResources().getColor(R.color.theme_red));
            finishTv.setTextColor(context.getResources().getColor(R.color.title_black));
            allImg.setVisibility(View.GONE);
            runingImg.setVisibility(View.VISIBLE);
            finishImg.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            allTv.setTextColor(context.getResources().getColor(R.color.title_black));
            runingTv.setTextColor(context.getResources().getColor(R.color.title_black));
            finishTv.setTextColor(context.getResources().getColor(R.color.theme_red));
            allImg.setVisibility(View.GONE);
            runingImg.setVisibility(View.GONE);
            finishImg.setVisibility(View.VISIBLE);
        }

        // Each listener captures the orderStatusInterface parameter and reports the code whose
        // type value highlights that same row, then closes the popup if it is showing.
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // A touch that reaches the root view, one no row consumed, closes the popup; returning
        // false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

    }


    /**
     * 下拉菜单展示
     *
     * @param parent
     */
    public void showDropView(View parent) {

        // A call while the popup is showing closes it instead of opening a second window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popView,
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every way the popup closes, after any selection callback, and is
                    // skipped when the two-argument constructor left the callback null.
                    if (onBackInterface != null) {
                        onBackInterface.setonBackPress();
                    }
                }
            });
            // Together with the background drawable set above, these let a touch outside the
            // window close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }
}
