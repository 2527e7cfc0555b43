/*
 * Lets the user pick a sender place and a receiver place on a Baidu map, then passes both to
 * CreateInforMationActivity as CreateBillWayData. Places come back from SearchActivity through
 * startActivityForResult. The sender place can also be filled once from a location broadcast,
 * guarded by the shared flag. When a WayBill arrives in the intent, both places are preloaded from
 * its addresses and "lat,long" coordinates, and the rows are locked. Map setup and the location
 * receiver wait until the requested permissions are granted, so mBaiduMap stays null before that.
 */
package com.drarilin.business.module.create;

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
import com.drarilin.business.model.data.CreateBillWayData;
import com.drarilin.business.module.waybill.model.entity.WayBill;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import rx.functions.Action1;

public class CreateWayBillActivity extends BaseActivity{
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
    //定位相关
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Null until setMapType runs after permission is granted; onActivityResult checks it before
     * drawing.
     */
    private BaiduMap mBaiduMap;
    private Double longitude;
    private Double latitude;
    /**
     * One marker shared by the sender pick, the receiver pick and the broadcast, so only the
     * latest chosen point is drawn.
     */
    private MarkerOptions locationMarker;
    /**
     * Sender and receiver coordinates stay null until a place is set; each source sets them
     * together with the matching text view, which is what submit checks.
     */
    private Double lat1;
    private Double long1;
    private Double lat2;
    private Double long2;
    private String addr1;
    private String addr2;
    /**
     * Request codes that tell onActivityResult which row opened the search.
     */
    public static final int REQUEST1 = 101;
    public static final int REQUEST2 = 102;
    /**
     * Result code SearchActivity sets when a place with coordinates is chosen.
     */
    public static final int RESULT = 103;
    /**
     * Intent extra key used both to read an incoming waybill and to forward it to the next screen.
     */
    public static final String WAYBILL = "waybill";


