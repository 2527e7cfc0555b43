/*
 * Second step of sign-up: it collects a company name, identity type and password, and together
 * with the mobile number and auth code from the launching intent posts an encrypted registration
 * request. On a 200 reply it logs in at once with the same mobile and password, saves the returned
 * profile to preferences and opens the main screen. A failed login opens the login screen instead.
 * Both network calls run on an io thread and deliver on the main thread. Each shows a loading
 * dialog on subscribe and hides it on completion or error.
 */
package com.dorrirel.business.ui.module.registor;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.UserData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SelectView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册页面
 */
public class RegistorTwoNewActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onInitLayoutAfter; these fields are null before that call.
     */
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_company)
    EditText et_company;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @Bind(R.id.tv_identity_show)
    TextView tv_identity_show;
    @Bind(R.id.iv_select_identity)
    ImageView iv_select_identity;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Holds only the most recent request; the registration value is replaced by the auto-login one
     * once registration succeeds.
     */
    private Subscription subscription;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_registor_two_new);
        // Must come after setContentView, since binding searches the layout just inflated.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.registor_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @OnClick({R.id.tv_confirm, R.id.iv_select_identity})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The mobile number and auth code are not entered here; they come from the intent
                // that started this screen and may be null if the caller left them out.
                String mobile = getIntent().getStringExtra("mobile");
                final String pwd = et_pwd.getText().toString().trim();
                String pwdConfirm = et_pwd_confirm.getText().toString().trim();
                String authCode = getIntent().getStringExtra("authCode");
                String company = et_company.getText().toString().trim();
                String tradetype = tv_identity_show.getText().toString().trim();

                String invitecode = "";

                Log.i("invitecode", invitecode);

                // Checks run in this order and stop at the first failure, so only one toast is
                // shown per tap.
                if (ValidationUtils.isNull(company)) {
                    ToastUtils.showShort("公司名不能为空");
                    return;
                }

                if (ValidationUtils.isNull(tradetype)) {
                    ToastUtils.showShort("身份不能为空");
                    return;
                }

                if (ValidationUtils.isNull(pwd)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                }
                // The length is taken after trim, so for example "  abc12 " counts as 5 characters
                // and is rejected.
                if (!(pwd.length() >= 6 && pwd.length() <= 18)) {
                    ToastUtils.showShort("密码长度为6到18位字符");
                    return;
                }

                // Compares the trimmed strings, so a confirmation that differs only by surrounding
                // spaces still matches.
                if (!pwd.equals(pwdConfirm)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }

                // Turns the label chosen in the picker into the numeric code the server expects,
                // for example "服务商" becomes "4". Any other text is sent unchanged.
                switch (tradetype) {
                    case "采购商,供应商":
                        tradetype = "3";
                        break;
                    case "服务商":
                        tradetype = "4";
                        break;
                    case "金融机构":
                        tradetype = "8";
                        break;
                    default:
                        break;
                }
                // A final copy so the anonymous subscriber can pass it to autoLogin; pwd is
                // already final.
                final String finalMobile = mobile;
                // The time is sent in whole seconds, for example 12345678 ms becomes "12345". The
                // doOnSubscribe action runs on the main thread set by the nearer subscribeOn, so
                // the dialog is created on the UI thread while the request itself runs on io.
                subscription = sAuthApi.regist(AES2.getToken(toJson(mobile, pwd, authCode, company, tradetype, invitecode, System.currentTimeMillis() / 1000 + "")))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI 线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A connection failure gets the localized offline message; any
                                // other error shows its raw message.
                                if (e instanceof ConnectException) {
                                    ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                                } else {
                                    ToastUtils.showShort(e.getMessage());
                                }
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {

                                // Only a 200 code moves on to login; otherwise the server's
                                // message is shown and the user stays here to retry.
                                if (baseData.code == 200) {
                                    //自动登录
                                     autoLogin(finalMobile, pwd);
                                } else {
                                    ToastUtils.showLong(baseData.msg);
                                }
                            }
                        });
                addSubscription(subscription);

                break;
            case R.id.iv_select_identity:
                // These labels must match the case strings in the confirm branch exactly, or the
                // label text is sent as the trade type.
                final String[] list = {"采购商,供应商", "服务商", "金融机构"};
                SelectView selectView = new SelectView(this, list, new SelectView.Callback() {
                    @Override
                    public void click(String content) {
                        tv_identity_show.setText(content);
                    }
                });
                // The picker is anchored to the tapped icon, and its callback writes the choice
                // into the label that confirm later reads.
                selectView.show(view);

                break;
        }
    }


    /**
     * Logs in with the credentials just registered and always closes this screen once a response
     * arrives. A network error leaves the user on this screen.
     */
    private void autoLogin(final String mobile, final String pwd) {

        // Uses the three-field toJson overload, which sends the mobile number under the key
        // "username".
        subscription = sAuthApi.login(AES2.getToken(toJson(mobile, pwd, System.currentTimeMillis() / 1000 + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI 线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException) {
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        } else {
                            ToastUtils.showShort(e.getMessage());
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(UserData baseData) {
                        Intent intent;
                        // Profile values are stored before navigation so the main screen can read
                        // them from preferences.
                        if (baseData.code == 200) {
                            SPUtils.putCompanyName(baseData.data.companyname);
                            SPUtils.putUserName(baseData.data.username);
                            SPUtils.put("mobile", mobile);
                            SPUtils.put("pwd", pwd);
                            SPUtils.put("useid", baseData.data.userid);
                            SPUtils.put("company", baseData.data.companyname);
                            // Only the first logo URL is kept; an empty list stores an empty
                            // string rather than leaving an earlier value.
                            if (baseData.data.companyLogo.size() == 0) {
                                SPUtils.put("companyLogo", "");
                            } else {
                                SPUtils.put("companyLogo", baseData.data.companyLogo.get(0));
                            }
                            SPUtils.putMainLimit(baseData.data.getPackageInfo().getAuth());

                            DMUtils.saveTradeType(baseData.data.tradetype);
                            // The trade type is saved both through DMUtils and as a preference id.
                            SPUtils.putChild("2");
                            SPUtils.putTradeTypeId(baseData.data.tradetype);
                            intent = new Intent(RegistorTwoNewActivity.this, MainActivity.class);

                        } else {
                            // The account exists at this point, so a failed login sends the user
                            // to sign in by hand instead of repeating registration.
                            intent = new Intent(RegistorTwoNewActivity.this, LoginActivity.class);
                        }
                        // Both destinations receive the same source tag so they can tell they were
                        // opened from registration.
                        intent.putExtra("source", "RegistorTwoActivity");
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so back does not
                        // return to the filled-in form.
                        finish();
                    }
                });
        addSubscription(subscription);
    }

    public String toJson(String mobile, String pwd, String creatTime) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as username, password,
        // create_time.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("username", mobile);
        map.put("password", pwd);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * On KitKat and later the header adjusts itself to the tinted system bar config supplied by
     * the base class.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);

    }

    /**
     * Builds the registration payload with keys in the fixed order mobile, password, auth_code,
     * company, tradetype, inviteCode, create_time. Gson skips null map values by default, so a
     * missing intent extra leaves its key out.
     */
    public String toJson(String mobile, String pwd, String authCode, String company, String tradetype, String inviteCode, String creatTime) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("auth_code", authCode);
        map.put("company", company);
        map.put("tradetype", tradetype);
        map.put("inviteCode", inviteCode);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }
}
