/*
 * Logs a sub-account into the company picked on the previous screen, then prepares the app and
 * opens the main screen. A login tap builds a token from the company id, user id and password and
 * sends it. On success, the returned account, company, permission and trade-type data are stored
 * through SPUtils, device info is uploaded, and then base configuration is fetched. The three
 * requests run one after another, each started from the previous one's callback. The last request
 * opens MainActivity and finishes this screen.
 */
package com.dorrirel.business.ui.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.WXData2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.entity.ChildLoginData;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMConstant;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;

import java.net.ConnectException;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SonLogin2Activity extends BaseActivity {
    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.id_edt)
    EditText idEdt;
    @Bind(R.id.password_edt)
    EditText passwordEdt;

    /**
     * Read once from the launching intent's DATA extra. childLogin calls getId on it, so this
     * screen must be started with that extra set.
     */
    private SearchCompanyData searchCompanyData;
    /**
     * Held so the callbacks in getShareId can build intents; inside those anonymous Subscribers,
     * this would refer to the subscriber.
     */
    private Context context = this;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_son_login2);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        searchCompanyData = (SearchCompanyData) getIntent().getSerializableExtra(SonLoginActivity.DATA);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    private void childLogin() {
        // Field values are read at the moment of the tap, and nothing here checks that they are
        // filled in.
        mCompositeSubscription.add(sonLoginApi.SonLogin(AES2.getChildToken(searchCompanyData.getId(),
                DMUtils.getTextStr(idEdt), DMUtils.getTextStr(passwordEdt)))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe((new Subscriber<ChildLoginData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network failures included, shows the same fixed
                        // account/password message, and the chain stops here.
                        showMessage("账号密码错误");
                    }

                    @Override
                    public void onNext(ChildLoginData data) {
                        SPUtils.put("useid", data.getUserid());
                        SPUtils.put("company", data.getCompanyName());
                        // An empty logo list stores an empty string so the key is still written;
                        // otherwise only the first logo is kept.
                        if (data.getCompanyLogo().size() == 0) {
                            SPUtils.put("companyLogo", "");
                        } else {
                            SPUtils.put("companyLogo", data.getCompanyLogo().get(0));
                        }
                        SPUtils.putCompanyName(data.getCompanyName());
                        SPUtils.putUserName(data.getcUserName());
                        DMUtils.saveTradeType(data.getTradeType());
                        SPUtils.putCUserId(data.getCuserid());
                        // The buy and seller permission lists are both derived from the same
                        // cUserAuth value through DMConstant.
                        SPUtils.putBuyLint(DMConstant.getBuyList(data.getcUserAuth()));
                        SPUtils.putSellerLint(DMConstant.getSellerList(data.getcUserAuth()));
                        SPUtils.putChild("1");
                        SPUtils.putPicurl(data.getPicurl());
                        SPUtils.putCUserName(data.getcUserName());
                        SPUtils.putTradeTypeId(data.getTradeType());
                        // The device upload starts only after the session data is stored, and it
                        // then leads on to getShareId.
                        uploadDeviceInfo(data.getUserid(), data.getCuserid());
                    }
                }))
        );
    }

    /**
     * Collects the model, OS release, app version name, package name and UI language, caches the
     * version data and device id, and uploads them with the two user ids.
     */
    private void uploadDeviceInfo(String usId, String suId) {

        Build bd = new Build();
        String model = Build.MODEL;//手机型号
        String androidVison = Build.VERSION.RELEASE;//android系统版本号
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//获取手机信息
        /**
         * 获取版本号(内部识别号)和版本名
         */

        String version = null;
        String packname = null;
        // If the package lookup fails, version and packname stay null and are passed to the upload
        // as null.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            SPUtils.put("versionCode", versionCode);
            SPUtils.put("versionName", version);
            packname = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale locale = conf.locale;
        String language = locale.getLanguage();

        String did = tm.getDeviceId();
        // A null device id is cached as an empty string.
        if (did == null) {
            did = "";
        }
        SPUtils.put("deviceId", did);
        // The device id fills three argument slots and the model fills two; "1" and "android" are
        // fixed values.
        mCompositeSubscription.add(sSharedApi.uploadDeviceInfo(usId, suId, tm.getDeviceId(), tm.getDeviceId(), model, tm.getDeviceId(), version,
                androidVison, model, packname, language, "1", "android")
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A connection failure shows the network-disconnected text, and other
                        // errors show the exception message. The flow continues to getShareId
                        // either way, so a failed upload does not block login.
                        if (e instanceof ConnectException) {
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        } else {
                            ToastUtils.showShort(e.getMessage());
                        }
                        hideLoadingDialog();
                        getShareId();
                    }

                    // Success also goes on to getShareId, whose answer opens the main screen and
                    // finishes this one.
                    @Override
                    public void onNext(BaseData baseData) {
                        getShareId();
                    }
                }));
    }

    @OnClick(R.id.login_tv)
    void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                childLogin();
                break;
        }
    }

    /**
     * Loads the base configuration and stores the Wx app id, secret, share address and share app
     * id. MainActivity opens with source "SonLogin2Activity" whether this succeeds or fails, and
     * this screen finishes either way.
     */
    void getShareId() {
        // On error, none of the four Wx values is written, so any values stored earlier remain.
        mCompositeSubscription.add(sAuthApi.getWxData2("https://api.vendor.example/api/basic/getBaseConfig?secret=YOUR_SECRET_HERE")
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe((new Subscriber<WXData2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("source", "SonLogin2Activity");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onNext(WXData2 data) {
                        SPUtils.putWxAppId(data.getWxAppId());
                        SPUtils.putWxAppSecret(data.getWxAppSecret());
                        SPUtils.putWxShareAddress(data.getWxShareAddress());
                        SPUtils.putWxShareAppId(data.getWxShareAppId());
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("source", "SonLogin2Activity");
                        startActivity(intent);
                        finish();
                    }
                }))
        );
    }
}
