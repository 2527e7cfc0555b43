/*
 * Collects a phone number, invoice title, receiver, address and postcode in a full-screen popup
 * and passes them, trimmed, to Callback.success. init prefills the five fields from the address
 * kept in SPUtils. When the confirm text is tapped, it validates the fields in a fixed order, and
 * it dismisses the popup only after a successful callback. Touching the layout's empty area also
 * closes the popup, and show displays it centered.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushAddressData;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

public class ReceiveGoodsEditView {

    private View popupView;
    private PopupWindow dialogWindow;
    private Activity activity;

    /**
     * Only the title varies between uses; the confirm label always comes from R.string.sure.
     */
    public ReceiveGoodsEditView(Activity activity, String title, Callback simpleCallback) {
        this.activity = activity;
        init(activity,
                title,
                activity.getResources().getString(R.string.sure),
                simpleCallback);
    }

    public void init(Activity activity, String title, String confirmText, final Callback simpleCallback) {
        popupView = LayoutInflater.from(activity).inflate(R.layout.receive_goods_item, null);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        final EditText et_mobile = (EditText) popupView.findViewById(R.id.et_mobile);
        final EditText et_invoice = (EditText) popupView.findViewById(R.id.et_invoice);
        final EditText et_receiver = (EditText) popupView.findViewById(R.id.et_receiver);
        final EditText et_addr = (EditText) popupView.findViewById(R.id.et_addr);
        final EditText et_postcode = (EditText) popupView.findViewById(R.id.et_postcode);

        // Fields are prefilled only when a saved address exists; otherwise all five start empty.
        if (SPUtils.getRushAddress() != null) {
            RushAddressData data = SPUtils.getRushAddress();
            et_mobile.setText(data.getMobile());
            et_invoice.setText(data.getInvoice());
            et_receiver.setText(data.getReceiver());
            et_addr.setText(data.getAddr());
            et_postcode.setText(data.getPostcode());
        }

        TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        View vw_empty = popupView.findViewById(R.id.vw_empty);
        tv_title.setText(title);
        tv_confirm.setText(confirmText);

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                String invoice = et_invoice.getText().toString().trim();
                String receiver = et_receiver.getText().toString().trim();
                String addr = et_addr.getText().toString().trim();
                String postcode = et_postcode.getText().toString().trim();

                // Checks run in field order and stop at the first failure, which shows one toast
                // and leaves the popup open; e.g. a valid mobile and invoice with a blank receiver
                // shows only the receiver prompt, even if the address and postcode are blank too.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("请填写手机号");
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请填写正确的手机号");
                } else if (ValidationUtils.isNull(invoice)) {
                    ToastUtils.showShort("请填写发票抬头");
                } else if (ValidationUtils.isNull(receiver)) {
                    ToastUtils.showShort("请填写收货人");
                } else if (ValidationUtils.isNull(addr)) {
                    ToastUtils.showShort("请填写地址");
                } else if (ValidationUtils.isNull(postcode)) {
                    ToastUtils.showShort("请填写邮编");
                } else {
                    // The values are passed trimmed; nothing in this method writes them back to
                    // SPUtils.
                    simpleCallback.success(true, mobile, invoice, receiver, addr, postcode);
                    dialogWindow.dismiss();
                }
            }
        });

        vw_empty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The popup is dismissed on the first touch event of any kind; returning false
                // leaves the event unconsumed.
                dialogWindow.dismiss();
                return false;
            }
        });

        // The window is full screen and focusable; INPUT_METHOD_NEEDED with
        // SOFT_INPUT_ADJUST_RESIZE lets the soft keyboard open over the popup and resize its
        // content instead of covering it.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.update();
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The window is made focusable again after showing, and the activity's decor view is
        // forced visible.
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    public interface Callback {
        public void success(boolean result, String mobile, String invoice, String receiver, String addr, String postcode);
    }


}
