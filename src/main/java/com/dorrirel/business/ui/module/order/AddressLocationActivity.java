/*
 * Picks an address on a map and returns its coordinate to the calling screen as a
 * "longitude,latitude" string. onInitLayoutAfter binds the views and requests permissions, and
 * only the granted path runs setMapType, which creates mBaiduMap and registers the location
 * receiver. The first row is filled by the first location broadcast or by a search result, and the
 * second row only by a search result. Both the receiver and onActivityResult write the shared
 * coord, flag and locationMarker state. The create button hands back whichever coordinate was set
 * last.
 */
package com.dorrirel.business.ui.module.order;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.module.create.SearchActivity;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import rx.functions.Action1;

public class AddressLocationActivity extends BaseActivity {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.place_tv1)
    TextView placeTv1;
    @Bind(R.id.place_tv2)
    TextView placeTv2;
    @Bind(R.id.first_ll)
    LinearLayout firstLl;
    @Bind(R.id.last_ll)
    LinearLayout lastLl;
    @Bind(R.id.create_way_bill_tv)
    TextView createWayBillTv;
    /**
     * Coordinates of the last location broadcast that was accepted.
     */
    private Double latitude, longitude;//经纬度坐标
    private BaiduMap mBaiduMap; //百度地图

    /**
     * Icon used both for the my-location layer and for the marker. It is created in setMapType,
     * before any code path that builds a marker.
     */
    private BitmapDescriptor bitmapDescriptor;
    /**
     * A single MarkerOptions is reused for every pick: its position is moved, the map is cleared
     * and the marker is added again, so at most one marker is shown.
     */
    private MarkerOptions locationMarker;
    /**
     * addr1, lat1 and long1 belong to the first row (location or REQUEST1); addr2, lat2 and long2
     * belong to the second row (REQUEST2).
     */
    private String addr1, addr2; //获取搜索地址和定位地址
    private Double lat1, long1, lat2, long2; //获取搜索地址经纬度
    private LocaltionBroadcast localtionBroadcast; //定位广播
    /**
     * Stays true until the first location fix or search result arrives. After that, location
     * broadcasts are ignored so they cannot overwrite the user's choice.
     */
    private boolean flag = true;
    public static final String WAYBILL = "waybill";
    private static final int UPLOAD_PERMISSION = 110;
    /**
     * Holds the most recent pick from either row. For example, longitude 116.4 and latitude 39.9
     * give "116.4,39.9". While it is empty, the create button shows a prompt instead of returning.
     */
    private String coord = "";
    /**
     * REQUEST1 and REQUEST2 tell the two rows' searches apart. RESULT is the result code a search
     * must return for its data to be used.
     */
    public static final int REQUEST1 = 101, REQUEST2 = 102, RESULT = 103;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_address_location);
        ButterKnife.bind(this);
        //返回上一界面
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // An "order_success" event closes this screen. The error handler is empty, so stream
        // errors are ignored.
        mCompositeSubscription.add(RxBus.getDefault().register("order_success", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
        // Map setup depends on this request. If it is refused, mBaiduMap stays null and no
        // receiver is registered, so search results only update the row text.
        PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION)
                .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION).request();
    }

    /**
     * 初始化地图信息 - 地图状态 - 放大级别 - 定位点显示图
     * 注册定位广播
     */
    private void setMapType() {
        // The map is obtained first because setMapVisible and every later call use it.
        mBaiduMap = mMapView.getMap();
        setMapVisible();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
        bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_addr_gps);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                bitmapDescriptor));
        // The receiver is registered last, after mBaiduMap and bitmapDescriptor exist, since
        // onReceive uses both. The action string must match the one the broadcast sender uses.
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        registerReceiver(localtionBroadcast, filter);
    }

    /**
     * 定位或搜索后的地址panel操作
     *
     * @param view
     */
    @OnClick({R.id.create_way_bill_tv, R.id.last_ll, R.id.first_ll})
    void onWidget(View view) {
        switch (view.getId()) {
            case R.id.first_ll:
                startActivityForResult(new Intent(this, SearchActivity.class), REQUEST1);
                break;
            case R.id.last_ll:
                startActivityForResult(new Intent(this, SearchActivity.class), REQUEST2);
                break;
            case R.id.create_way_bill_tv:
                // On success the coordinate goes back under "data" with
                // AddOrEditAddrActivity.RESULT, not this class's RESULT.
                if (DMUtils.isStringNull(coord)) {
                    createPointOut(getResources().getString(R.string.input_now_address), headerView);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", coord);
                    setResult(AddOrEditAddrActivity.RESULT, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT is handled, so a cancelled search changes nothing. Missing coordinate extras
        // fall back to 0.0, and coord is overwritten whichever row made the request.
        if (resultCode == RESULT) {
            Double latitude = data.getDoubleExtra("latitude", 0.0);
            Double longitude = data.getDoubleExtra("longitude", 0.0);
            coord = longitude + "," + latitude;
            String city = data.getStringExtra("city");
            String key = data.getStringExtra("key");
            if (requestCode == REQUEST1) {
                placeTv1.setText(city + key);
                lat1 = latitude;
                long1 = longitude;
                addr1 = city + key;
                // The row text and fields are already updated, so without a map the method stops
                // before any marker work.
                if (mBaiduMap == null) return;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                // On the first pick the marker is added here, then cleared and added again below.
                // The clear-then-add below is what keeps a single marker on the map.
                if (locationMarker == null) {
                    // 添加定位图标
                    locationMarker = new MarkerOptions().position(ll)
                            .icon(bitmapDescriptor).zIndex(0).period(10);
                    mBaiduMap.addOverlay(locationMarker);
                }
                locationMarker.position(ll);
                mBaiduMap.clear();
                mBaiduMap.addOverlay(locationMarker);
                mBaiduMap.animateMapStatus(u);
                // From here on, location broadcasts no longer replace the first row.
                flag = false;
            } else if (requestCode == REQUEST2) {
                lat2 = latitude;
                long2 = longitude;
                addr2 = city + key;
                placeTv2.setText(city + key);
                if (mBaiduMap == null) return;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (locationMarker == null) {
                    // 添加定位图标
                    locationMarker = new MarkerOptions().position(ll)
                            .icon(bitmapDescriptor).zIndex(0).period(10);
                    mBaiduMap.addOverlay(locationMarker);
                }
                locationMarker.position(ll);
                mBaiduMap.clear();
                mBaiduMap.addOverlay(locationMarker);
                mBaiduMap.animateMapStatus(u);
                flag = false;
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }


    /**
     * 定位SDK监听函数
     */
    public class LocaltionBroadcast extends BroadcastReceiver {
        /**
         * Acts only while flag is true, so only the first broadcast fills the first row, coord and
         * the marker before flag is cleared.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag) {
                latitude = intent.getDoubleExtra("latitude", 0.0);
                longitude = intent.getDoubleExtra("longitude", 0.0);
                addr1 = intent.getStringExtra("addr");
                placeTv1.setText(addr1);
                lat1 = latitude;
                long1 = longitude;
                coord = String.valueOf(longitude) + "," + String.valueOf(latitude);
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (locationMarker == null) {
                    // 添加定位图标
                    locationMarker = new MarkerOptions().position(ll)
                            .icon(bitmapDescriptor).zIndex(0).period(10);
                    mBaiduMap.addOverlay(locationMarker);
                }
                locationMarker.position(ll);
                mBaiduMap.clear();
                mBaiduMap.addOverlay(locationMarker);
                mBaiduMap.animateMapStatus(u);
                flag = false;
            }
        }
    }
    /**
     * 隐藏缩放控件并移除地图的第二个子视图
     */
    private void setMapVisible() {
        // Looks through the map view's children for the first ZoomControls and hides it. It then
        // removes whatever child sits at index 1.
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        mMapView.removeViewAt(1);
    }


    /**
     * Reached when the UPLOAD_PERMISSION request is granted. This is the only place that starts
     * map setup.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        setMapType();
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper so the @PermissionSucceed or @PermissionFail
        // method for UPLOAD_PERMISSION can run.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy. The receiver is unregistered only if
        // setMapType ran; it is null when permissions were refused.
        mMapView.onDestroy();
        super.onDestroy();
        if (localtionBroadcast != null)
            unregisterReceiver(localtionBroadcast);
        finishPointOut();
    }
}
