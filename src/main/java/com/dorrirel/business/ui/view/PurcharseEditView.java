/*
 * Shows a quantity-entry popup whose input box can be prefilled and held to a minimum purchase
 * amount. A constructor stores min and num, and init then inflates the layout, wires the buttons
 * and builds the PopupWindow. show switches the box to digit entry and displays it centered. On
 * confirm the input is checked for emptiness and then against min. Only a passing value reaches
 * Callback.success, which receives the EditText itself rather than its text.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.KeyBoardUtil;
import com.dorrirel.business.utils.ToastUtils;

public class PurcharseEditView {

    private View popupView;
    private PopupWindow dialogWindow;
    private TextView titleV;
    private Activity context;
    private EditText contentEdt;
    /**
     * Quantity used to prefill the edit box; it stays empty unless the five-argument constructor
     * sets it before init runs.
     */
    private String num = "";
    /**
     * Minimum allowed quantity as a decimal string; null or empty turns the minimum check off.
     */
    private String min = "";

    /**
     * Uses the resource title and button texts; num and min stay empty, so the box starts blank
     * and no minimum applies.
     */
    public PurcharseEditView(Activity context, String content, Callback simpleCallback) {
        this.context = context;
        init(context,
                context.getResources().getString(R.string.show),
                context.getResources().getString(R.string.sure),
                context.getResources().getString(R.string.cancel),
                content,
                simpleCallback);
    }

    public PurcharseEditView(Activity context, String content, String min, String num, Callback simpleCallback) {
        this.context = context;
        // min and num must be assigned before init, because init reads num to prefill the box and
        // the confirm listener reads min.
        this.min = min;
        this.num = num;
        init(context,
                context.getResources().getString(R.string.show),
                context.getResources().getString(R.string.sure),
                context.getResources().getString(R.string.cancel),
                content,
                simpleCallback);
    }

    public PurcharseEditView(Activity context, String title, String confirmText, String cancleText, String content, Callback simpleCallback) {
        this.context = context;
        init(context, title, confirmText, cancleText, content, simpleCallback);
    }

    /**
     * Called from show: makes the window focusable so the box can take keyboard input, sets the
     * quantity prompt as the title, and limits typed input to the ten digits.
     */
    public PurcharseEditView visibleEdtNum() {
        dialogWindow.setFocusable(true);
        titleV.setText("请填写数量");
        contentEdt.setVisibility(View.VISIBLE);
        contentEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        return this;
    }

    public PurcharseEditView visibleTv() {

        return this;
    }

    public void init(Activity context, String title, String confirmText, String cancleText, String content,
                     final Callback simpleCallback) {
        popupView = LayoutInflater.from(context).inflate(R.layout.input_popwindow_edt, null);
        titleV = (TextView) popupView.findViewById(R.id.title);
        contentEdt = (EditText) popupView.findViewById(R.id.content_edt);
        // the edit box is prefilled with the stored quantity, not with the content argument
        contentEdt.setText(num);
        // Puts the cursor after the prefilled quantity, e.g. num "12" places it at index 2; this
        // is skipped for an empty num or a value below 1.
        if (num != null && !num.equals("") && Integer.valueOf(num) >= 1) {
            contentEdt.setSelection(num.length());
        }


        Button btConfirm = (Button) popupView.findViewById(R.id.bt_confirm);
        Button btCancle = (Button) popupView.findViewById(R.id.bt_cancle);
        titleV.setText(title);
        btConfirm.setText(confirmText);

        btCancle.setText(cancleText);

        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DMUtils.isTextNull(contentEdt)) {
                    ToastUtils.showShort(context.getResources().getString(R.string.input_num));
                } else if (min != null && !min.equals("") && Integer.valueOf(DMUtils.getTextStr(contentEdt)) < Integer.valueOf(min)) {
                    // Example: with min "10", input "5" shows this toast and keeps the popup open,
                    // while "12" passes to the success branch.
                    ToastUtils.showShort("最小起购数量为" + min);
                } else {
                    // The popup closes only on this branch; the caller gets the EditText and reads
                    // the value from it.
                    simpleCallback.success(true, contentEdt);
                    dialogWindow.dismiss();
                }
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWindow.dismiss();
            }
        });

        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared at once, so a quantity can't be zero or start with zero;
                // the setText("") call fires this watcher again, but the empty text no longer
                // matches.
                if (contentEdt.getText().toString().equals("0")) {
                    contentEdt.setText("");
                }
            }
        });


        // Height comes from BaseActivity.heightPixels rather than MATCH_PARENT; the window starts
        // non-focusable until visibleEdtNum and show make it focusable.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.heightPixels, true);
        dialogWindow.setFocusable(false);
        dialogWindow.update();
    }

    public void show(View view) {
        // Order: switch the box to digit entry, raise the keyboard, show centered over the given
        // view's window, then keep the window focusable so keys reach the box.
        visibleEdtNum();
        KeyBoardUtil.showKeyboard(context);
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        context.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    public interface Callback {
        public void success(boolean result, EditText contentEdt);
    }


}
