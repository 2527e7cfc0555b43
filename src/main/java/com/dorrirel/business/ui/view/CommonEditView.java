/*
 * Reusable popup with a title, a message, an input that can be shown or hidden, and confirm and
 * cancel buttons. init builds a plain message dialog; the visible methods then reshape it before
 * show into an amount, a count or an order-cancel reason prompt, each returning this so calls
 * chain. Both buttons dismiss first and then hand the EditText itself to Callback, so the caller
 * reads and checks its text.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;

/*
 * 提示公共内部填空框，带标题
 * */
public class CommonEditView {
    private PopupWindow dialogWindow;
    private View popupView;
    private TextView titleV;
    private TextView contentV;
    private EditText contentEdt;
    private Activity activity;

    public CommonEditView(Activity activity, String content, final Callback simpleCallback) {
        this.activity = activity;
        // Short form: the title and button texts come from the show, sure and cancel string
        // resources.
        init(activity, activity.getResources().getString(R.string.show), activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel), content, simpleCallback);
    }

    public CommonEditView(Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, title, confirm, cancle, content, simpleCallback);
    }

    public void init(final Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        LayoutInflater lf = LayoutInflater.from(activity);
        popupView = lf.inflate(R.layout.common_popwindow_edt, null);
        titleV = (TextView) popupView.findViewById(R.id.title);
        contentV = (TextView) popupView.findViewById(R.id.content);
        contentEdt = (EditText) popupView.findViewById(R.id.content_edt);
        contentEdt.setFocusableInTouchMode(true);
        contentEdt.setFocusable(true);
        Button btConfirm = (Button) popupView.findViewById(R.id.bt_confirm);
        Button btCancle = (Button) popupView.findViewById(R.id.bt_cancle);

        titleV.setText(title);
        contentV.setText(content);
        btConfirm.setText(confirm);
        btCancle.setText(cancle);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback runs, and the EditText is passed rather than its
                // text.
                dialogWindow.dismiss();
                simpleCallback.success(true, contentEdt);
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(false, contentEdt);
            }
        });

        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.heightPixels, true);
        // Starts non-focusable for a plain message; the methods that show the input set it
        // focusable, and show sets it focusable in any case.
        dialogWindow.setFocusable(false);
        dialogWindow.update();
    }

    /**
     * Turns the dialog into an amount prompt: it hides the message, shows the input and limits
     * typing to digits and a dot. The filter alone does not make the text a valid number, e.g.
     * "1..2" passes, so callers must parse it.
     */
    public CommonEditView visibleEdtNum() {
        dialogWindow.setFocusable(true);
        titleV.setText("请填写金额");
        contentV.setVisibility(View.GONE);
        contentEdt.setVisibility(View.VISIBLE);
        contentEdt.setFocusableInTouchMode(true);
        contentEdt.setFocusable(true);
        contentEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        return this;
    }

    /**
     * Same as visibleEdtNum except for the title; the same digit and dot filter applies.
     */
    public CommonEditView visibleEdtNumCount() {
        dialogWindow.setFocusable(true);
        titleV.setText("请填写数量");
        contentV.setVisibility(View.GONE);
        contentEdt.setVisibility(View.VISIBLE);
        contentEdt.setFocusableInTouchMode(true);
        contentEdt.setFocusable(true);
        contentEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        return this;
    }

    /**
     * For order statuses "0" to "3" it shows the input for a cancel reason; any other status keeps
     * the message and hides the input. orderStatus must not be null, since equals is called on it.
     */
    public CommonEditView visibleEdt(String orderStatus) {
        if (orderStatus.equals("0") || orderStatus.equals("1") || orderStatus.equals("3") || orderStatus.equals("2")) {
            contentV.setVisibility(View.GONE);
            contentEdt.setVisibility(View.VISIBLE);
            titleV.setText("请填写取消订单原因？");
            dialogWindow.setFocusable(true);
            contentEdt.setFocusableInTouchMode(true);
            contentEdt.setFocusable(true);
        } else {
            contentV.setVisibility(View.VISIBLE);
            contentEdt.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonEditView visibleTv() {
        return this;
    }

    /**
     * 回调方法
     */
    public interface Callback {
        /**
         * contentEdit is the dialog's own input; its text is neither trimmed nor checked before
         * the call.
         */
        void success(boolean isConfirm, EditText contentEdit);
    }

    /**
     * 显示弹出框
     */
    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
