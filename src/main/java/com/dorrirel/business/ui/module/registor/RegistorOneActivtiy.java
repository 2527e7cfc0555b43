/*
 * Registration screen that collects a mobile number, an auth code and a password, then moves on to
 * RegistorTwoActivity. Requesting a code validates the number, calls sAuthApi.getAuthCode with "1"
 * as the second argument, and starts a 60-second countdown on a Timer. Each DaojishiTask tick runs
 * on the Timer thread and hands a MessageUtils to handler, which updates tv_get_auth_code on the
 * main thread. handler re-enables the button when the count ends. onDestroy cancels the timer and
 * drops queued ticks.
 */
package com.dorrirel.business.ui.module.registor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.AuthCodeData;
import com.dorrirel.business.model.MessageUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.net.ConnectException;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RegistorOneActivtiy extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_auth_code)
    EditText et_auth_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.iv_pwd_isshow)
    ImageView iv_pwd_isshow;

    private Subscription subscription;

    private Timer timer;

    /**
     * Overwritten by every tick the handler receives; the initial instance is never read before
     * the first tick replaces it.
     */
    private MessageUtils utils = new MessageUtils();

    /**
     * Flipped together with et_pwd's transformation and the eye icon on each iv_pwd_isshow tap.
     */
    private boolean isPasswordMasked = true;

    /**
     * Created during construction on the main thread, so it is bound to that looper, and
     * Timer-thread ticks reach the views only through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            // The countdown text is set first and then replaced on the final tick: with time 0 and
            // flag true, the label returns to its default and the button becomes clickable again.
            tv_get_auth_code.setText("重发(" + utils.getTime() + "s)");
            if (utils.isFlag()) {
                tv_get_auth_code.setClickable(true);
                tv_get_auth_code.setText("获取验证码");
            } else {
                // Non-final ticks keep the button unclickable, which blocks new code requests
                // until the countdown ends.
                tv_get_auth_code.setClickable(false);

            }
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_registor1);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.registor_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_get_auth_code, R.id.tv_next, R.id.iv_pwd_isshow})
    public void click(View view) {
        String mobile = et_mobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_auth_code://获取验证码
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                // doOnSubscribe sits after the io subscribeOn and before the mainThread one, so
                // the loading dialog opens on the main thread while the request itself runs on io.
                subscription = sAuthApi.getAuthCode(mobile, "1")
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AuthCodeData>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A ConnectException gets the localized no-network text; any other
                                // error shows its own message.
                                if (e instanceof ConnectException) {
                                    ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                                } else {
                                    ToastUtils.showShort(e.getMessage());
                                }
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(AuthCodeData baseData) {
                                ToastUtils.showShort(baseData.msg);
                            }
                        });
                addSubscription(subscription);
                // The countdown starts as soon as the request is subscribed, whatever the response
                // turns out to be.
                startCountdown();
                break;
            case R.id.iv_pwd_isshow:
                if (isPasswordMasked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_open);
                    //明文显示
                    isPasswordMasked = false;
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_closed);
                    //密文显示
                    isPasswordMasked = true;
                }
                break;
            case R.id.tv_next:
                String _auth_code = et_auth_code.getText().toString().trim();
                String _pwd = et_pwd.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                }
                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                if (ValidationUtils.isNull(_auth_code)) {
                    ToastUtils.showShort("验证码不能为空!");
                    return;
                }
                if (ValidationUtils.isNull(_pwd)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                }
                // Length is checked after trimming, so "  abc123  " counts as 6 characters and
                // passes, 5 fails, and 19 or more fails.
                if (_pwd.length() < 6 || _pwd.length() > 18) {
                    ToastUtils.showShort("密码长度为6到18位字符");
                    return;
                }
                // Reuses the Intent that started this screen, so its existing extras travel on to
                // RegistorTwoActivity along with mobile, authCode and pwd.
                Intent intent = getIntent();
                intent.setClass(this, RegistorTwoActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("authCode", _auth_code);
                intent.putExtra("pwd", _pwd);
                startActivity(intent);
                // Removes this screen, so Back from RegistorTwoActivity does not return here.
                finish();
                break;
        }
    }

    /**
     * Each call stores a new Timer in timer, which the task's final tick and onDestroy cancel.
     */
    private void startCountdown() {
        timer = new Timer();
        timer.schedule(new DaojishiTask(60), 0, 1000);
    }

    /**
     * Runs on the Timer thread, so it only posts each tick to handler, in a new MessageUtils,
     * instead of touching views.
     */
    public class DaojishiTask extends TimerTask {
        long time;

        public DaojishiTask(long t) {
            time = t;
        }

        @Override
        public void run() {
            // Decrements before posting, so the starting value is never shown. From 60, with delay
            // 0 and period 1000 ms, the first tick shows 59 at once, and the 60th tick, about 59 s
            // later, reaches 0 and ends the countdown.
            time--;
            boolean flag = false;
            if (time == 0) {
                flag = true;
                // Cancelling from inside run lets this execution finish and stops later ones, so
                // the final message with flag true is still sent below.
                timer.cancel();
            }

            MessageUtils tick = new MessageUtils();
            tick.setFlag(flag);
            tick.setTime(time);
            // obtainMessage takes a pooled Message. handleMessage never checks what=1 and treats
            // every message as a tick.
            handler.sendMessage(handler.obtainMessage(1, tick));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Passing null removes every pending message, so ticks already queued do not update views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
