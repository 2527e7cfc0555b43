/*
 * First step of a two-step password reset: the user enters a mobile number, requests a
 * verification code, then taps next to carry the number and code on to FindPwdTwoActivity, with
 * the code only checked for being non-empty here. The code request goes through sAuthApi on an io
 * thread, shows a loading dialog while it runs and toasts the server message on the main thread.
 * Each request also starts a Timer-driven DaojishiTask whose per-second ticks reach handler, which
 * counts the button down and locks it until zero. onDestroy stops the timer and drops queued
 * ticks.
 */
package com.dorrirel.business.ui.module.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.MessageUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FindPwdOneActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_auth_code)
    EditText et_auth_code;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    private Subscription subscription;
    private Timer timer;

    private MessageUtils utils = new MessageUtils();


    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_pwd_one);
        // Binding has to follow setContentView so ButterKnife finds the ids in this layout; the
        // header calls below need headerView bound.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.find_pwd_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_next, R.id.tv_get_auth_code})
    public void onClickTab(View view) {
        String mobile;
        String authCode;
        switch (view.getId()) {
            case R.id.tv_get_auth_code:
                // The number is trimmed and checked first for being empty, then for format; either
                // failure toasts and returns before any request or countdown.
                mobile = et_mobile.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                // doOnSubscribe sits between the two subscribeOn calls, so the loading dialog
                // opens on the main thread as the request starts; observeOn delivers every
                // callback on the main thread for the toast and dialog calls.
                subscription = sAuthApi.getAuthCode(mobile, "2")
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
                                ToastUtils.showShort(baseData.msg);
                            }
                        });
                addSubscription(subscription);
                // The countdown starts right after subscribing, not in onNext, so the button locks
                // whatever the response turns out to be.
                startCountdown();
                break;
            case R.id.tv_next:
                mobile = et_mobile.getText().toString().trim();
                authCode = et_auth_code.getText().toString().trim();
                // Checks run as empty mobile, mobile format, then empty code; the first failure
                // toasts and returns.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }else if (ValidationUtils.isNull(authCode)) {
                    ToastUtils.showShort("验证码不能为空!");
                    return;
                }
                // The trimmed values travel as extras under the keys "authCode" and "mobile", and
                // the next screen has to read them under exactly those keys.
                Intent intent = new Intent(this, FindPwdTwoActivity.class);
                intent.putExtra("authCode",authCode);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                // This step is closed once the next one has started.
                finish();
                break;
        }
    }

    public String toJson(String mobile, String pwd, String authCode, String creatTime) {
        Gson gson;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("auth_code", authCode);
        map.put("create_time", creatTime);
        gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * 获取倒计时
     */
    private void startCountdown() {
        timer = new Timer();
        FindPwdOneActivity.DaojishiTask daojishiTask = new FindPwdOneActivity.DaojishiTask(60);
        timer.schedule(daojishiTask, 0, 1000);
    }

    public class DaojishiTask extends TimerTask {

        long time;

        public DaojishiTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            // The count drops before it is reported, so starting from 60 the first tick shows 59
            // at once and the last shows 0 about 59 seconds later.
            time--;
            boolean finished = false;
            Message message = new Message();
            if (time == 0) {
                finished = true;
                // At zero the task cancels its own timer; the final tick still carries finished
                // set.
                timer.cancel();
            }
            MessageUtils tick = new MessageUtils();
            tick.setFlag(finished);
            tick.setTime(time);
            handler.sendMessage(handler.obtainMessage(1, tick));
        }

    }

    /**
     * Built in a field initializer with no Looper argument, so it belongs to the main thread that
     * constructs the activity; ticks from the timer thread are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            // Each tick shows the remaining seconds and locks the button; on the finished tick the
            // label is replaced at once with the request text and clicks are allowed again.
            tv_get_auth_code.setText("重发(" + utils.getTime() + "s)");
            if (utils.isFlag()) {
                tv_get_auth_code.setClickable(true);
                tv_get_auth_code.setText("获取验证码");
            } else {
                tv_get_auth_code.setClickable(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Ticks already queued would still reach handleMessage after the timer is cancelled, so
        // all pending messages are removed before the views go away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

}
