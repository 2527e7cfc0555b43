/*
 * Handles driver sign-in with a phone number and an SMS code, and skips the screen when a driver
 * mobile is already stored. Get-code checks the number, starts a 60-second countdown on the button
 * and sends a token built from the mobile and a seconds timestamp. Login also checks the typed
 * code and sends a token built from the mobile, code and timestamp. On a 200 reply, login stores
 * the returned mobile under "driver_mobile", the same key the start-up check reads, and opens the
 * waybill list. The countdown runs on a Timer thread and posts each tick to a main-thread Handler,
 * which relabels the button; onDestroy stops both.
 */
package com.dorrirel.business.ui.module.driver;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.driver.model.AuthData;
import com.dorrirel.business.ui.module.driver.model.UserData;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;
import com.dorrirel.business.model.MessageUtils;
import com.drarilin.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginDriverActivity extends BaseActivity {


    @Bind(R.id.et_auth_code)
    EditText et_auth_code;

    @Bind(R.id.et_mobile)
    EditText et_mobile;


    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;


    @Bind(R.id.tv_login)
    TextView tv_login;

    /**
     * Replaced by the object carried in each countdown tick that the handler receives.
     */
    private MessageUtils utils = new MessageUtils();
    private boolean isShow = true;
    /**
     * Filled from data.code of a successful send-code reply.
     */
    private String authCode = "";

    private String dm_userid = "0";

    private String dm_cuserid = "0";

    /**
     * Created again by every startCountdown call, and cancelled both by the task when it reaches
     * zero and in onDestroy.
     */
    private Timer timer;


    @Override
    protected void onInitLayoutAfter() {

        // setContentView must come before ButterKnife.bind so the views exist when the fields are
        // looked up.
        setContentView(R.layout.activity_login_driver);

        ButterKnife.bind(this);

        // A stored mobile sends the user straight to the waybill list, and finish removes this
        // screen so Back does not return to it.
        if (!ValidationUtils.isNull(SPUtils.get("driver_mobile", "").toString())) {
            startActivity(new Intent(LoginDriverActivity.this, WayBillListActivity.class));
            finish();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig tintConfig) {

    }

    @OnClick({R.id.tv_login, R.id.tv_get_auth_code, R.id.iv_back})
    public void click(View view) {

        // The mobile is read before the switch, so it is fetched even for a back tap that never
        // uses it.
        String mobile = et_mobile.getText().toString();


        switch (view.getId()) {
            case R.id.tv_get_auth_code:

                // An empty number is checked first, then the format, and each failure shows a
                // toast and returns before any countdown or request starts.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }

                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                // The countdown starts before the request and whatever its outcome. The first tick
                // runs immediately, takes 60 down to 59 and makes the button unclickable.
                startCountdown();


                // The timestamp is in whole seconds, so 12345678 ms becomes "12345". The later
                // subscribeOn(mainThread) makes the loading-dialog action run on the UI thread,
                // while the request itself runs on io. observeOn delivers the callbacks on the
                // main thread.
                Subscription subscription2 = sSharedApi.sendMobileCode(AES2.getToken(toJson(mobile, System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AuthData>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // onCompleted does not follow an error, so the dialog has to be
                                // hidden on this path as well.
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(AuthData baseData) {
                                // Only code 200 counts as success; any other code shows the
                                // server's msg.
                                if (baseData.code == 200) {
                                    authCode = baseData.data.code;
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }

                            }
                        });
                addSubscription(subscription2);

                break;
            case R.id.tv_login:
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }

                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }

                // The code is trimmed both here and in the request, so input made only of spaces
                // counts as empty.
                if (ValidationUtils.isNull(et_auth_code.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }


                Subscription subscription = sSharedApi.loginDriver(AES2.getToken(toJson(mobile, et_auth_code.getText().toString().trim(), System.currentTimeMillis() / 1000 + "")))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserData>() {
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
                            public void onNext(UserData baseData) {
                                if (baseData.code == 200) {
                                    // Saves the mobile from the reply rather than the typed one.
                                    // The start-up check reads it, and the waybill screen appends
                                    // it to scan requests.
                                    SPUtils.put("driver_mobile", baseData.data.mobile);
                                    startActivity(new Intent(LoginDriverActivity.this, WayBillListActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }

                            }
                        });
                addSubscription(subscription);

                break;

            case R.id.iv_back:
                onBackPressed();
                break;
        }

    }

    /**
     * The handler is created on the main thread while the activity is constructed, so
     * handleMessage runs where it may change views. The label is set on every tick and then
     * replaced when the flag is set: at time 0 it briefly reads the resend text with 0s, then
     * returns to the get-code label and becomes clickable again.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            tv_get_auth_code.setText("重发(" + utils.getTime() + "s)");
            if (utils.isFlag()) {
                tv_get_auth_code.setClickable(true);
                tv_get_auth_code.setText("获取验证码");
            } else {
                tv_get_auth_code.setClickable(false);
            }
        }

    };

    private void startCountdown() {
        timer = new Timer();
        // There is no first delay and then a run every 1000 ms; starting from 60, the ticks carry
        // 59 down to 0, which is 60 runs over about 59 seconds.
        timer.schedule(new DaojishiTask(60), 0, 1000L);
    }

    @Override
    protected void onDestroy() {
        // The timer is still null if no countdown was ever started.
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued tick messages so none of them updates the button after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Runs on the Timer's background thread, so it never touches views and passes each state to
     * the handler in a message instead.
     */
    public class DaojishiTask extends TimerTask {
        long time;

        public DaojishiTask(long t) {
            this.time = t;

        }

        @Override
        public void run() {
            // 让时间每次-1

            time--;
            boolean flag = false;
            // At zero it cancels the shared timer to stop further runs, and the true flag tells
            // the handler to re-enable the button.
            if (time == 0) {
                flag = true;
                timer.cancel();
            }
            MessageUtils tick = new MessageUtils();
            tick.setFlag(flag);
            tick.setTime(time);
            // handleMessage reads only obj, so the what value of 1 has no effect.
            handler.sendMessage(handler.obtainMessage(1, tick));
        }
    }


    /**
     * LinkedHashMap keeps insertion order, so Gson writes the keys in the order mobile, code,
     * create_time, for example {"mobile":"m","code":"c","create_time":"t"}.
     */
    public String toJson(String mobile, String code, String creatTime) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("create_time", creatTime);
        String json;
        Gson gson = new Gson();
        json = gson.toJson(map);

        return json;
    }


    /**
     * The two-field form is used for the send-code request and has no code key.
     */
    public String toJson(String mobile, String creatTime) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("create_time", creatTime);
        String json;
        Gson gson = new Gson();
        json = gson.toJson(map);

        return json;
    }

}
