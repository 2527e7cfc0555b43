/*
 * Runs the second step of a password reset: it takes the mobile number and auth code from the
 * launching intent, checks the new password the user types twice, and sends all of it to the reset
 * endpoint. onInitLayoutAfter must run first, since it inflates the layout and binds the fields
 * that onClickTab reads. The request body is built by toJson, wrapped by AES2.getToken and passed
 * to resetPwd, and the resulting subscription is registered through addSubscription. A response
 * code of 200 opens the login screen and closes this one; any other code only shows the server's
 * message.
 */
package com.dorrirel.business.ui.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FindPwdTwoActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Holds the latest reset request; each confirm tap replaces it, while the earlier one stays
     * registered through addSubscription.
     */
    private Subscription subscription;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_pwd_two);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.find_pwd_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_confirm})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm://完成
                String mobile = getIntent().getStringExtra("mobile");
                String authCode = getIntent().getStringExtra("authCode");
                // Both entries are trimmed, so leading or trailing spaces neither count toward the
                // length rule nor get sent.
                String pwd = et_pwd.getText().toString().trim();
                String pwdConfirm = et_pwd_confirm.getText().toString().trim();
                if (ValidationUtils.isNull(pwd)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                }
                // Length is measured after trimming: a 5-character entry is rejected, while 6 and
                // 18 characters pass and 19 is rejected.
                if (pwd.length() < 6 || pwd.length() > 18) {
                    ToastUtils.showShort("密码长度为6到18位字符");
                    return;
                }
                // Both values were trimmed, so "secret1 " and "secret1" count as matching.
                if (!pwd.equals(pwdConfirm)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                // create_time is epoch seconds as text, e.g. 1700000000123 ms becomes
                // "1700000000". The subscribeOn(mainThread) placed after doOnSubscribe makes the
                // loading dialog appear on the main thread, while the earlier subscribeOn(io)
                // keeps the request itself on an IO thread.
                subscription = sAuthApi.resetPwd(AES2.getToken(toJson(mobile, pwd, authCode, System.currentTimeMillis() / 1000 + "")))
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
                                // The dialog is hidden on completion and on error, so it closes
                                // whichever way the request ends.
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showOnError(throwable);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(BaseData baseData) {
                                // Only code 200 counts as success; the server's msg is shown in
                                // both branches.
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
                                    // The activity finishes after starting the login screen, so
                                    // Back does not return to this reset step.
                                    startActivity(new Intent(FindPwdTwoActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(subscription);
                break;
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so the JSON keys always come out as mobile, password,
     * auth_code, create_time, e.g.
     * {"mobile":"m","password":"p","auth_code":"a","create_time":"1700000000"}.
     */
    public String toJson(String mobile, String pwd, String authCode, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("auth_code", authCode);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
