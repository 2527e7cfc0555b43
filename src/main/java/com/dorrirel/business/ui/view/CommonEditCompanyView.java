/*
 * Full-screen popup with a title, two inputs for company name and person name, and a single
 * confirm button. Confirm dismisses the window first and then passes both trimmed texts to
 * Callback with isConfirm true. The PopupWindow is built in init, so show works right after
 * construction.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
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
public class CommonEditCompanyView {
    private PopupWindow dialogWindow;
    private View popupView;
    private TextView titleV;
    private EditText content_edt_company;
    private EditText content_edt_name;
    private Activity activity;

    public CommonEditCompanyView(Activity activity, String content, final Callback simpleCallback) {
        this.activity = activity;
        // Short form: the title and confirm text come from the show and sure string resources.
        init(activity, activity.getResources().getString(R.string.show), activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel), content, simpleCallback);
    }

    public CommonEditCompanyView(Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, title, confirm, cancle, content, simpleCallback);
    }

    public void init(final Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
        LayoutInflater lf = LayoutInflater.from(activity);
        popupView = lf.inflate(R.layout.common_popwindow_edit_data, null);
        titleV = (TextView) popupView.findViewById(R.id.title);
        titleV.setText(title);
        content_edt_company = (EditText) popupView.findViewById(R.id.content_edt_company);
        content_edt_name = (EditText) popupView.findViewById(R.id.content_edt_name);
        Button btConfirm = (Button) popupView.findViewById(R.id.bt_confirm);


        btConfirm.setText(confirm);
        // Every call from this class passes true, and empty inputs are passed on without any
        // check.
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWindow.dismiss();
                simpleCallback.success(true, content_edt_company.getText().toString().trim(), content_edt_name.getText().toString().trim());
            }
        });
        // Height is BaseActivity.heightPixels rather than MATCH_PARENT; the window is focusable so
        // the inputs can take the keyboard.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, BaseActivity.heightPixels, true);
        dialogWindow.setFocusable(true);
        dialogWindow.update();
    }

    public CommonEditCompanyView visibleTv() {
        return this;
    }

    /**
     * 回调方法
     */
    public interface Callback {
        void success(boolean isConfirm, String companyName, String name);
    }

    /**
     * 显示弹出框
     */
    public void show(View view) {
        // Shows centred on the window of the given view; the activity's decor view is set visible
        // as well.
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
