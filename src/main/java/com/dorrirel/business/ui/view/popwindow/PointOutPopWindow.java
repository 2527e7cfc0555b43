package com.dorrirel.business.ui.view.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;

/**
 * 提示框，显示两秒后自动关闭
 */

public class PointOutPopWindow {
    /**
     * Notice strip shown under an anchor view and closed by a 2000 ms timer unless dismissView was
     * called.
     */
    PopupWindow popupWindow;
    public View popView;


    /**
     * 类的构造函数
     *
     * @param context
     * @param name
     */
    public PointOutPopWindow(Context context, String name) {
        flag = true;
        popView = LayoutInflater.from(context).inflate(R.layout.point_out_popwindow_layout,
                null);

        TextView nameTv = (TextView) popView.findViewById(R.id.point_out_name_tv);
        nameTv.setText(name);

    }

    View parent = null;

    /**
     * 下拉菜单展示
     *
     * @param parent
     */
    public void showDropView(View parent) {
        this.parent = parent;
        flag = true;
        // Each call starts its own timer, and a timer only closes the window shown by the same
        // call: shown at 0 s and again at 1.5 s, it closes at 3.5 s.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popup_point_out);

        popupWindow.showAsDropDown(parent, 0, 0);
        final PopupWindow shown = popupWindow;
        // The background thread only waits and posts message 0; the dismissal itself runs on the
        // handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendMessage(handler.obtainMessage(0, shown));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Built without a Looper argument, so it is bound to the thread constructing this object,
     * which must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Once dismissView has set flag to false, timer messages close no window until the
                // next showDropView call.
                if (flag && msg.obj == popupWindow) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        }
    };
    private boolean flag = true;

    public void dismissView() {
        flag = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
