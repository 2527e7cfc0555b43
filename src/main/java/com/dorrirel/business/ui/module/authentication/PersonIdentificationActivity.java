/*
 * Screen where the user enters a real name and ID card number for personal verification. On layout
 * setup it binds the views, sets the header title and back action, then queries the current
 * verification status. That reply can fill in the form and lock the commit button when a request
 * already exists. Tapping commit checks both fields and sends them with a token built from the
 * stored user id and the current time in seconds; a code 200 reply closes the screen. Both
 * requests show a loading dialog while they run and are registered through addSubscription.
 */
package com.dorrirel.business.ui.module.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.JsonSyntaxException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PersonIdentificationActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onInitLayoutAfter, so they are null before
     * that call and after unbinding.
     */
    @Bind(R.id.headerView) HeaderView headerView;
    @Bind(R.id.et_name) EditText et_name;// 真实姓名
    @Bind(R.id.et_identity_card) EditText et_identity_card;// 身份证号
    @Bind(R.id.tv_commit) TextView tv_commit;// 提交按钮

    /**
     * setContentView must come before ButterKnife.bind, because bind looks the views up in the
     * content. progressQuery runs last because its callbacks write to the bound views.
     */
    @Override protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_person_identification);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.person_identification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        progressQuery();
    }

    /**
     * Only tv_commit routes here, so the switch has a single case, and break is how each failed
     * check leaves without sending.
     */
    @OnClick({ R.id.tv_commit }) public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Both values are trimmed, so leading and trailing spaces are neither validated
                // nor sent.
                String name = et_name.getText().toString().trim();
                String identityNum = et_identity_card.getText().toString().trim();
                // The checks run in order: empty name, empty ID number, then ID number format. The
                // first failure shows its toast and stops, so no request is made.
                if (ValidationUtils.isNull(name)) {
                    ToastUtils.showShort("姓名不能为空！");
                    break;
                }
                if (ValidationUtils.isNull(identityNum)) {
                    ToastUtils.showShort("身份证号不能为空！");
                    break;
                }
                if (!ValidationUtils.isIDCardNum(identityNum)) {
                    ToastUtils.showShort("身份证号不合法！");
                    break;
                }
                // The token wraps JSON of the stored user id (empty string if none is stored) and
                // the current time in whole seconds; for example, 12345678 ms becomes "12345".
                Subscription subscription = sSharedApi.personCert(
                        AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000)), name,
                        identityNum).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // This runs on the main thread because of the subscribeOn(mainThread)
                            // placed after it, while the earlier subscribeOn(io) still runs the
                            // network call on the io scheduler.
                            @Override public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseData>() {
                            // On success onNext runs first, and may already have called finish,
                            // before the dialog is hidden here.
                            @Override public void onCompleted() {
                                hideLoadingDialog();
                            }

                            // Every error is shown to the user here, unlike in progressQuery,
                            // which silently drops JSON parse errors.
                            @Override public void onError(Throwable e) {
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            // Code 200 shows the server message and closes the screen. Any
                            // other code shows the server message and leaves the form open, and
                            // onCompleted still closes the dialog.
                            @Override public void onNext(BaseData baseData) {
                                if (baseData.code == 200) {
                                    ToastUtils.showShort(baseData.msg);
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
     * Passes the system bar configuration from the base activity to the header view.
     */
    @Override protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * 认证进度查询
     */
    private void progressQuery() {
        // This uses the same token construction as a submission: the stored user id plus the
        // current epoch seconds.
        Subscription subscription = sSharedApi.certSpeedQuery(
                AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000))).subscribeOn(
                Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
                    @Override public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override public void onError(Throwable throwable) {
                        // A JsonSyntaxException, meaning a reply that does not parse as CertData,
                        // only hides the dialog and shows no message.
                        if (!(throwable instanceof JsonSyntaxException)) {
                            showOnError(throwable);
                        }
                        hideLoadingDialog();
                    }

                    // A reply with any code other than 200 changes nothing, so the button keeps
                    // the state set by the layout.
                    @Override public void onNext(CertData baseData) {
                        if (baseData.code == 200) {
                            // Status 0 or 1 locks the commit button with a gray background. For
                            // verifytype 3 the stored name and ID number are also written into the
                            // fields; for any other verifytype a toast says an enterprise
                            // verification was already submitted. Any other status, for example 2,
                            // makes the button clickable with a red background.
                            if (0 == baseData.data.status || 1 == baseData.data.status) {
                                if (baseData.data.verifytype == 3) {
                                    et_identity_card.setText(baseData.data.idcard);
                                    et_name.setText(baseData.data.name);
                                } else {
                                    ToastUtils.showShort("您已提交企业认证，不需要再次提交个人认证");
                                }
                                // Turning clickability off stops taps on the button from reaching
                                // click, so no second request can be sent.
                                tv_commit.setClickable(false);
                                tv_commit.setBackgroundResource(R.drawable.gray_selector);
                            } else {
                                tv_commit.setClickable(true);
                                tv_commit.setBackgroundResource(R.drawable.red_selector);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
