/*
 * Shows one delivery order for a driver and, while the screen is open, can upload the driver's
 * position. onInitLayoutAfter binds the views, requests the order through getData, registers two
 * broadcast receivers and starts LoadingTimeService. getData's response fills every section
 * through initView and stores the two video URL lists that click later reads. LocaltionBroadcast
 * keeps the latest coordinates in latitude and longitude. UploadCoordBroadcast reads those
 * coordinates and calls getLocation, but only while the status label shows the text set for status
 * 3. onDestroy unregisters both receivers.
 */
package com.dorrirel.business.ui.module.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.driver.model.DriverWayBillData;
import com.dorrirel.business.ui.module.driver.model.entity.DriverWayBill;
import com.dorrirel.business.ui.module.driver.service.LoadingTimeService;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.drarilin.business.utils.VideoThumbnailUtils;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 司机发货单详情
 */
public class DriverWayBillDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.pull_scrollview)
    PullToRefreshScrollView pull_scrollview;
    @Bind(R.id.tv_receive_contact_name)
    TextView tv_receive_contact_name;
    @Bind(R.id.tv_receive_addr)
    TextView tv_receive_addr;
    @Bind(R.id.tv_expect_arrive_time)
    TextView tv_expect_arrive_time;
    @Bind(R.id.tv_almacen_info)
    TextView tv_almacen_info;
    @Bind(R.id.tv_sendgoods_way)
    TextView tv_sendgoods_way;
    @Bind(R.id.tv_driver_name)
    TextView tv_driver_name;
    @Bind(R.id.tv_driver_tel)
    TextView tv_driver_tel;
    @Bind(R.id.tv_car_num)
    TextView tv_car_num;
    @Bind(R.id.tv_commentarios)
    TextView tv_commentarios;
    @Bind(R.id.tv_send_contact_name)
    TextView tv_send_contact_name;
    @Bind(R.id.tv_send_addr)
    TextView tv_send_addr;
    @Bind(R.id.rl_pack_video_one)
    RelativeLayout rl_pack_video_one;
    @Bind(R.id.rl_pack_video_two)
    RelativeLayout rl_pack_video_two;
    @Bind(R.id.iv_pack_video_one)
    ImageView iv_pack_video_one;
    @Bind(R.id.iv_pack_video_two)
    ImageView iv_pack_video_two;
    @Bind(R.id.tv_packvideo_tag)
    TextView tv_packvideo_tag;
    @Bind(R.id.rl_loading_video_one)
    RelativeLayout rl_loading_video_one;
    @Bind(R.id.rl_loading_video_two)
    RelativeLayout rl_loading_video_two;
    @Bind(R.id.iv_loading_video_one)
    ImageView iv_loading_video_one;
    @Bind(R.id.iv_loading_video_two)
    ImageView iv_loading_video_two;
    @Bind(R.id.tv_loading_tag)
    TextView tv_loading_tag;
    @Bind(R.id.circle_logo)
    CircleImageView circle_logo;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_status)
    TextView tv_status;

    /**
     * Set by initView from the first order entry; click indexes into these lists, so they stay
     * null until a successful response has been shown.
     */
    private List<String> packVideoList;
    private List<String> loadingVideoList;
    /**
     * Receiver that stores the latest coordinates; it is registered through DMUtils and
     * unregistered in onDestroy.
     */
    private LocaltionBroadcast localtionBroadcast;
    /**
     * Boxed so that null can mean no fix received yet; UploadCoordBroadcast treats null and 0
     * alike as absent.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Receiver for the "uploadDriverCoord" action, created in registBroadcast; onDestroy checks it
     * for null before unregistering.
     */
    private UploadCoordBroadcast uploadCoordBroadcast;
    private boolean flag = true;

    /**
     * setContentView must run before ButterKnife.bind, which looks up each bound view and fails if
     * the layout is not yet inflated; every later step here uses those fields.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_driver_way_bill_details);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.getHx_id_header_title().setText("发货单详情");

        // Only pull-down is enabled, so onPullUpToRefresh is never triggered.
        pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollview.setOnRefreshListener(this);

        // The delivery id comes from the launching intent; initView later reads companylogo and
        // companyname from the same intent.
        String deliveryid = getIntent().getStringExtra("deliveryid");
        getData(deliveryid);
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter localtionFilter = new IntentFilter("com.dorrirel.business.localtion");
        // Coordinates can arrive before the order has loaded; they are only stored, and uploading
        // waits for the status label.
        DMUtils.registerAppReceiver(this, localtionBroadcast, localtionFilter);

        tv_loading_tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_packvideo_tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        registBroadcast();
        Intent serviceIntent = new Intent(this, LoadingTimeService.class);
        startService(serviceIntent);
    }

    /**
     * Registers the upload receiver with the platform's registerReceiver, unlike the location
     * receiver, which goes through DMUtils.registerAppReceiver.
     */
    private void registBroadcast() {
        uploadCoordBroadcast = new UploadCoordBroadcast();
        IntentFilter uploadFilter = new IntentFilter("uploadDriverCoord");
        registerReceiver(uploadCoordBroadcast, uploadFilter);
    }

    /**
     * super.onDestroy runs first, then both receivers are removed so that neither fires into the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localtionBroadcast);
        if(uploadCoordBroadcast!=null) {
            unregisterReceiver(uploadCoordBroadcast);
        }
    }

    /**
     * Builds the body {mobile, deliveryid, create_time}, passes it through AES2.getToken and
     * subscribes to carrDeliveryDetai. The subscription goes to addSubscription so the base
     * activity can manage it.
     */
    private void getData(String deliveryid) {
        // Falls back to "" when no mobile is stored, so the request then carries an empty mobile.
        String mobile = SPUtils.get("driver_mobile", "").toString();
        // Seconds, not milliseconds: integer division drops the last three digits, so 12345678 ms
        // becomes "12345".
        String creatTime = System.currentTimeMillis() / 1000 + "";
        String params = toJson(mobile, deliveryid, creatTime);

        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) decides where the doOnSubscribe action runs, so the loading
        // dialog opens on the main thread, and observeOn delivers every result there.
        Subscription subscription = sSharedApi.carrDeliveryDetai(AES2.getToken(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DriverWayBillData>() {
                    // Runs after onNext on success, so the dialog closes after the views are
                    // filled.
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    // The error path reaches neither onNext nor onCompleted, so it must close the
                    // dialog and end the pull indicator itself.
                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        pull_scrollview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(DriverWayBillData baseData) {
                        // Only code 200 fills the views; any other code shows the server message
                        // and leaves the earlier contents and video lists unchanged.
                        if (baseData.code == 200) {
                            initView(baseData);
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        pull_scrollview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fills every section from the first entry of data, so data must hold at least one entry, and
     * each split string must have enough '|'-separated parts for the indexes read.
     */
    private void initView(DriverWayBillData baseData) {
        DriverWayBill driverWayBill = baseData.data.get(0);
        //公司logo
        if (!ValidationUtils.isNull(getIntent().getStringExtra("companylogo"))) {
            Picasso.with(this).load(getIntent().getStringExtra("companylogo")).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(circle_logo);
        }
        //公司名称
        tv_company_name.setText(getIntent().getStringExtra("companyname"));
        //运单编号
        tv_order_num.setText("运单编号：" + baseData.data.get(0).deliverynum);
        //运单状态
        switch (driverWayBill.status) {
            // Five status codes map to labels; any other code hits default and leaves tv_status
            // with its previous text. UploadCoordBroadcast compares against the label set for
            // status 3.
            case 17:
                tv_status.setText("打包中");
                break;
            case 15:
                tv_status.setText("打包完成");
                break;
            case 21:
                tv_status.setText("司机确定承运");
                break;
            case 6:
                tv_status.setText("已完成");
                break;
            case 3:
                tv_status.setText("货物在途");
                break;
            default:
                break;
        }
        //收货信息
        String[] bdeliveryArray = driverWayBill.bdelivery.split("[|]", -1);
        // Split with limit -1 keeps empty fields, so "a||b" gives three parts and index 2 is "b";
        // index 1 is not shown.
        tv_receive_contact_name.setText("联系人：" + bdeliveryArray[0]);
        tv_receive_addr.setText("地    址：" + bdeliveryArray[2]);
        tv_expect_arrive_time.setText("预计到货时间：" + driverWayBill.receivetime);
        tv_almacen_info.setText("仓库信息：" + driverWayBill.depotid);
        // 配送信息
        if (driverWayBill.deliverymode == 1) {
            tv_sendgoods_way.setText("发货方式：自己发货");
        } else if (driverWayBill.deliverymode == 2) {
            tv_sendgoods_way.setText("发货方式：第三方");
        }
        // With no limit, trailing empty strings are dropped: "n|t|c|" yields three parts. The
        // length check below therefore shows the fallback text both when the fourth part is
        // missing and when it is empty.
        String[] deliveryArray = driverWayBill.deliverycontent.split("[|]");
        tv_driver_name.setText("司机姓名：" + deliveryArray[0]);
        tv_driver_tel.setText("司机电话：" + deliveryArray[1]);
        tv_car_num.setText("车  牌  号：" + deliveryArray[2]);
        if (deliveryArray.length > 3) {
            tv_commentarios.setText(deliveryArray[3]);
        } else {
            tv_commentarios.setText("暂无");
        }
        //发货信息
        String[] sdeliveryArray = driverWayBill.sdelivery.split("[|]", -1);
        tv_send_contact_name.setText("联系人：" + sdeliveryArray[0]);
        tv_send_addr.setText("地    址：" + sdeliveryArray[2]);
        //打包视频
        packVideoList = baseData.data.get(0).pack_video;
        // Only sizes 0, 1 and 2 are handled; a longer list matches no case and keeps the layout's
        // visibility without thumbnails. For example, size 1 shows the first container, hides the
        // second and shows the tag.
        switch (packVideoList.size()) {
            case 0:
                rl_pack_video_one.setVisibility(View.GONE);
                rl_pack_video_two.setVisibility(View.GONE);
                tv_packvideo_tag.setVisibility(View.GONE);
                break;
            case 1:
                rl_pack_video_one.setVisibility(View.VISIBLE);
                rl_pack_video_two.setVisibility(View.GONE);
                tv_packvideo_tag.setVisibility(View.VISIBLE);
                VideoThumbnailUtils.showVideoThumbnailOnline(packVideoList.get(0), 100, 100, iv_pack_video_one);
                break;
            case 2:
                rl_pack_video_one.setVisibility(View.VISIBLE);
                rl_pack_video_two.setVisibility(View.VISIBLE);
                tv_packvideo_tag.setVisibility(View.VISIBLE);
                VideoThumbnailUtils.showVideoThumbnailOnline(packVideoList.get(0), 100, 100, iv_pack_video_one);
                VideoThumbnailUtils.showVideoThumbnailOnline(packVideoList.get(1), 100, 100, iv_pack_video_two);
                break;
        }
        //装车视频
        loadingVideoList = baseData.data.get(0).load_car_video;
        // Same rules for the loading videos: for sizes 0 to 2, a container is visible only when
        // its index exists in loadingVideoList, which lets click read the list without a size
        // check.
        switch (loadingVideoList.size()) {
            case 0:
                rl_loading_video_one.setVisibility(View.GONE);
                rl_loading_video_two.setVisibility(View.GONE);
                tv_loading_tag.setVisibility(View.GONE);
                break;
            case 1:
                rl_loading_video_one.setVisibility(View.VISIBLE);
                rl_loading_video_two.setVisibility(View.GONE);
                tv_loading_tag.setVisibility(View.VISIBLE);
                VideoThumbnailUtils.showVideoThumbnailOnline(loadingVideoList.get(0), 100, 100, iv_loading_video_one);
                break;
            case 2:
                rl_loading_video_one.setVisibility(View.VISIBLE);
                rl_loading_video_two.setVisibility(View.VISIBLE);
                tv_loading_tag.setVisibility(View.VISIBLE);
                VideoThumbnailUtils.showVideoThumbnailOnline(loadingVideoList.get(0), 100, 100, iv_loading_video_one);
                VideoThumbnailUtils.showVideoThumbnailOnline(loadingVideoList.get(1), 100, 100, iv_loading_video_two);
                break;
        }
    }

    /**
     * Passes the system bar configuration supplied by the base class on to the header view.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Ends the pull indicator at once; the order is not requested again here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        pull_scrollview.onRefreshComplete();
    }

    /**
     * Never triggered, because onInitLayoutAfter sets the mode to PULL_FROM_START.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 拼接参数
     *
     * @param mobile      司机手机号
     * @param deliveryid  发货单id
     * @param creatTime   当前时间
     */
    public String toJson(String mobile, String deliveryid, String creatTime) {
        // LinkedHashMap keeps insertion order, so Gson writes the keys as mobile, deliveryid,
        // create_time.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("deliveryid", deliveryid);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * 拼接上传司机位置坐标的参数
     *
     * @param mobile     手机号
     * @param lng        坐标经度
     * @param lat        坐标纬度
     * @param creatTime  当前时间
     */
    public String toJson(String mobile, String lng, String lat, String creatTime) {
        // Same ordering rule: the keys come out as mobile, lng, lat, create_time, and lng and lat
        // arrive as strings built from the Double fields.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }


    /**
     * Reached from the binder's debouncing listeners on the four containers; the view id selects
     * which list entry to open.
     */
    @OnClick({R.id.rl_pack_video_one, R.id.rl_pack_video_two, R.id.rl_loading_video_one, R.id.rl_loading_video_two})
    public void click(View v) {
        Intent palyIntent;
        // Each branch opens the URL with ACTION_VIEW and type video/mp4, so the system offers an
        // app that plays video.
        switch (v.getId()) {
            case R.id.rl_pack_video_one:
                Uri packVideoOneUri = Uri.parse(packVideoList.get(0));
                palyIntent = new Intent(Intent.ACTION_VIEW);
                palyIntent.setDataAndType(packVideoOneUri, "video/mp4");
                startActivity(palyIntent);
                break;
            case R.id.rl_pack_video_two:
                // Index 1 is read only for the second container, which initView shows only when
                // the list has two entries.
                Uri packVideoTwoUri = Uri.parse(packVideoList.get(1));
                palyIntent = new Intent(Intent.ACTION_VIEW);
                palyIntent.setDataAndType(packVideoTwoUri, "video/mp4");
                startActivity(palyIntent);
                break;
            case R.id.rl_loading_video_one:
                Uri loadingVideoOneUri = Uri.parse(loadingVideoList.get(0));
                palyIntent = new Intent(Intent.ACTION_VIEW);
                palyIntent.setDataAndType(loadingVideoOneUri, "video/mp4");
                startActivity(palyIntent);
                break;
            case R.id.rl_loading_video_two:
                Uri loadingVideoTwoUri = Uri.parse(loadingVideoList.get(1));
                palyIntent = new Intent(Intent.ACTION_VIEW);
                palyIntent.setDataAndType(loadingVideoTwoUri, "video/mp4");
                startActivity(palyIntent);
                break;
        }
    }

    /**
     * 获取坐标
     */
    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, which UploadCoordBroadcast treats as no fix.
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
        }
    }

    /**
     * Triggered by the "uploadDriverCoord" broadcast; sends the stored coordinates through
     * getLocation.
     */
    public class UploadCoordBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null checks come first so that the == 0 comparisons, which unbox the Doubles,
            // never see null; a fix at exactly 0 latitude or longitude is also skipped.
            if (latitude == null || longitude == null || latitude == 0 || longitude == 0) {
                return;
            }
            String mobile = SPUtils.get("driver_mobile", "").toString();
            // Longitude is passed before latitude, matching the lng, lat order of the
            // four-argument toJson; the timestamp is in seconds, as in getData.
            String params = toJson(mobile, longitude + "", latitude + "", System.currentTimeMillis() / 1000 + "");//上传参数

            // Uploads only while tv_status shows the label initView sets for status 3, so nothing
            // is sent before the order loads or in any other status.
            if (tv_status.getText().toString().trim().equals("货物在途")){
                getLocation(AES2.getToken(params));
            }
        }
    }

    /**
     * 司机上传坐标
     */
    private void getLocation(String token) {
        // Sends the token built from the coordinates on the io scheduler and delivers the result
        // on the main thread; errors go to showOnError.
        Subscription subscription = sSharedApi.getDriverPosition(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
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
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.code == 200) {
                        }
                    }
                });
        addSubscription(subscription);
    }
}
