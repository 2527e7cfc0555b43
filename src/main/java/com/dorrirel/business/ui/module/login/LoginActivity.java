/*
 * Handles sign-in by phone plus password or by WeChat authorization, and opens the registration,
 * password recovery and sub-account screens. Both login routes JSON-encode their input with a
 * seconds timestamp, pass it through AES2.getToken and send the result. On code 200 the returned
 * profile is copied into SPUtils, then uploadDeviceInfo reports the device and chains into
 * getShareId, which saves sharing settings and opens MainActivity. WeChat login takes two steps:
 * click sends the auth request, and a later RxBus "getweixinToken" event calls wexinLogin with the
 * stored union id. Requests run on io threads, while results and the loading dialog are handled on
 * the main thread.
 */
package com.dorrirel.business.ui.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.UserData;
import com.dorrirel.business.model.WXData2;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.wechat.DataSupplementActivity;
import com.dorrirel.business.ui.module.mine.FindPwdOneActivity;
import com.dorrirel.business.ui.module.registor.RegistorOneNewActivtiy;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.drarilin.business.module.waybill.model.BindData;
import com.drarilin.business.utils.SPUtilsL;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.iv_pwd_isshow)
    ImageView iv_pwd_isshow;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    /**
     * True while the password is masked; each tap on iv_pwd_isshow flips it, so the first tap
     * reveals the text.
     */
    private boolean isShow = true;
    private String cuserid = "0";
    /**
     * Holds the latest request started here; each new login, WeChat login or device upload
     * overwrites it and also passes it to addSubscription.
     */
    private Subscription subscription;
    /**
     * Created in onInitLayoutAfter; click uses it to check that WeChat is installed and to send
     * the auth request.
     */
    private IWXAPI api;

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

    }

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in it
        // and throws for any required view it cannot find.
        setContentView(R.layout.activity_login1);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // The app is registered under the same id passed to createWXAPI, before click can call
        // sendReq.
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // The event's string payload is ignored; wexinLogin reads whatever was saved under
        // "wx_unionid", and an empty string is sent if nothing was saved.
        mCompositeSubscription.add(RxBus.getDefault().register("getweixinToken", String.class)
                .subscribe(new Action1<String>() {// 次方法是接口回调，接收到返回的token
                    @Override
                    public void call(String s) {
                        wexinLogin(SPUtils.get("wx_unionid", "").toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
        );

    }

    @OnClick({R.id.iv_pwd_isshow, R.id.iv_back, R.id.tv_login, R.id.tv_registor, R.id.tv_find_pwd, R.id
            .iv_wexin_login, R.id.iv_son_login})
    public void click(View v) {
        // Each id handled here also needs a listener in LoginActivity$$ViewBinder, which is what
        // actually calls this method.
        switch (v.getId()) {
            case R.id.iv_back://返回键

                onBackPressed();
                break;
            case R.id.iv_pwd_isshow://密码显示或不显示

                // HideReturnsTransformationMethod shows the typed text plainly, while
                // PasswordTransformationMethod masks it again.
                if (isShow) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_open);
                    isShow = false;
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_isshow.setImageResource(R.drawable.pwd_closed);
                    isShow = true;
                }
                break;
            case R.id.tv_login:

                // Both inputs are trimmed first, so a password of only spaces reaches the isNull
                // check as an empty string and outer spaces are neither sent nor saved.
                final String pwd = et_pwd.getText().toString().trim();
                final String mobile = et_mobile.getText().toString().trim();
                if (ValidationUtils.isNull(mobile)) {
                    ToastUtils.showShort("手机号不能为空！");
                    return;
                }
                if (ValidationUtils.isNull(pwd)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                } else {
                    // The bounds are inclusive and apply to the trimmed text: "12345" (5
                    // characters) is rejected, 6 through 18 characters pass, and 19 is rejected.
                    if (pwd.length() < 6 || pwd.length() > 18) {
                        ToastUtils.showShort("密码长度为6到18位字符");
                        return;
                    }
                }

                // The JSON holds username, password and create_time, the current time in whole
                // seconds (1234567 ms gives "1234"); AES2.getToken turns it into the single
                // argument of login.
                subscription = sAuthApi.login(AES2.getToken(toJson(mobile, pwd, System.currentTimeMillis() / 1000 + "")))
                        .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                            // This action runs on the main thread, where showing a dialog is
                            // allowed. The later subscribeOn(mainThread) decides where
                            // doOnSubscribe runs, while the earlier subscribeOn(io), being nearest
                            // the source, puts the request itself on an io thread.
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
                                // Only code 200 counts as success; any other code shows the
                                // server's msg, stores nothing and leaves the user on this screen.
                                if (baseData.code == 200) {
                                    SPUtils.put("mobile", mobile);
                                    SPUtils.put("pwd", pwd);
                                    SPUtils.put("useid", baseData.data.userid);
                                    SPUtils.put("regtime", baseData.data.regtime);
                                    SPUtils.put("contactname", baseData.data.contactname);
                                    SPUtils.put("address", baseData.data.address);
                                    SPUtils.put("business", baseData.data.business);
                                    // A null company name is replaced in the response object
                                    // itself, so both the "company" key and putCompanyName receive
                                    // "" rather than null.
                                    if (baseData.data.companyname == null) {
                                        baseData.data.companyname = "";
                                    }
                                    SPUtils.put("company", baseData.data.companyname);
                                    // companyLogo must be non-null here; an empty list stores "",
                                    // otherwise only the first logo is kept.
                                    if (baseData.data.companyLogo.size() == 0) {
                                        SPUtils.put("companyLogo", "");
                                    } else {
                                        SPUtils.put("companyLogo", baseData.data.companyLogo.get(0));
                                    }
                                    SPUtils.putMainLimit(baseData.data.getPackageInfo().getAuth());
                                    SPUtils.putCompanyName(baseData.data.companyname);
                                    SPUtils.putUserName(baseData.data.username);
                                    DMUtils.saveTradeType(baseData.data.tradetype);
                                    SPUtils.putChild("2");
                                    SPUtils.putTradeTypeId(baseData.data.tradetype);
                                    // Navigation waits for the device upload: this call, not the
                                    // login response, leads on to getShareId and MainActivity.
                                    uploadDeviceInfo(baseData.data.userid);
                                } else {
                                    ToastUtils.showShort(baseData.msg);
                                }
                            }
                        });
                addSubscription(subscription);


                break;
            case R.id.tv_registor://注册
                startActivity(new Intent(this, RegistorOneNewActivtiy.class));
                break;

            case R.id.tv_find_pwd://找回密码
                startActivity(new Intent(this, FindPwdOneActivity.class));

                break;

            case R.id.iv_wexin_login://微信登录

                //判断是否安装微信客户端
                if (api.isWXAppInstalled()) {
                    //发送请求
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo requests the user-info scope, and the state string travels
                    // with the request and comes back with the authorization response.
                    req.scope = "snsapi_userinfo";
                    req.state = "shop_mobile";
                    api.sendReq(req);
                } else {
                    ToastUtils.showShort("请安装微信！");
                }
                break;
            case R.id.iv_son_login://子账号登录

                startActivity(new Intent(this, SonLoginActivity.class));
                break;
        }
    }

    /**
     * Callers pass the value stored under "wx_unionid"; the two-argument toJson writes it under
     * the "openid" key together with a seconds timestamp.
     */
    private void wexinLogin(String openid) {
        final String token = AES2.getToken(toJson(openid, System.currentTimeMillis() / 1000 + ""));
        subscription = sAuthApi.wxLogin(token)
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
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
                        if (baseData.code == 200) {
                            // A userid of "0" is treated as no linked account: nothing is stored
                            // and DataSupplementActivity opens with request code 102, and
                            // onActivityResult retries this login when that screen returns
                            // RESULT_OK.
                            if (baseData.data.userid.equals("0")) {
                                Intent intent = new Intent(LoginActivity.this, DataSupplementActivity.class);
                                startActivityForResult(intent, 102);
                            }
                            else {
                                // Unlike password login, the mobile number saved here comes from
                                // the response, and no password is saved.
                                SPUtils.put("mobile", baseData.data.mobile);
                                SPUtils.put("useid", baseData.data.userid);
                                SPUtils.put("regtime", baseData.data.regtime);
                                SPUtils.put("contactname", baseData.data.contactname);
                                SPUtils.put("address", baseData.data.address);
                                SPUtils.put("business", baseData.data.business);
                                if (baseData.data.companyname == null) {
                                    baseData.data.companyname = "";
                                }
                                SPUtils.put("company", baseData.data.companyname);
                                if (baseData.data.companyLogo.size() == 0) {
                                    SPUtils.put("companyLogo", "");
                                } else {
                                    SPUtils.put("companyLogo", baseData.data.companyLogo.get(0));
                                }
                                SPUtils.putMainLimit(baseData.data.getPackageInfo().getAuth());
                                SPUtils.putCompanyName(baseData.data.companyname);
                                SPUtils.putUserName(baseData.data.username);
                                DMUtils.saveTradeType(baseData.data.tradetype);
                                SPUtils.putChild("2");
                                SPUtils.putTradeTypeId(baseData.data.tradetype);

                                uploadDeviceInfo(baseData.data.userid);

                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 102 is the request code wexinLogin uses for DataSupplementActivity; any other result
            // code, such as a cancel, retries nothing and leaves the user here.
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    wexinLogin(SPUtils.get("wx_unionid", "").toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * This overload serves WeChat login. LinkedHashMap keeps insertion order, so Gson always emits
     * openid before create_time.
     */
    public String toJson(String openid, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("openid", openid);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Produces {"type":..,"dm_userid":..,"dm_cuserid":..} in that order; every value is a String,
     * so ids stay quoted in the JSON.
     */
    public String toCheckBindJson(String type, String dm_userid, String dm_cuserid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("dm_userid", dm_userid);
        map.put("dm_cuserid", dm_cuserid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Extends the check-bind layout with openid and userid appended after dm_cuserid, in that
     * order.
     */
    public String toBindJson(String type, String dm_userid, String dm_cuserid, String openid, String
            userid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("dm_userid", dm_userid);
        map.put("dm_cuserid", dm_cuserid);
        map.put("openid", openid);
        map.put("userid", userid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    private void checkUserBind(String token) {
        Subscription subscription = com.drarilin.business.BaseActivity.sSharedApi.checkUserBind(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindData>() {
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
                            if (baseData.data.status == 0) {
                                if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
                                    cuserid = SPUtils.getCUserId();
                                }
                                if (!com.dorrirel.business.utils.ValidationUtils.isNull(SPUtilsL.get("userid", "").toString()))
                                    checkUserBind(com.drarilin.business.utils.AES2.getToken
                                            (toCheckBindJson("1", SPUtilsL.getUserid(), "0")));
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void accountBind(String token) {
        Subscription subscription = com.drarilin.business.BaseActivity.sSharedApi.accountBind(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindData>() {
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

                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * This overload serves password login and puts the phone number under "username", e.g.
     * {"username":"5550100","password":"abc123","create_time":"1234"}.
     */
    public String toJson(String mobile, String pwd, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", mobile);
        map.put("password", pwd);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Reports device, app and locale details for userid. getShareId runs from both onNext and
     * onError, so a failed upload still leads into MainActivity.
     */
    private void uploadDeviceInfo(String userid) {
        Build bd = new Build();
        String model = bd.MODEL;
        String androidVison = Build.VERSION.RELEASE;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String versionName = null;
        String packageNames = null;
        int versionCode = 0;
        // If the package lookup fails, versionName and packageNames stay null, versionCode stays
        // 0, and neither version key is written.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            versionCode = packInfo.versionCode;
            SPUtils.put("versionCode", versionCode);
            SPUtils.put("versionName", versionName);
            packageNames = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String devicId = "";
        Locale locale = this.getResources().getConfiguration().locale;
        // getLanguage gives the lowercase language code, e.g. "en" for an English locale.
        String language = locale.getLanguage();
        // Only the saved deviceId is turned from null into ""; the request below calls getDeviceId
        // again and passes its raw result three times.
        if (tm.getDeviceId() == null) {
            devicId = "";
        } else {
            devicId = tm.getDeviceId();
        }
        SPUtils.put("deviceId", devicId);
        subscription = sSharedApi.uploadDeviceInfo(
                userid, "0", tm.getDeviceId(), tm.getDeviceId(), model,
                tm.getDeviceId(), versionName, androidVison, model, packageNames, language, "1", "android")
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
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
                        // A ConnectException shows the fixed network-disconnected text; any other
                        // error shows its own message.
                        if (e instanceof ConnectException) {
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        } else {
                            ToastUtils.showShort(e.getMessage());
                        }
                        hideLoadingDialog();
                        getShareId();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        getShareId();
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Loads WeChat settings and saves the app id, app secret, share address and share app id, then
     * opens MainActivity with source "LoginActivity". The error path also opens MainActivity, just
     * without saving those settings.
     */
    void getShareId() {
        mCompositeSubscription.add(sAuthApi.getWxData2("http://api.shop.example/api/basic/getBaseConfig?secret" +
                "=SECRET_PLACEHOLDER")
                .compose(RxUtils.<BaseEntity<WXData2>>applySchedulers())
                .compose(RxUtils.<WXData2>validate())
                .compose(RxUtils.<WXData2>showLoading(this))
                .subscribe(new Subscriber<WXData2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("source", "LoginActivity");
                        startActivity(intent);
                        // finish removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();

                    }

                    @Override
                    public void onNext(WXData2 data) {

                        SPUtils.putWxAppId(data.getWxAppId());
                        SPUtils.putWxAppSecret(data.getWxAppSecret());
                        SPUtils.putWxShareAddress(data.getWxShareAddress());
                        SPUtils.putWxShareAppId(data.getWxShareAppId());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("source", "LoginActivity");
                        startActivity(intent);
                        finish();
                    }
                }));
    }

}
