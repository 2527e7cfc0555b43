/*
 * Signs a user in with a phone number and an SMS code. click checks the number, then either
 * requests a code or sends number, typed code, a seconds timestamp and stored user ids as an AES2
 * token to the login API. Each request runs on an IO thread, with its loading dialog and callbacks
 * on the main thread. A successful login is written to SPUtilsL, and also to SPUtils with a device
 * upload when supplier data is present, before the main screen opens. The code request starts a
 * Timer countdown whose ticks reach the button through the main-thread handler; onDestroy stops
 * both.
 */
package com.drarilin.business.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.AuthCodeData;
import com.dorrirel.business.model.MessageUtils;
import com.drarilin.business.model.UserData;
import com.drarilin.business.LogisticsMainActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.DMUtils;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {


    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;

    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_auth_code)
    EditText et_auth_code;

    /**
     * A new Timer is made by each startCountdown call, cancelled by DaojishiTask at zero and by
     * onDestroy.
     */
    private Timer timer;

    /**
     * Replaced by the tick object from each handler message, so it always holds the latest
     * countdown state.
     */
    private MessageUtils utils = new MessageUtils();
    private boolean isShow = true;

    private String authCode = "";

    /**
     * Sent as "0" in the login payload unless SPUtils holds a stored id; once overwritten the
     * value stays for later taps.
     */
    private String dm_userid = "0";
    private String dm_cuserid = "0";

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, which looks the bound views up inside
        // it.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // When a user id is already stored, the number saved under "mobile" by saveDmUserData is
        // pre-filled.
        if (!ValidationUtils.isNull(SPUtils.getUserid())) {
            et_mobile.setText(SPUtils.get("mobile", "").toString());
        }
    }


    @OnClick({R.id.tv_get_auth_code, R.id.tv_login})
    public void click(View view) {

        // The number is read once for both buttons and is not trimmed, unlike the code field
        // below.
        String mobile = et_mobile.getText().toString();

        switch (view.getId()) {
            case R.id.tv_get_auth_code:
                if (com.dorrirel.business.utils.ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                } else if (!com.dorrirel.business.utils.ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                } else {

                    // The countdown starts before the request, so the button stays locked for the
                    // full period even if the request fails.
                    startCountdown();
                    // doOnSubscribe followed by subscribeOn(mainThread) shows the dialog on the
                    // main thread while the request itself runs on Schedulers.io(). The timestamp
                    // is whole seconds: 12345678 ms divided by 1000 gives "12345".
                    Subscription subscription = sSharedApi.getauthcode(AES2.getToken(toJson(mobile, System.currentTimeMillis() / 1000 + ""))).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<AuthCodeData>() {

                                @Override
                                public void onCompleted() {
                                    // The dialog is hidden on both completion and error, so it
                                    // never stays up after the request ends.
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showOnError(e);
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onNext(AuthCodeData baseData) {

                                    // 200 means success; only the first entry of data is read, and
                                    // its code is stored in authCode.
                                    if (baseData.code == 200) {
                                        authCode = baseData.data.get(0).code;
                                    } else {
                                        ToastUtils.showShort(baseData.msg);

                                    }
                                }
                            });
                    addSubscription(subscription);

                }

                break;
            case R.id.tv_login:
                if (com.dorrirel.business.utils.ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空");
                } else if (!com.dorrirel.business.utils.ValidationUtils.isMobile(mobile)) {
                    ToastUtils.showShort("请输入正确的手机号!");
                } else if (com.dorrirel.business.utils.ValidationUtils.isNull(et_auth_code.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空");
                } else {

                    if (!ValidationUtils.isNull(SPUtils.getUserid())){
                        dm_userid=SPUtils.getUserid();
                    }
                    if (!ValidationUtils.isNull(SPUtils.getCUserId())){
                        dm_cuserid=SPUtils.getCUserId();
                    }

                    // The payload keys are tel, code, create_time, dm_userid, dm_cuserid in that
                    // order, encrypted into one token by AES2.
                    Subscription subscription = sSharedApi.login(AES2.getToken(toJson(mobile, DMUtils.getTextStr(et_auth_code), System.currentTimeMillis() / 1000 + ""
                            , dm_userid, dm_cuserid))).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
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

                                    // On success, saveUserData always runs and the main screen
                                    // always opens with this activity finished. The supplier data
                                    // is stored only when its list is non-empty.
                                    if (baseData.code == 200) {
                                        saveUserData(baseData);
                                        //登陆成功 （供应商）
                                        if (baseData.data.get(0).dmUserData.size()!=0){
                                            saveDmUserData(baseData);

                                        }


                                        //进入主页
                                        startActivity(new Intent(LoginActivity.this, LogisticsMainActivity.class));


                                        finish();
                                    } else {
                                        ToastUtils.showShort(baseData.msg);
                                    }
                                }
                            });
                    addSubscription(subscription);
                }

                break;
        }

    }

    /**
     * 保存供应商信息
     * @param baseData
     */
    private void saveDmUserData(UserData baseData) {
        SPUtils.put("mobile",baseData.data.get(0).dmUserData.get(0).userinfo.mobile);
        SPUtils.put("useid",baseData.data.get(0).dmUserData.get(0).userinfo.userid);
        if (baseData.data.get(0).dmUserData.get(0).userinfo.companyname==null){
            baseData.data.get(0).dmUserData.get(0).userinfo.companyname="";
        }
        SPUtils.put("company",baseData.data.get(0).dmUserData.get(0).userinfo.companyname);
        if (baseData.data.get(0).dmUserData.get(0).userinfo.companyLogo.size()==0){
            SPUtils.put("companyLogo","");
        }else {
            SPUtils.put("companyLogo",baseData.data.get(0).dmUserData.get(0).userinfo.companyLogo.get(0));
        }

        SPUtils.putCompanyName(baseData.data.get(0).dmUserData.get(0).userinfo.companyname);
        SPUtils.putUserName(baseData.data.get(0).dmUserData.get(0).userinfo.username);
        com.dorrirel.business.utils.DMUtils.saveTradeType(baseData.data.get(0).dmUserData.get(0).userinfo.tradetype);

        SPUtils.putChild("2");
        SPUtils.putTradeTypeId(baseData.data.get(0).dmUserData.get(0).userinfo.tradetype);
        uploadDeviceInfo(baseData.data.get(0).dmUserData.get(0).userinfo.userid);
        sendBroadcast(new Intent("userDataRefresh"));


    }

    /**
     * Collects model, OS release, app version name and code, package name, UI language and
     * telephony device id, then posts them with the given user id. If the package lookup fails,
     * the version and package name remain null and are sent as null.
     */
    private void uploadDeviceInfo(String userid) {
        Build build = new Build();
        String deviceModel = build.MODEL;
        String androidVison = Build.VERSION.RELEASE;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String appVersion = null, packageNames = null;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            int code = packageInfo.versionCode;

            // The numeric version code is stored on its own so it can be read back from SPUtils.
            SPUtils.put("versionCode",code);
            packageNames = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        String language = locale.getLanguage();
        // A null device id is stored as "", but the upload call below passes the raw getDeviceId()
        // result.
        String deviceId=tm.getDeviceId()==null?"":tm.getDeviceId();
        SPUtils.put("deviceId",deviceId);
        // The same device id fills three positions and the model fills two. "0", "1" and "android"
        // are fixed values.
        Subscription subscription = com.dorrirel.business.BaseActivity.sSharedApi.uploadDeviceInfo(userid, "0",tm.getDeviceId(), tm.getDeviceId(), deviceModel, tm.getDeviceId(), appVersion, androidVison, deviceModel, packageNames, language, "1", "android").subscribeOn(Schedulers.io()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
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

                    }
                });
        addSubscription(subscription);


    }

    /**
     * Copies the first entry of data into SPUtilsL. The master-account keys are written only when
     * master info exists; otherwise earlier values under those keys stay as they were.
     */
    private void saveUserData(UserData baseData) {
        SPUtilsL.put("userid", baseData.data.get(0).id);
        SPUtilsL.put("idcode", baseData.data.get(0).idcode);
        SPUtilsL.put("company", baseData.data.get(0).company);
        SPUtilsL.put("username", baseData.data.get(0).username);
        SPUtilsL.put("tel", baseData.data.get(0).tel);
        SPUtilsL.put("master", baseData.data.get(0).master);

        if (baseData.data.get(0).getMasterInfor() != null) { //母账号信息

            SPUtilsL.put("masterCompany", baseData.data.get(0).getMasterInfor().getCompany());
            SPUtilsL.put("masterName", baseData.data.get(0).getMasterInfor().getUsername());
            SPUtilsL.put("masterTel", baseData.data.get(0).getMasterInfor().getTel());
        }


    }

    /**
     * Counts down one second per run on the Timer thread, which cannot touch views, so each tick
     * is posted to handler. Started with 60, the first run yields 59 and the 60th yields 0 with
     * flag true, which cancels the timer.
     */
    public class DaojishiTask extends TimerTask {

        long time;

        public DaojishiTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {

            time = time - 1;
            boolean flag = false;

            if (time == 0) {
                flag = true;
                // Cancelling inside run lets this last tick finish and prevents any further runs.
                timer.cancel();
            }

            MessageUtils tick = new MessageUtils();
            tick.setFlag(flag);
            tick.setTime(time);

            // The message uses what 1 and carries the tick; handleMessage does not check what.
            handler.sendMessage(handler.obtainMessage(1, tick));
        }
    }

    /**
     * Created during activity construction on the main thread, so messages are handled on the main
     * looper. Each tick shows "重发(Ns)"; on the final tick the button becomes clickable again and
     * its text returns to "获取验证码".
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
        // A delay of 0 makes the first tick run at once, so the button shows 59s immediately and
        // then updates every 1000 ms.
        timer.schedule(new DaojishiTask(60), 0, 1000);

    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and pending messages are dropped before super.onDestroy, so no late
        // tick updates a destroyed view.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * LinkedHashMap keeps insertion order, so Gson writes the keys in the order put. For example,
     * the two-argument form yields {"tel":"<number>","create_time":"12345"}.
     */
    public String toJson(String tel, String code, String creat_time, String dm_userid, String dm_cuserid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("tel", tel);
        map.put("code", code);
        map.put("create_time", creat_time);
        map.put("dm_userid", dm_userid);
        map.put("dm_cuserid", dm_cuserid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Used for the code request, which needs only the number and timestamp.
     */
    public String toJson(String tel, String creat_time) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("tel", tel);
        map.put("create_time", creat_time);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }
}
