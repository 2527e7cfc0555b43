/*
 * Popup for pay input with a title, one input field and a confirm button. The constructor's
 * content argument becomes the title, and the confirm text comes from the sure string resource.
 * Confirm dismisses the window and passes the EditText, not its text, to Callback with isConfirm
 * true.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;

/**
 * 支付输入弹出框
 */
public class DorrirelPayEditView {
    private PopupWindow dialogWindow;
    private View popupView;
    private TextView titleV;
    private EditText contentEdt;
    private Activity activity;

    public DorrirelPayEditView(Activity activity, String content, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, content, activity.getResources().getString(R.string.sure), simpleCallback);
    }

    public void init(final Activity activity, String title, String confirm, final Callback simpleCallback) {
        LayoutInflater lf = LayoutInflater.from(activity);
        popupView = lf.inflate(R.layout.dorrirel_pay_popwindow_edt, null);
        titleV = (TextView) popupView.findViewById(R.id.title);
        contentEdt = (EditText) popupView.findViewById(R.id.content_edt);
        // The input is made focusable in touch mode so a tap on it can bring up the keyboard
        // inside the focusable window.
        contentEdt.setFocusableInTouchMode(true);
        contentEdt.setFocusable(true);
        TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);

        titleV.setText(title);
        tv_confirm.setText(confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(true, contentEdt);
            }
        });

        // Height is BaseActivity.heightPixels; the window is focusable so the field can receive
        // key input.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.heightPixels, true);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    /**
     * 回调方法
     */
    public interface Callback {
        void success(boolean isConfirm, EditText contentEdit);
    }

    /**
     * 显示弹出框
     */
    public void show(View view) {
        // Shows centred over the window of the given view; the constructor has already built the
        // window.
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
