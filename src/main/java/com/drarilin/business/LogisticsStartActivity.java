/*
 * Decides where the app opens after the splash delay. The delayed handler message calls check,
 * which uses values in two preference stores (SPUtils and SPUtilsL) to choose between a server
 * bind check, LogisticsMainActivity and LoginActivity. checkUserBind may lead to accountBind; on
 * code 200 either path copies the returned account fields into SPUtilsL through saveUserData and
 * then opens the main screen. The cuserid field carries the SPUtils secondary id across these
 * calls. onDestroy drops pending handler messages so a queued check does not run later.
 */
package com.drarilin.business;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.drarilin.business.module.login.LoginActivity;
import com.drarilin.business.module.waybill.model.BindData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.dorrirel.business.utils.AndroidAdaptation;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;

import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Splash screen. After a one-second delay it routes to login, to LogisticsMainActivity, or through a server
 * bind check first.
 */
public class LogisticsStartActivity extends BaseActivity {

    /**
     * The message's what value for the routing step. It is sent once, DELAY_TIME (1000 ms) after
     * setup.
     */
    public final int MSG_FINISH = 102;
    private final int DELAY_TIME = 1000;
    /**
     * Created in a field initializer without a Looper, so it binds to the looper of the thread
     * that builds the activity and handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    LogisticsStartActivity.this.check();
                    break;
                // Any what value other than 102 or 120 is ignored.
                case 120:
                    ToastUtils.showShort("ok");
                    break;
            }
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_start_2);
        AndroidAdaptation.assistActivity(findViewById(android.R.id.content));
        mHandler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_TIME);
    }

    @Override
    public boolean startImmersiveStatus() {
        return false;
    }

    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message. If the activity is destroyed within the 1000
        // ms delay, check never runs and nothing is started.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Defaults to "0" and is replaced only when SPUtils holds a cuser id, both in check and again
     * before accountBind.
     */
    private String cuserid = "0";

    /**
     * Three routes. If SPUtils has a user id, ask the server about binding. Otherwise, if SPUtilsL
     * has "userid", go straight to the main screen; if neither is set, open login and finish. For
     * example, an empty SPUtils id and an SPUtilsL id of "42" go to gotoMain.
     */
    private void check() {
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            cuserid = SPUtils.getCUserId();
        }
        if (!ValidationUtils.isNull(SPUtils.getUserid())) {
            checkUserBind(AES2.getToken(toCheckBindJson("1", SPUtils.getUserid(), cuserid)));
        } else {
            if (!com.dorrirel.business.utils.ValidationUtils.isNull(SPUtilsL.get("userid", "").toString())) {
                gotoMain();
            } else {
                startActivity(new Intent(LogisticsStartActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    private void checkUserBind(String token) {
        Subscription subscription = sSharedApi.checkUserBind(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BindData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BindData baseData) {
                        // A code other than 200 triggers no navigation, so the splash stays on
                        // screen. onError likewise only reports the error.
                        if (baseData.code == 200) {
                            // Status 0 means a bind is attempted, but only when SPUtilsL already
                            // holds a user id; otherwise login opens. Any other status saves the
                            // returned account and opens the main screen.
                            if (baseData.data.status == 0) {
                                if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
                                    cuserid = SPUtils.getCUserId();
                                }
                                if (!com.dorrirel.business.utils.ValidationUtils.isNull(SPUtilsL.get("userid", "").toString())) {
                                    accountBind(AES2.getToken(toBindJson("1", SPUtils.getUserid(), cuserid, "", SPUtilsL.getUserid())));
                                } else {
                                    startActivity(new Intent(LogisticsStartActivity.this, LoginActivity.class));
                                    finish();
                                }
                            } else {
                                saveUserData(baseData);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Overwrites the account fields in SPUtilsL. A null username is stored as "" and the master
     * fields are written only when master info is present. Ends by opening the main screen, so it
     * is the last step of both network paths.
     */
    private void saveUserData(BindData baseData) {
        SPUtilsL.put("userid", baseData.data.id);
        // Posted right after the new userid is stored and before the remaining fields are written.
        RxBus.getDefault().post("receiveNewCoord", "");
        SPUtilsL.put("idcode", baseData.data.idcode);
        SPUtilsL.put("company", baseData.data.company);
        SPUtilsL.put("username", baseData.data.username == null ? "" : baseData.data.username);
        SPUtilsL.put("tel", baseData.data.tel);
        SPUtilsL.put("master", baseData.data.master);
        if (baseData.data.getMasterInfor() != null) {
            SPUtilsL.put("masterCompany", baseData.data.getMasterInfor().getCompany());
            SPUtilsL.put("masterName", baseData.data.getMasterInfor().getUsername() == null ? "" : baseData.data.getMasterInfor().getUsername());
            SPUtilsL.put("masterTel", baseData.data.getMasterInfor().getTel());
        }
        gotoMain();
    }

    /**
     * finish removes the splash, so back from the main screen does not return here.
     */
    private void gotoMain() {
        startActivity(new Intent(LogisticsStartActivity.this, LogisticsMainActivity.class));
        finish();
    }

    /**
     * Reached only from checkUserBind with status 0. A code-200 reply saves the account and opens
     * the main screen, while any other code leaves the splash showing.
     */
    private void accountBind(String token) {
        Subscription subscription = sSharedApi.accountBind(token).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BindData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BindData baseData) {
                        if (baseData.code == 200) {
                            saveUserData(baseData);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Keys are written in insertion order: username, password, create_time.
     */
    public String toJson(String mobile, String pwd, String creatTime) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("username", mobile);
        linkedHashMap.put("password", pwd);
        linkedHashMap.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(linkedHashMap);
        return json;
    }

    /**
     * A static four-key variant, written in the order puserid, orderid, create_time, fileid.
     */
    public static String toJson(String puserid, String orderid, String create_time, String fileid) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("puserid", puserid);
        linkedHashMap.put("orderid", orderid);
        linkedHashMap.put("create_time", create_time);
        linkedHashMap.put("fileid", fileid);

        Gson gson = new Gson();
        String json = gson.toJson(linkedHashMap);
        return json;
    }

    /**
     * check passes type "1". For example, a user id of "5" and the default cuser id give
     * {"type":"1","dm_userid":"5","dm_cuserid":"0"}.
     */
    public String toCheckBindJson(String type, String dm_userid, String dm_cuserid) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("type", type);
        linkedHashMap.put("dm_userid", dm_userid);
        linkedHashMap.put("dm_cuserid", dm_cuserid);
        Gson gson = new Gson();
        String json = gson.toJson(linkedHashMap);
        return json;
    }

    /**
     * The same first three keys as toCheckBindJson, followed by openid and userid in that order.
     */
    public String toBindJson(String type, String dm_userid, String dm_cuserid, String openid, String userid) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("type", type);
        linkedHashMap.put("dm_userid", dm_userid);
        linkedHashMap.put("dm_cuserid", dm_cuserid);
        linkedHashMap.put("openid", openid);
        linkedHashMap.put("userid", userid);

        Gson gson = new Gson();
        String json = gson.toJson(linkedHashMap);
        return json;
    }
}
