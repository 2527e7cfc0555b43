/*
 * Runs the first registration step, where the user enters a mobile number, requests a verification
 * code and types it in before moving on. When the code is requested, click validates the number,
 * calls getAuthCode2 through RxJava and starts a 60-second countdown on a Timer. Each second the
 * Timer task posts a MessageUtils to handler, which updates the button's text and clickability on
 * the main thread. A failed response cancels the timer and restores the button, and onDestroy also
 * cancels the timer. The next button checks both inputs and passes mobile and authCode to
 * RegistorTwoNewActivity in the launching intent.
 */
package com.dorrirel.business.ui.module.registor;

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
import com.dorrirel.business.model.MessageUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RegistorOneNewActivtiy extends BaseActivity  {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;

    @Bind(R.id.tv_next)
    TextView tv_next;

    @Bind(R.id.et_mobile)
    EditText et_mobile;

    @Bind(R.id.et_auth_code)
    EditText et_auth_code;
    /**
     * Each call to startCountdown replaces this timer, and onAuthCodeFailed and onDestroy cancel
     * whichever timer is current.
     */
    private Timer timer;
    /**
     * The handler overwrites this with every tick, so its initial value is only a placeholder.
     */
    private MessageUtils utils = new MessageUtils();
    /**
     * The handler is created on the activity's main thread, so handleMessage can change views
     * while the Timer thread only posts messages to it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            utils = (MessageUtils) msg.obj;
            // The countdown text is set first and replaced when the flag is set: time 59 shows
            // "重发(59s)", and on the last tick (time 0, flag true) the label returns to the
            // get-code text and the button becomes clickable again.
            tv_get_auth_code.setText("重发(" + utils.getTime() + "s)");
            if (utils.isFlag()) {
                tv_get_auth_code.setClickable(true);//设置可以点击
                tv_get_auth_code.setText("获取验证码");
            } else {
                // The button stays unclickable while the countdown runs, which blocks repeated
                // code requests.
                tv_get_auth_code.setClickable(false);//设置不可以点击
            }
        }
    };
    private Subscription subscription;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because bind looks up the views in it;
        // headerView is null until then.
        setContentView(R.layout.activity_registor_new);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.registor_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_get_auth_code, R.id.tv_next})
    public void click(View v) {
        // The mobile number is read once and checked separately in each branch.
        String mobile = et_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_auth_code://获取验证码
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                // The request runs on an io thread, while the later subscribeOn(mainThread) makes
                // the doOnSubscribe action, and so the loading dialog, run on the main thread.
                Subscription subscription = sAuthApi.getAuthCode2(mobile, "1")
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                hideLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // onCompleted is not called after onError, so the dialog has to be
                                // hidden here as well.
                                showOnError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // string() consumes the body, and only the server's msg field
                                    // is shown. Read or parse failures go to onAuthCodeFailed so
                                    // the countdown stops.
                                    String str = responseBody.string();
                                    JSONObject json = new JSONObject(str);
                                    ToastUtils.showLong(json.optString("msg"));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onAuthCodeFailed(e);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onAuthCodeFailed(e);
                                }
                            }

                        });
                addSubscription(subscription);
                //点击按钮之后按钮进行倒计时
                startCountdown();
                break;
            case R.id.tv_next://下一步
                String authCode = et_auth_code.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                }
                if (!ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                    return;
                }
                if (ValidationUtils.isNull(authCode)) {
                    ToastUtils.showShort("验证码不能为空!");
                    return;
                }
                // Reusing the launching intent carries any extras it already holds to the next
                // screen, along with mobile and authCode.
                Intent intent = getIntent();
                intent.setClass( this, RegistorTwoNewActivity.class);
                intent.putExtra("mobile", mobile);
                intent.putExtra("authCode", authCode);
                startActivity(intent);
                // finish takes this step off the back stack, so Back from the next screen does not
                // return here.
                finish();
                break;
        }
    }

    /**
     * This runs on the main thread through observeOn. Removing every queued message keeps
     * countdown ticks that are already posted from overwriting the restored label.
     */
    private void onAuthCodeFailed(Throwable e) {
        showOnError(e);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        tv_get_auth_code.setClickable(true);
        tv_get_auth_code.setText("获取验证码");
    }

    private void startCountdown() {
        // The delay is 0 and the period 1000 ms, so the first run happens at once and turns 60
        // into 59. The 60th run reaches 0.
        timer = new Timer();
        timer.schedule(new
                        DaojishiTask(60)
                , 0, 1000);
    }

    /**
     * Runs on the Timer's background thread and never touches views; it only posts the remaining
     * seconds to handler.
     */
    public class DaojishiTask extends java.util.TimerTask {
        long time;

        public DaojishiTask(long time) {
            super();
            this.time = time;
        }

        @Override
        public void run() {
            boolean flag = false;
            // Starting from 60, the count drops by one on each run. On the run that reaches 0, the
            // flag is set and the current timer is cancelled, so no further runs follow.
            time = time - 1;
            if (time == 0) {
                flag = true;
                timer.cancel();
            }
            // A fresh object on each tick means the handler never reads one that the timer thread
            // is still changing.
            MessageUtils tick = new MessageUtils();
            tick.setFlag(flag);
            tick.setTime(time);
            handler.sendMessage(handler.obtainMessage(1, tick));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing the handler's queue stops ticks from updating views
        // after the activity is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
