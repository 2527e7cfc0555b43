/*
 * Full-screen popup that verifies a phone number by SMS code and, when the server reports a
 * missing company name or person name, also asks for those. Requesting a code builds JSON of the
 * mobile and the current time in seconds, turns it into a token through AES2, sends it through the
 * shared API and starts a countdown on the button from AuthCodeUtils. The server reply decides
 * whether the extra company and name block is shown, and confirm checks only the fields that are
 * visible. Confirm and cancel report through Callback; any other dismissal calls the activity's
 * onBackPressed.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.MessageUtils;
import com.dorrirel.business.ui.module.login.wechat.model.SmsCodeData;
import com.dorrirel.business.ui.module.rushpurchase.RushPurchaseListActivity;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.AuthCodeUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 验证完善资料
 */
public class AccountCheckEditView {
    private PopupWindow dialogWindow;
    private View popupView;
    private RushPurchaseListActivity activity;
    /**
     * Stays true until confirm or cancel clears it; the dismiss listener reads it to tell a button
     * dismissal from any other.
     */
    private boolean isBack = true;
    /**
     * Holds the company and name inputs; the SMS reply sets its visibility, and that visibility
     * decides whether confirm demands those fields.
     */
    private LinearLayout ll_data_supply;

    /**
     * The activity is kept in a RushPurchaseListActivity field, through which getSmsCode calls its
     * loading, error and subscription methods.
     */
    public AccountCheckEditView(RushPurchaseListActivity activity, String title, final Callback simpleCallback) {
        this.activity = activity;
        init(activity, title, activity.getResources().getString(R.string.sure), simpleCallback);
    }
    /**
     * Inflates the layout, prefills the mobile, wires the three buttons and creates the
     * PopupWindow; it must run before show, which the constructor ensures.
     */
    public void init(final Activity activity, String title, String confirm, final Callback simpleCallback) {
        LayoutInflater lf = LayoutInflater.from(activity);
        popupView = lf.inflate(R.layout.account_check_edt, null);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        final TextView tv_get_auth_code = (TextView) popupView.findViewById(R.id.tv_get_auth_code);
        final EditText et_mobile = (EditText) popupView.findViewById(R.id.et_mobile);
        final EditText et_auth_code = (EditText) popupView.findViewById(R.id.et_auth_code);
        final EditText et_companyname = (EditText) popupView.findViewById(R.id.et_companyname);
        final EditText et_name = (EditText) popupView.findViewById(R.id.et_name);
        ll_data_supply = (LinearLayout) popupView.findViewById(R.id.ll_data_supply);
        TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        TextView tv_cancle = (TextView) popupView.findViewById(R.id.tv_cancle);

        // Prefills the mobile stored under the key mobile in SPUtils, if one is stored.
        if (!ValidationUtils.isNull(SPUtils.get("mobile", "").toString())){
            et_mobile.setText(SPUtils.get("mobile", "").toString());
        }

        tv_title.setText(title);
        tv_confirm.setText(confirm);
        tv_get_auth_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobile = et_mobile.getText().toString().trim();
                // Only emptiness is checked here; the format check with isMobile happens on
                // confirm.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("请填写手机号");
                } else {
                    // Milliseconds are divided to whole seconds, e.g. 12345678 ms becomes "12345".
                    String time = System.currentTimeMillis() / 1000 + "";
                    String json = toJson(mobile, time);
                    String mobileToken = AES2.getToken(json);
                    // The request is sent and the countdown started together; the countdown does
                    // not wait for the server reply.
                    getSmsCode(mobileToken);
                    AuthCodeUtils authCodeUtils = new AuthCodeUtils();
                    //获取验证码回调
                    authCodeUtils.getAuthCode(new AuthCodeUtils.CallBack() {
                        @Override
                        public void getDataBack(MessageUtils messageUtils) {
                            // A true flag means the countdown has ended, so the button becomes
                            // clickable again; otherwise it stays disabled and shows the seconds
                            // left from getTime.
                            if (messageUtils.isFlag()) {
                                tv_get_auth_code.setClickable(true);
                                tv_get_auth_code.setText("获取验证码");
                                tv_get_auth_code.setTextColor(activity.getResources().getColor(R.color.red_title));
                            } else {
                                tv_get_auth_code.setClickable(false);
                                tv_get_auth_code.setText("重发(" + messageUtils.getTime() + "s)");
                                tv_get_auth_code.setTextColor(activity.getResources().getColor(R.color.graydown));
                            }
                        }
                    });
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mobile = et_mobile.getText().toString().trim();
                String code = et_auth_code.getText().toString().trim();
                String companyname = et_companyname.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                // Checks run in the order empty mobile, mobile format, empty code, and stop at the
                // first failure with a toast while the popup stays open.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("请填写手机号");
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请填写正确手机号");
                } else if (ValidationUtils.isNull(code)) {
                    ToastUtils.showShort("请填写验证码");
                } else {
                    // Company and name are required only while the extra block is visible, i.e.
                    // after a reply where one of them was empty.
                    if (ll_data_supply.getVisibility() == View.VISIBLE){
                        if (ValidationUtils.isNull(companyname)) {
                            ToastUtils.showShort("请填写公司名称");
                            return;
                        }
                        if (ValidationUtils.isNull(name)) {
                            ToastUtils.showShort("请填写姓名");
                            return;
                        }
                    }
                    // Cleared before dismiss so the dismiss listener does not also call
                    // onBackPressed.
                    isBack = false;
                    // Reports isConfirm true with code, mobile, company and name, all trimmed, in
                    // the order Callback declares them.
                    simpleCallback.success(true, et_auth_code.getText().toString().trim(), et_mobile.getText().toString().trim(), et_companyname.getText().toString().trim(), et_name.getText().toString().trim());
                    dialogWindow.dismiss();
                }

            }

        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = false;
                // Cancel reports false but still passes the current field texts, without any
                // validation.
                simpleCallback.success(false, et_auth_code.getText().toString().trim(), et_mobile.getText().toString().trim(), et_companyname.getText().toString().trim(), et_name.getText().toString().trim());
                dialogWindow.dismiss();
            }
        });

        // Full-screen and focusable, so the edit fields can take keyboard input.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only a dismissal not caused by confirm or cancel gets here with isBack true, and
                // it leaves the activity through onBackPressed.
                if (isBack) {
                    activity.onBackPressed();
                }

            }
        });
        dialogWindow.update();
        //弹出输入法时调整布局大小
        dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }
    /**
     * Called once per confirm or cancel; content carries the SMS code.
     */
    public interface Callback {
        void success(boolean isConfirm, String content, String mobile, String companyName, String name);
    }
    // 获取验证码
    private void getSmsCode(String requestStr) {

        // The request runs on the io scheduler, and onNext, onError and onCompleted are delivered
        // on the main thread because they touch views and dialogs.
        Subscription subscription = BaseActivity.sSharedApi.getSendSmsCode(requestStr, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        activity.showLoadingDialog(activity.getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmsCodeData>() {
                    @Override
                    public void onCompleted() {
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown through the activity and also close the loading dialog,
                        // since onCompleted does not follow an error.
                        activity.showOnError(e);
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(SmsCodeData baseData) {
                        // Code 200 means success, and its data decides whether company and name
                        // must be collected; any other code shows the server message and leaves
                        // the block as it was.
                        if (baseData.code == 200) {
                            if (ValidationUtils.isNull(baseData.data.companyname) || ValidationUtils.isNull(baseData.data.name)){
                                ll_data_supply.setVisibility(View.VISIBLE);
                            }else {
                                ll_data_supply.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }


                });
        // Registered with the activity so it is tracked with the activity's other subscriptions.
        activity.addSubscription(subscription);
    }

    /**
     * LinkedHashMap keeps insertion order, so toJson("m", "12345") gives
     * {"mobile":"m","create_time":"12345"}.
     */
    public static String toJson(String phone, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        Gson gson = new Gson();
        map.put("create_time", creatTime);
        String string = gson.toJson(map);
        return string;
    }
    /**
     * Shows the popup centred over the given view's window; init has already run in the
     * constructor.
     */
    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        dialogWindow.setFocusable(true);
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
}
