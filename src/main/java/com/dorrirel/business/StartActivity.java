/*
 * Runs the splash screen: one second after the layout is set, it asks for location, phone-state
 * and storage permissions, then uploads device details and loads the Wx configuration into
 * preferences before opening MainActivity. Both the granted and the refused outcome continue into
 * that flow, but only a granted request starts the location client. When a user id is stored, it
 * also loads the user's running transport orders and registers two receivers: one caches the
 * latest latitude and longitude, the other posts that coordinate for every cached order id. The
 * order-id list and the coordinate pair are the state these receivers share.
 */
package com.dorrirel.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.UserData;
import com.dorrirel.business.model.WXData2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.AndroidAdaptation;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.MyLocationListener;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.google.gson.Gson;
import com.drarilin.business.module.waybill.model.RunningCarData;
import com.drarilin.business.module.waybill.model.entity.RunningCar;
import com.drarilin.business.module.waybill.service.LoadingTimeService;
import com.drarilin.business.utils.SPUtilsL;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StartActivity extends BaseActivity {

    /**
     * Request code that ties the permission request in mHandler to the annotated success and fail
     * methods and to the forwarding in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION = 110;
    private ImageView imageView;
    /**
     * Created only in uploadImgSuccess, so it stays null when the permissions are refused.
     */
    public LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private UploadCoordBroadcast uploadCoordBroadcast;
    public final int MSG_FINISH = 102;
    /**
     * Delay in milliseconds before MSG_FINISH starts the permission step.
     */
    private final int DELAY_TIME = 1000;
    private Subscription subscription;
    /**
     * Sent as the cuserid argument of the device upload unless a non-empty CUserId is stored.
     */
    private String cuserid = "0";
    private LocaltionBroadcast localtionBroadcast = null;
    /**
     * Both coordinates start at 0.0, which UploadCoordBroadcast treats as having no location yet,
     * so nothing is posted before the first location broadcast.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Ids of the user's running orders; getRunningCar clears and refills it on each reply with
     * code 200.
     */
    private List<String> orderIdList = new ArrayList<>();

    public StartActivity() {
    }

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_start);
        imageView = (ImageView) findViewById(R.id.imageView);
        AndroidAdaptation.assistActivity(findViewById(android.R.id.content));

        // One-time step for version code 5 and later: if the "updateSql" flag in "updateSqlFile"
        // is empty, it is set to "1" so later launches skip this block. A re-login with the saved
        // mobile and pwd then refreshes the stored user fields.
        try {
            if (Application.getVersionCode() >= 5 && (SPUtils.get("updateSql", "", "updateSqlFile") == null ||
                    "".equals(SPUtils.get("updateSql", "", "updateSqlFile")))) {
                SPUtils.put("updateSql", "1", "updateSqlFile");
                if (!ValidationUtils.isNull(SPUtils.get("mobile", "").toString())) {
                    reLogin(SPUtils.get("mobile", "").toString(), SPUtils.get("pwd", "").toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The permission request is only posted here, so the layout is shown for DELAY_TIME before
        // any dialog appears.
        mHandler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_TIME);
    }

    /**
     * Gathers the OS release, model, app version, locale language and device id and posts them
     * with the two user ids. The permission-refused branch, onError and onNext each continue to
     * getBuySureOrder, so a failed upload does not stop the splash from moving on.
     */
    private void uploadDeviceInfo(String userid, String cuserid) {
        String deviceModel;                                     //设备型号
        String androidVison = Build.VERSION.RELEASE;
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        deviceModel = Build.MODEL;

        String versionName = null;
        String packageNames = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // When neither READ_SMS nor READ_PHONE_STATE is granted, the upload is skipped and the
            // flow goes straight to the configuration fetch.
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                getBuySureOrder();
                return;
            }
            tm.getLine1Number();
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            // Version code and name are kept in preferences for use outside this screen.
            SPUtils.put("versionCode", versionCode);
            SPUtils.put("versionName", versionName);
            packageNames = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Configuration config = getResources().getConfiguration();
        Locale loc = config.locale;
        String language = loc.getLanguage();
        String deviceId = tm.getDeviceId();
        // A null device id becomes an empty string, so both the preference and the request get a
        // non-null value.
        if (deviceId == null) {
            deviceId = "";
        }
        SPUtils.put("deviceId", deviceId);
        // The device id fills three argument positions and the model fills two; "1" and "android"
        // are fixed trailing arguments.
        subscription = sSharedApi.uploadDeviceInfo(userid, cuserid, deviceId,
                deviceId, deviceModel,                   //设备型号
                deviceId,
                versionName, androidVison, deviceModel,
                packageNames, language, "1", "android")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread),
                        // while the earlier subscribeOn(io) still decides where the request itself
                        // runs.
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
                        getBuySureOrder();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        getBuySureOrder();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches the base configuration through the shared scheduling, validation and loading
     * transformers. On success it stores the four Wx values (app id, secret, share address and
     * share app id) before calling goMain. On error it still calls goMain and then shows the
     * error.
     */
    void getBuySureOrder() {
        mCompositeSubscription.add(sAuthApi.getWxData2("http://api.shop.example/api/basic/getBaseConfig?secret=YOUR_SECRET")
                .compose(RxUtils.<WXData2>applySchedulers())
                .compose(RxUtils.<WXData2>validate())
                .compose(RxUtils.<WXData2>showLoading(this))
                .subscribe(new Subscriber<WXData2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        goMain();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(WXData2 WXData2) {
                        SPUtils.putWxAppId(WXData2.getWxAppId());
                        SPUtils.putWxAppSecret(WXData2.getWxAppSecret());
                        SPUtils.putWxShareAddress(WXData2.getWxShareAddress());
                        SPUtils.putWxShareAppId(WXData2.getWxShareAppId());
                        goMain();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(Application.getInstance());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(Application.getInstance());
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    public boolean startImmersiveStatus() {
        return false;
    }

    /**
     * Created during construction on the main thread, so its messages are handled there.
     * MSG_FINISH asks for all four permissions at once, and PermissionHelper reports the result
     * through the methods annotated with LOCATION_PERMISSION.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    PermissionHelper.with(StartActivity.this)
                            .requestCode(LOCATION_PERMISSION)
                            .requestPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    break;
                case 120:
                    ToastUtils.showShort("ok");
                    break;
            }
        }
    };

    /**
     * Subscribes to "receiveNewCoord" bus events so that each event reloads the running orders,
     * and bus errors are ignored. It then starts LoadingTimeService and opens MainActivity; only
     * when a user id is stored does it load running orders first. finish() removes the splash from
     * the back stack.
     */
    private void goMain() {
        mCompositeSubscription.add(RxBus.getDefault()
                .register("receiveNewCoord", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        getRunningCar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
        Intent intent = new Intent(this, LoadingTimeService.class);
        startService(intent);

        if (SPUtilsL.getUserid().equals("")) {
            startActivity(new Intent(this, com.dorrirel.business.MainActivity.class));
        } else {
            getRunningCar();
            startActivity(new Intent(this, com.dorrirel.business.MainActivity.class));
        }
        finish();
    }

    /**
     * Builds {"userid":…,"create_time":…} with the time in whole seconds, encrypts it with
     * AES2.getToken and requests the user's transport orders. For example, 12345678 ms becomes
     * create_time "12345". A reply with code 200 replaces orderIdList with the returned ids and
     * then registers the coordinate receivers.
     */
    private void getRunningCar() {
        String creat_time = "" + System.currentTimeMillis() / 1000;
        String jsonStr = toJson(SPUtilsL.getUserid(), creat_time);
        jsonStr = AES2.getToken(jsonStr);
        Subscription subscription = com.drarilin.business.BaseActivity.sSharedApi.getTransportOrder(jsonStr)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RunningCarData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(RunningCarData baseData) {
                        if (baseData.code == 200) {
                            orderIdList.clear();
                            for (RunningCar runningcar : baseData.data) {
                                orderIdList.add(runningcar.id);
                            }
                            registBroadcast();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The "uploadCoord" receiver goes through registerReceiver and the location receiver through
     * DMUtils.registerAppReceiver; onDestroy unregisters both fields.
     */
    private void registBroadcast() {
        uploadCoordBroadcast = new UploadCoordBroadcast();
        IntentFilter filter1 = new IntentFilter(
                "uploadCoord");
        registerReceiver(uploadCoordBroadcast, filter1);
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter(
                "com.dorrirel.business.localtion");
        DMUtils.registerAppReceiver(this, localtionBroadcast, filter);
    }

    /**
     * LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are put,
     * e.g. {"userid":"7","create_time":"12345"}.
     */
    public String toJson(String userid, String creat_time) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("userid", userid);
        map.put("create_time", creat_time);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Login payload with keys username, password and create_time in that order, encrypted by
     * reLogin before sending.
     */
    public String toJson(String tel, String pwd, String creat_time) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("username", tel);
        map.put("password", pwd);
        map.put("create_time", creat_time);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Static variant with keys puserid, orderid, create_time and fileid in that order.
     */
    public static String toJson(String puserid, String orderid, String create_time, String fileid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("puserid", puserid);
        map.put("orderid", orderid);
        map.put("create_time", create_time);
        map.put("fileid", fileid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * coord is the "latitude,longitude" text built in UploadCoordBroadcast, e.g. "30.5,114.3".
     */
    public String toCoordJson(String orderid, String coord, String create_time) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("orderid", orderid);
        map.put("coord", coord);
        map.put("create_time", create_time);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Posts one encrypted coordinate token. Its result and any error are dropped, so a failed
     * point is not retried.
     */
    private void addCoord(String token) {
        Subscription subscription = com.drarilin.business.BaseActivity.sSharedApi.addCoord(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<com.drarilin.business.model.BaseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(com.drarilin.business.model.BaseData baseData) {
                        if (baseData.code == 200) {
                        }

                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers exist only after a successful running-order reply, hence the null checks
        // before unregistering.
        if (uploadCoordBroadcast != null) {
            unregisterReceiver(uploadCoordBroadcast);
        }
        if (localtionBroadcast != null) {
            unregisterReceiver(localtionBroadcast);
        }
    }

    /**
     * Called by PermissionHelper when the LOCATION_PERMISSION request succeeds. It initializes the
     * map SDK and starts a high-accuracy location client using bd09ll coordinates, with addresses,
     * GPS and a 1000 ms scan span. It then uploads device info under the "useid" value that
     * reLogin stores.
     */
    @PermissionSucceed(requestCode = LOCATION_PERMISSION)
    private void uploadImgSuccess() {
        SDKInitializer.initialize(Application.getInstance());
        mLocationClient = new LocationClient(Application.getInstance());     //声明LocationClient类
        mMyLocationListener = new MyLocationListener(Application.getInstance());
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();              //开启定位服务
        // The default "0" is kept when no CUserId is stored.
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            cuserid = SPUtils.getCUserId();
        }
        uploadDeviceInfo(SPUtils.get("useid", "").toString(), cuserid);
    }

    /**
     * Called when the request is refused: it shows a toast and still uploads device info, but no
     * location client is started.
     */
    @PermissionFail(requestCode = LOCATION_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,部分功能可能无法正常使用,请到权限设置页面修改！");
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            cuserid = SPUtils.getCUserId();
        }
        uploadDeviceInfo(SPUtils.get("useid", "").toString(), cuserid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls the success or fail method annotated
        // with LOCATION_PERMISSION.
        PermissionHelper.requestPermissionsResult(this, LOCATION_PERMISSION, permissions);
    }

    /**
     * Logs in again with encrypted credentials and, on code 200, rewrites the stored user id,
     * company, logo, user name and trade type. A null company name is saved as "", and an empty
     * logo list saves "" instead of the first logo. The reply only updates preferences and does
     * not affect the splash flow.
     */
    private void reLogin(String tel, String pwd) {
        String creat_time = "" + System.currentTimeMillis() / 1000;
        String jsonStr = toJson(tel, pwd, creat_time);
        jsonStr = AES2.getToken(jsonStr);
        subscription = sAuthApi.login(jsonStr).subscribeOn(Schedulers.io())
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
                        // A ConnectException shows the network-disconnected string; any other
                        // error shows its own message.
                        if (e instanceof ConnectException) {
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        } else {
                            ToastUtils.showShort(e.getMessage());
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(UserData baseData) {
                        if (baseData.code == 200) {
                            SPUtils.put("useid", baseData.data.userid);
                            if (baseData.data.companyname == null)
                                baseData.data.companyname = "";
                            SPUtils.put("company", baseData.data.companyname);
                            if (baseData.data.companyLogo.size() == 0) {
                                SPUtils.put("companyLogo", "");
                            } else {
                                SPUtils.put("companyLogo", baseData.data.companyLogo.get(0));
                            }
                            SPUtils.putCompanyName(baseData.data.companyname);

                            SPUtils.putUserName(baseData.data.username);
                            DMUtils.saveTradeType(baseData.data.tradetype);
                            SPUtils.putChild("2");
                            SPUtils.putTradeTypeId(baseData.data.tradetype);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * For each cached order id it posts one addCoord request with the current pair. For example,
     * latitude 30.5, longitude 114.3 and two orders give two requests, each with coord
     * "30.5,114.3".
     */
    public class UploadCoordBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //此处避免经纬度为0， 0的经纬度在地图上的显示是大西洋
            if (latitude == 0 || longitude == 0) {
                return;
            }
            for (String orderId : orderIdList) {
                addCoord(com.drarilin.business.utils.AES2.getToken(toCoordJson(orderId,
                        latitude + "," + longitude, "" + System.currentTimeMillis() / 1000)));
            }
        }
    }

    /**
     * Missing extras default to 0, which makes UploadCoordBroadcast skip uploads until a real fix
     * arrives.
     */
    public class LocaltionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
        }
    }
}
