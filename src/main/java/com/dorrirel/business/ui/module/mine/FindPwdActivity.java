/*
 * Resets a forgotten password on one screen: the user enters a mobile number, requests a
 * verification code, then submits the code and a new password. onClickTab dispatches the three
 * bound clicks. Both network calls go through sAuthApi on an io thread and deliver results on the
 * main thread, showing a loading dialog when they start and hiding it on completion or error.
 * Requesting a code also starts a Timer whose DaojishiTask posts one tick per second to handler,
 * which relabels and locks tv_get_auth_code until the count reaches zero. A reply with code 200
 * opens LoginActivity and finishes this screen.
 */
package com.dorrirel.business.ui.module.mine;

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
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.MessageUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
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

public class FindPwdActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_auth_code)
    EditText et_auth_code;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.iv_pwd_isshow)
    ImageView iv_pwd_isshow;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    @Bind(R.id.welcome_tv)
    TextView welcomeTv;
    /**
     * True while the next tap on iv_pwd_isshow should reveal the password; each tap flips it
     * together with the transformation method and the icon.
     */
    private boolean isShow = true;
    private Subscription subscription;
    public static String TYPE="type";
    /**
     * Kept as a field so the countdown task can cancel it at zero and onDestroy can cancel it
     * early.
     */
    private Timer timer;

    private MessageUtils utils = new MessageUtils();



    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_pwd);
        // Binding has to follow setContentView, because ButterKnife looks the ids up in the layout
        // just set; the header calls below need headerView bound.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.find_pwd_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a TYPE extra the default of -1 keeps welcomeTv visible; only the value 2 hides
        // it.
        if(getIntent().getIntExtra(TYPE,-1)==2){
            welcomeTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_get_auth_code, R.id.iv_pwd_isshow})
    public void onClickTab(View view) {
        String mobile;
        String authCode;
        String pwd;
        switch (view.getId()) {
            case R.id.iv_pwd_isshow:
                if (isShow) {
                    // HideReturnsTransformationMethod shows the typed characters as they are;
                    // PasswordTransformationMethod in the else branch masks them again.
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_open);
                    isShow = false;
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_closed);
                    isShow = true;
                }
                break;
            case R.id.tv_get_auth_code:
                // The number is trimmed, so surrounding spaces don't fail isMobile; a blank field
                // is caught by isNull and stops here with a toast, before any request or
                // countdown.
                mobile = et_mobile.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                // doOnSubscribe sits between subscribeOn(io) and subscribeOn(mainThread), so the
                // loading dialog opens on the main thread as the request starts; observeOn then
                // delivers onNext, onError and onCompleted on the main thread, where the toast and
                // dialog calls may touch views.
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
                                // The error is shown before the dialog closes; a normal reply
                                // reaches the user only as the toast in onNext.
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
                // from the first tick whatever the response turns out to be.
                startCountdown();
                break;
            case R.id.tv_next:
                mobile = et_mobile.getText().toString().trim();
                authCode = et_auth_code.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                // Checks run in the order empty mobile, mobile format, empty code, empty password;
                // the first failure toasts and returns, and the password length is checked only
                // once all four pass.
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                } else if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }else if (ValidationUtils.isNull(authCode)) {
                    ToastUtils.showShort("验证码不能为空!");
                    return;
                }else if (ValidationUtils.isNull(pwd)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                }

                // The trimmed length is tested inclusively: 6 or 18 characters go through, while 5
                // or 19 get the length toast and no request is sent.
                if(pwd.length()>=6&&pwd.length()<=18){
                    // create_time is whole seconds, since integer division by 1000 drops the
                    // milliseconds (1500 ms becomes "1"); resetPwd receives what AES2.getToken
                    // returns for the JSON from toJson.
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
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showOnError(e);
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNext(BaseData baseData) {
                                    // Only code 200 leaves for LoginActivity; any other code keeps
                                    // the screen open and just toasts baseData.msg so the input
                                    // can be corrected.
                                    if (baseData.code == 200) {
                                        ToastUtils.showShort(baseData.msg);
                                        startActivity(new Intent(FindPwdActivity.this, LoginActivity.class));
                                        finish();
                                    } else {
                                        ToastUtils.showShort(baseData.msg);
                                    }
                                }
                            });
                    addSubscription(subscription);
                }else{
                    ToastUtils.showShort("密码长度为6到18位字符");
                }
                break;
        }
    }

    /**
     * Builds a flat JSON object of four string fields; the LinkedHashMap keeps insertion order, so
     * Gson writes the keys as mobile, password, auth_code, create_time, with each value passed
     * through as text.
     */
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
        // A new Timer is made on each code request; the task first runs at once (delay 0) and then
        // every 1000 ms.
        timer = new Timer();
        DaojishiTask daojishiTask = new DaojishiTask(60);
        timer.schedule(daojishiTask, 0, 1000);
    }

    /**
     * Runs on the Timer's background thread, counting down from the given value and passing each
     * value to handler, because the button may only be changed on the main thread.
     */
    public class DaojishiTask extends TimerTask {

        long time;

        public DaojishiTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            // The count drops before it is reported, so a task built with 60 reports 59 at once,
            // then 58, and so on down to 0 about 59 seconds later, 60 ticks in all.
            time--;
            boolean finished = false;
            Message message = new Message();
            if(time==0)
            {
                finished=true;
                // At zero the task cancels its own timer so no further runs happen; this last tick
                // still goes out with finished set.
                timer.cancel();
            }
            MessageUtils tick = new MessageUtils();
            tick.setFlag(finished);
            tick.setTime(time);
            handler.sendMessage(handler.obtainMessage(1,tick));
        }

    }

    /**
     * Built in a field initializer with no Looper argument, so it belongs to the thread that
     * constructs the activity, the main thread, and handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            // Each tick shows the remaining seconds and keeps the button unclickable; on the
            // finished tick (time 0) the label is overwritten at once with the request text and
            // clicks are allowed again.
            tv_get_auth_code.setText("重发("+utils.getTime()+"s)");
            if(utils.isFlag())
            {
                tv_get_auth_code.setClickable(true);
                tv_get_auth_code.setText("获取验证码");
            }
            else
            {
                tv_get_auth_code.setClickable(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // timer stays null until the first code request, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        // Cancelling only stops future runs; ticks already queued would still reach handleMessage,
        // so all pending messages are removed before the views go away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

}