    private WayBill wayBill;
    private LocaltionBroadcast localtionBroadcast;
    /**
     * True until a place is set from any source; once false, the location broadcast no longer
     * overwrites the sender place.
     */
    private boolean flag = true;
    /**
     * Ties the permission request to the annotated success and fail callbacks below.
     */
    private static final int UPLOAD_PERMISSION = 110;
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_create_way_bill);
        // Views must be bound before headerView and the place fields are used below.
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateWayBillActivity.this.onBackPressed();
            }
        });
        // An "order_success" event on the bus closes this screen; errors on the stream are
        // ignored.
        mCompositeSubscription.add(RxBus.getDefault().register("order_success", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                CreateWayBillActivity.this.finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
        // Edit mode: the waybill supplies both places instead of search or location.
        if (getIntent().getSerializableExtra(WAYBILL) != null) {
            wayBill = (WayBill) getIntent().getSerializableExtra(WAYBILL);
            placeTv1.setText(wayBill.sender_address);
            placeTv2.setText(wayBill.getter_address);
            addr1 = wayBill.sender_address;
            addr2 = wayBill.getter_address;
            flag = false;
            // Coordinates are stored as "lat,long", e.g. "30.5,114.3" gives lat1 30.5 and long1
            // 114.3; a value without a comma or with a non-number throws here.
            String[] s1 = wayBill.sender_coord.split(",");
            lat1 = Double.parseDouble(s1[0]);
            long1 = Double.parseDouble(s1[1]);
            String[] s2 = wayBill.getter_coord.split(",");
            lat2 = Double.parseDouble(s2[0]);
            long2 = Double.parseDouble(s2[1]);
            // Places cannot be changed in edit mode, so both rows are disabled and greyed out.
            firstLl.setClickable(false);
            firstLl.setEnabled(false);
            lastLl.setClickable(false);
            lastLl.setEnabled(false);
            firstLl.setBackgroundResource(R.color.black30);
            lastLl.setBackgroundResource(R.color.black30);
            createWayBillTv.setText(getResources().getString(R.string.edit_way_bill));
        }
        // On a grant, uploadImgSuccess runs setMapType; on a refusal the map is never set up and
        // mBaiduMap stays null.
        PermissionHelper.with(this)
                .requestCode(UPLOAD_PERMISSION)
                .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    /**
     * mBaiduMap and bitmapDescriptor are set before the receiver is registered, because onReceive
     * uses both without a null check.
     */
    private void setMapType() {
        mBaiduMap = mMapView.getMap();
        setMapVisible();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_addr_gps);
        // Shows the user's location layer in normal mode with the gps icon; true turns on the
        // direction arrow.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor));
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        registerReceiver(localtionBroadcast, filter);
    }

    /**
     * Single click handler for the submit button and both place rows, dispatched by view id.
     */
    @OnClick({R.id.create_way_bill_tv, R.id.first_ll, R.id.last_ll})
    void onWidget(View view) {
        switch (view.getId()) {
            case R.id.create_way_bill_tv:
                // The sender is checked first, so when both are empty only the sender prompt is
                // shown.
                if (DMUtils.isTextNull(placeTv1)) {
                    createPointOut(getResources().getString(R.string.input_send), headerView);
                } else if (DMUtils.isTextNull(placeTv2)) {
                    createPointOut(getResources().getString(R.string.input_income), headerView);
                } else {
                    CreateBillWayData createBillWayData = new CreateBillWayData();
                    createBillWayData.setAdd1(addr1);
                    // Coordinates go over as strings, e.g. 30.5 becomes "30.5".
                    createBillWayData.setLat1(String.valueOf(lat1));
                    createBillWayData.setLong1(String.valueOf(long1));
                    createBillWayData.setAdd2(addr2);
                    createBillWayData.setLat2(String.valueOf(lat2));
                    createBillWayData.setLong2(String.valueOf(long2));
                    // In edit mode the original waybill is passed on with the new place data.
                    if(wayBill==null){
                        startActivity(new Intent(this, CreateInforMationActivity.class)
                                .putExtra("item", createBillWayData));
                    }else {
                        startActivity(new Intent(this, CreateInforMationActivity.class)
                                .putExtra("item", createBillWayData)
                                .putExtra(WAYBILL, wayBill));
                    }

                }

                break;
            case R.id.first_ll:
                startActivityForResult(new Intent(this, SearchActivity.class), REQUEST1);
                break;
            case R.id.last_ll:
                startActivityForResult(new Intent(this, SearchActivity.class), REQUEST2);
                break;
        }
    }

    /**
     * Only RESULT is handled; leaving the search screen without a pick returns another code, so
     * nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT) {
            // Missing extras default to 0.
            Double latitude = data.getDoubleExtra("latitude", 0);
            Double longitude = data.getDoubleExtra("longitude", 0);
            String city = data.getStringExtra("city");
            String key = data.getStringExtra("key");

            if (requestCode == REQUEST1) {
                // The shown address is city plus key, e.g. "CityDistrict" + "Station" gives
                // "CityDistrictStation".
                placeTv1.setText(city + key);
                lat1 = latitude;
                long1 = longitude;
                addr1 = city + key;
                // Without a map the place is still saved; only the drawing is skipped.
                if (mBaiduMap == null) {
                    return;
                }
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                // The marker is created on first use; later picks move it, and clear() plus
                // addOverlay leaves it as the only overlay.
                if (locationMarker == null) {
                    locationMarker = new MarkerOptions().position(ll).icon(bitmapDescriptor)
                            .zIndex(0).period(10);
                    mBaiduMap.addOverlay(locationMarker);
                }
                locationMarker.position(ll);
                mBaiduMap.clear();
                mBaiduMap.addOverlay(locationMarker);
                mBaiduMap.animateMapStatus(u);
                // A chosen place stops later location broadcasts from filling the sender.
                flag = false;
            } else if (requestCode == REQUEST2) {
                lat2 = latitude;
                long2 = longitude;
                addr2 = city + key;
                placeTv2.setText(city + key);
                if (mBaiduMap == null) {
                    return;
                }
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (locationMarker == null) {
                    locationMarker = new MarkerOptions().position(ll).icon(bitmapDescriptor)
                            .zIndex(0).period(10);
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

    // hides the map's zoom controls and removes the child view at index 1
    private void setMapVisible() {
        int count = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            // Searches the map's children for the zoom control and stops at the first match.
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        mMapView.removeViewAt(1);
    }

    /**
     * Receives "com.dorrirel.business.localtion" broadcasts with latitude, longitude and addr, and
     * uses them as the sender place at most once.
     */
    public class LocaltionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped after any place is set, in edit mode, or after a previous broadcast was
            // applied.
            if (flag) {

                latitude = intent.getDoubleExtra("latitude", 0);
                longitude = intent.getDoubleExtra("longitude", 0);
                addr1 = intent.getStringExtra("addr");
                placeTv1.setText(addr1);
                lat1 = latitude;
                long1 = longitude;
                LatLng ll = new LatLng(latitude, longitude);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (locationMarker == null) {
                    locationMarker = new MarkerOptions().position(ll).icon(bitmapDescriptor)
                            .zIndex(0).period(10);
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
     * PermissionHelper calls this when the UPLOAD_PERMISSION request succeeds; the map is only set
     * up from here.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        setMapType();
    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        // Tells the user the permissions were refused and to change them on the permission
        // settings page.
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls the method annotated for success or
        // for failure.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base class teardown.
        mMapView.onDestroy();
        super.onDestroy();
        // The receiver exists only if setMapType ran, so it is unregistered only in that case.
        if (localtionBroadcast != null) {
            unregisterReceiver(localtionBroadcast);
        }
        finishPointOut();
    }


}
