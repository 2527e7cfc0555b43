/*
 * Confirm-or-cancel popup with a title, a message and two buttons, each dismissing the window and
 * then reporting true or false to Callback. The short constructor takes the title and button texts
 * from the show, sure and cancel string resources. init creates the window, so show can be called
 * right after construction.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;

/*
 * 提示公共弹出框
 * */
public class CommonPopView {
    private PopupWindow dialogWindow;
    private View popupView;
    private Activity activity;

    public CommonPopView(Activity activity, String content, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, activity.getResources().getString(R.string.show), activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel), content, simpleCallback);
    }

    public CommonPopView(Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, title, confirm, cancle, content, simpleCallback);
    }

    public void init(final Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        LayoutInflater lf = LayoutInflater.from(activity);
        popupView = lf.inflate(R.layout.common_popwindow, null);
        TextView titleV = (TextView) popupView.findViewById(R.id.title);
        TextView contentV = (TextView) popupView.findViewById(R.id.content);
        Button btConfirm = (Button) popupView.findViewById(R.id.bt_confirm);
        Button btCancle = (Button) popupView.findViewById(R.id.bt_cancle);

        titleV.setText(title);
        contentV.setText(content);
        btConfirm.setText(confirm);
        btCancle.setText(cancle);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before reporting, so the window is already closed when the callback
                // runs.
                dialogWindow.dismiss();
                simpleCallback.success(true);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(false);
            }
        });

        // Height is BaseActivity.heightPixels; the last argument makes the window focusable from
        // creation, which setFocusable repeats below.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.heightPixels, true);
        // The input method appears only if a focused view asks for it, and the window resizes for
        // the keyboard rather than being covered.
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    /**
     * 回调方法
     */
    public interface Callback {
        /**
         * isConfirm is true for the confirm button and false for cancel.
         */
        void success(boolean isConfirm);
    }

    /**
     * 显示弹出框
     */
    public void show(View view) {
        // Shows centred in the window of the given view, and sets the activity's decor view
        // visible as well.
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
