/*
 * Links the account stored under wx_unionid to a mobile number. Tapping the code button builds a
 * token from the number and current time and asks the server for an SMS code, while AuthCodeUtils
 * drives a countdown on the button. The SMS reply stores userinfo and, by whether userid is "0",
 * decides if the company and name inputs are shown. Tapping complete validates the inputs, sends
 * them with userinfo through bindUserInfo, and on a 200 reply returns RESULT_OK to the caller.
 */
package com.dorrirel.business.ui.module.login.wechat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.MessageUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.wechat.model.SmsCodeData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.AuthCodeUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 数据补充
 */
public class DataSupplementActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_auth_code)
    EditText et_auth_code;
    @Bind(R.id.et_companyname)
    EditText et_companyname;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.ll_data_supply)
    LinearLayout ll_data_supply;
    /**
     * Filled from a successful SMS reply; it stays empty, and is sent empty, if complete is tapped
     * before any code request succeeds.
     */
    private String userinfo="";

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, since binding looks up every bound id in
        // it and fails on a missing view.
        setContentView(R.layout.activity_data_supplement);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.data_supplement));

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_get_auth_code,R.id.tv_complete})
    public void click(View v){
        switch (v.getId()) {
            case R.id.tv_get_auth_code:
                // Only emptiness is checked here, not format; the trimmed text goes into the token
                // as is.
                String mobile = et_mobile.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("请填写手机号");
                    return;
                }
                // The time is in whole seconds: at 5,000,999 ms it becomes "5000", giving
                // {"mobile":"123","create_time":"5000"} for mobile 123, which AES2.getToken turns
                // into the token.
                String mobile_token = AES2.getToken(toMobileJson(mobile, System.currentTimeMillis() / 1000 + ""));
                getSendSmsCode(mobile_token);


                // The countdown starts at once, without waiting for the SMS reply, so the button
                // locks even if the request fails; each callback either re-enables it in red with
                // its normal text or disables it in grey showing the remaining seconds.
                AuthCodeUtils authCodeUtils = new AuthCodeUtils();
                authCodeUtils.getAuthCode(new AuthCodeUtils.CallBack() {
                    @Override
                    public void getDataBack(MessageUtils messageUtils) {
                        if (messageUtils.isFlag()) {
                            tv_get_auth_code.setClickable(true);
                            tv_get_auth_code.setText("获取验证码");
                            tv_get_auth_code.setTextColor(getResources().getColor(R.color.red_title));
                        } else {
                            tv_get_auth_code.setClickable(false);
                            tv_get_auth_code.setText("重发(" + messageUtils.getTime() + "s)");
                            tv_get_auth_code.setTextColor(getResources().getColor(R.color.graydown));
                        }
                    }
                });

                break;
            case R.id.tv_complete:

                String mobile1 = et_mobile.getText().toString().trim();
                String auth_code = et_auth_code.getText().toString().trim();
                 String companyname = et_companyname.getText().toString().trim();
                 String name_str = et_name.getText().toString().trim();

                if (ValidationUtils.isNull(mobile1)) {
                    ToastUtils.showShort("请填写手机号");
                    return;
                }
                if (ValidationUtils.isNull(auth_code)) {
                    ToastUtils.showShort("请填写验证码");
                    return;
                }

                // Company and name are required only while this section is visible, which
                // getSendSmsCode sets when userid is "0"; otherwise whatever the hidden fields
                // hold is sent, usually empty.
                if (ll_data_supply.getVisibility()==View.VISIBLE) {
                    if (ValidationUtils.isNull(companyname)) {
                        ToastUtils.showShort("请填写公司名称");
                        return;
                    }
                    if (ValidationUtils.isNull(name_str)) {
                        ToastUtils.showShort("请填写姓名");
                        return;
                    }
                }

                // Invite info is always empty here, and the union id falls back to an empty string
                // when nothing is stored under wx_unionid.
                bindUserInfo("",SPUtils.get("wx_unionid","").toString(),mobile1,auth_code,userinfo,companyname,name_str);
                break;
        }
    }

    private void bindUserInfo(String inviteinfo,String wx_unionid,String mobile,String authcode,String userinfo,String companyname,String realname) {
        // The request runs on the io scheduler, while the later subscribeOn(mainThread) makes
        // doOnSubscribe show the loading dialog on the UI thread; results are delivered on the
        // main thread.
        Subscription subscription =  sAuthApi.bindUserInfo(inviteinfo,wx_unionid,mobile,authcode,userinfo,companyname,realname)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // Any code other than 200 shows the server message and keeps the screen
                        // open so the user can correct the input.
                        if (baseData.code != 200) {
                            ToastUtils.showShort(baseData.msg);
                            return;
                        }
                        // Success hands RESULT_OK back to the activity that started this one and
                        // closes it.
                        setResult(RESULT_OK);
                        finish();
                    }

                });
        addSubscription(subscription);
    }




    private void getSendSmsCode(String mobile_token) {
        Subscription subscription = sAuthApi.sendSmsCode(mobile_token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmsCodeData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(SmsCodeData baseData) {
                        // Success keeps userinfo for the later bind call; userid "0" shows the
                        // company and name section, and any other value hides it.
                        if (baseData.code == 200) {
                            userinfo = baseData.data.userinfo;
                            if (baseData.data.userid.equals("0")) {
                                ll_data_supply.setVisibility(View.VISIBLE);
                            }else{
                                ll_data_supply.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }

                });
        addSubscription(subscription);
    }



    /**
     * 以标志加当前时间戳生成标识
     *
     * @param str 标志
     * @return 标志与当前毫秒时间戳拼接的字符串
     */
    private String buildTransaction(final String str) {
        return (str == null) ? String.valueOf(System.currentTimeMillis()) : str + System.currentTimeMillis();
    }

    /**
     * LinkedHashMap keeps mobile before create_time in the JSON, so the token input always has the
     * same key order.
     */
    public String toMobileJson(String mobile, String create_time) {
        Map<String, String> maps = new LinkedHashMap<String, String>();
        maps.put("mobile", mobile);
        maps.put("create_time", create_time);
        Gson gson = new Gson();
        String userJson = gson.toJson(maps);
        return userJson;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

}
