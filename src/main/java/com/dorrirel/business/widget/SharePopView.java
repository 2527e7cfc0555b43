/*
 * Shows a full-screen popup panel with three options; tapping one dismisses the popup and calls
 * Callback.success with 0, 1 or 2. The constructor inflates the layout and wires the listeners.
 * show anchors the window at the bottom of the given view's window.
 */
package com.dorrirel.business.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorrirel.business.R;

public class SharePopView {

    private View popupView;

    private Activity activity;
    private PopupWindow dialogWindow;

    public SharePopView(Activity activity, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, simpleCallback);
    }

    public void init(Activity activity, final Callback simpleCallback) {
        popupView = LayoutInflater.from(activity).inflate(R.layout.layout_share_panel, null);
        // Touches that reach the root rather than an option dismiss the panel; returning false
        // lets the event continue to normal handling.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialogWindow != null && dialogWindow.isShowing()) {
                    dialogWindow.dismiss();
                }
                return false;
            }
        });
        LinearLayout ll_weixin_friend = (LinearLayout) popupView.findViewById(R.id.ll_weixin_friend);
        LinearLayout ll_weixin = (LinearLayout) popupView.findViewById(R.id.ll_weixin);
        LinearLayout ll_qq = (LinearLayout) popupView.findViewById(R.id.ll_qq);

        ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogWindow is assigned at the end of init, after the listeners are set, but a
                // click can only happen once show has displayed it, so it is non-null here.
                dialogWindow.dismiss();
                simpleCallback.success(0);
            }
        });
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
                simpleCallback.success(1);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
                simpleCallback.success(2);
            }
        });
        //创建popWindow
        dialogWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setOutsideTouchable(true);
        dialogWindow.setFocusable(true);
    }

    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface Callback {
        public void success(int data);
    }

}
