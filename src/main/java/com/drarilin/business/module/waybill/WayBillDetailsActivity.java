/*
 * Shows one waybill with its details, delivery and loading media, and a map of its track and
 * planned route, and offers actions that depend on the user's identity and the order's status.
 * onInitLayoutAfter binds views, prepares the map and media strips and calls getOrderDetails. That
 * call fills the screen, places the sender and receiver markers, then calls readCoord, which draws
 * the recorded track and asks drawDriverRoute for a planned driving route. A pull-down, an
 * edit_success event on RxBus, a truck-loading result and the receipt handler all run
 * getOrderDetails again. Location broadcasts update latitude and longitude, which are uploaded
 * only for the carrier while the status is "运输中". isLoadCompleted blocks the header back arrow and
 * the back key until loading ends.
 */
package com.drarilin.business.module.waybill;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.AuthData;
import com.drarilin.business.model.BaseData;
import com.drarilin.business.model.ImageUrl;
import com.drarilin.business.module.waybill.adapter.CommonImgListAdapter3;
import com.drarilin.business.module.waybill.adapter.CommonImgListAdapter4;
import com.drarilin.business.module.waybill.model.NewCoordData;
import com.drarilin.business.module.waybill.model.NewCoordData2;
import com.drarilin.business.module.waybill.model.WayBillData;
import com.drarilin.business.module.waybill.model.entity.Coord;
import com.drarilin.business.module.waybill.model.entity.WayBill;
import com.drarilin.business.ui.activity.CommonImagePagerActivity;
import com.drarilin.business.ui.view.CommonPopView;
import com.drarilin.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.DMUtils;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.RxBus;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.wyy.twodimcode.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WayBillDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,BaiduMap.OnMapClickListener {
    /**
     * Request code for both permission requests: phone state plus coarse location in
     * onInitLayoutAfter, and camera plus storage in click. uploadImgSuccess and uploadImgFail both
     * listen to it, so the startup request reaches them too. A startup grant runs uploadImgSuccess
     * while type is still 2, so nothing opens; a startup denial shows the same refusal toast. The
     * value 110 also serves as the request code for DispenseWaybillActivity.
     */
    private static final int UPLOAD_PERMISSION = 110;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_dispense_waybill)
    TextView tv_dispense_waybill;
    @Bind(R.id.recyclerView)
    HorizontalListView recyclerView;
    @Bind(R.id.recyclerView_loading)
    HorizontalListView recyclerView_loading;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.tv_truck_loading)
    TextView tv_truck_loading;
    @Bind(R.id.tv_scan_twodimensionacode)
    TextView tv_scan_twodimensionacode;
    @Bind(R.id.tv_order_title)
    TextView tv_order_title;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_carrier_time)
    TextView tv_carrier_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_receiver_tel)
    TextView tv_receiver_tel;
    @Bind(R.id.tv_carrier_tel)
    TextView tv_carrier_tel;
    @Bind(R.id.tv_shipments_tel)
    TextView tv_shipments_tel;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.ll_status)
    LinearLayout ll_status;
    /**
     * Both adapters are built from the list objects declared next to them. getOrderDetails refills
     * those same lists and calls notifyDataSetChanged. The item click handlers read the tapped
     * entry from them by position.
     */
    private CommonImgListAdapter3 commonImgListAdapter3;
    private CommonImgListAdapter4 commonImgListAdapter4;
    private List<ImageUrl> loadingUrlList=new ArrayList<>();
    private List<ImageUrl> deliverUrlList=new ArrayList<>();
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.ll_loading_pic)
    LinearLayout ll_loading_pic;
    @Bind(R.id.ll_create_time)
    LinearLayout ll_create_time;
    @Bind(R.id.ll_carrier_time)
    LinearLayout ll_carrier_time;
    @Bind(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @Bind(R.id.ll_carrier_person_mobile)
    LinearLayout ll_carrier_person_mobile;
    @Bind(R.id.ll_received_person_mobile)
    LinearLayout ll_received_person_mobile;
    @Bind(R.id.ll_shipments_person_mobile)
    LinearLayout ll_shipments_person_mobile;
    @Bind(R.id.tv_shipments_person_name)
    TextView tv_shipments_person_name;
    @Bind(R.id.tv_shipments_addr)
    TextView tv_shipments_addr;
    @Bind(R.id.tv_receiver_name)
    TextView tv_receiver_name;
    @Bind(R.id.tv_receiver_addr)
    TextView tv_receiver_addr;
    /**
     * Registered only by initGPS when GPS is already enabled. It stays null otherwise, which
     * onDestroy checks before unregistering.
     */
    private LocaltionBroadcast localtionBroadcast = null;
    /**
     * registBroadcast recreates this after every successful getOrderDetails and unregisters the
     * old receiver first, so only one instance listens for uploadCoord at a time.
     */
    private  UploadCoordBroadcast  uploadCoordBroadcast;
    /**
     * True until the first location broadcast arrives. LocaltionBroadcast clears it after one call
     * to uploadCoordIfCarrier, whether or not that call uploads, so later uploads depend on
     * UploadCoordBroadcast.
     */
    private  boolean flag=true;
    /**
     * Last position received from LocaltionBroadcast, 0.0 until then. Both upload paths refuse to
     * send while either value is 0, so a missing fix is never uploaded as a coordinate.
     */
    private Double latitude=0.0;
    private Double longitude=0.0;
    /**
     * click sets this just before a permission request, and uploadImgSuccess reads it. The
     * starting value 2 matches no branch there.
     */
    private int type=2;//0 扫描二微码，1装车
    @Bind(R.id.mapview)
    MapView mapview;
    @Bind(R.id.rl_map)
    RelativeLayout rl_map;
    @Bind(R.id.pullToRefresh_ScrollView)
    PullToRefreshScrollView pullToRefresh_ScrollView;
    @Bind(R.id.vw_sender)
    View vw_sender;
    @Bind(R.id.vw_carrier)
    View vw_carrier;
    private BaiduMap mBaiduMap;

    private BitmapDescriptor bitmapDescriptor;
    /**
     * Latitude and longitude strings split from sender_coord and getter_coord in getOrderDetails;
     * index 0 is passed as latitude. They stay null until a value with a comma and no "null"
     * arrives, and a later load that fails this check keeps the previous array. readCoord draws
     * nothing unless both are set. onMapClick forwards them as they are, null included.
     */
    private String[] startCooderArray;
    private String [] distriCooderArray;
    private MarkerOptions locationMarker;
    /**
     * Status of the last loaded waybill. It starts empty, so the "运输中" check in the upload paths
     * fails until details have loaded.
     */
    private String status="";
    //位置坐标列表
    List <LatLng> latLngList=new ArrayList <>();
    private String orderId;
    /**
     * readCoord sets this to the last point of the first track segment.
     */
    private Coord coord=null;
    /**
     * Becomes true on each of these outcomes: a drawn or failed driving route, a readCoord error
     * or missing coordinates, or a failed or non-200 details load. Until then the header back
     * arrow and the back key are ignored. A refresh does not set it back to false.
     */
    private boolean isLoadCompleted=false;
    /**
     * drawDriverRoute adds every RoutePlanSearch it creates here so onDestroy can destroy each
     * one. Entries are never removed, so the list grows by one per drawDriverRoute call; retries
     * reuse the same search and add nothing.
     */
    private final List<RoutePlanSearch> mSearchList = new ArrayList<>();
    /**
     * Receiver's user id from the last loaded waybill. confrimOrder builds its token from it.
     */
    private String getterId;
    /**
     * Estimated arrival, computed in the driving-route callback as now plus the route's duration
     * and formatted by DateUtil.
     */
    private String expectDate;
    @Override
    protected void onInitLayoutAfter() {
        // The content view must exist before ButterKnife.bind fills the @Bind fields. Every later
        // step in this method uses those fields.
        setContentView(R.layout.activity_way_bill_details);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.waybill_details_title));
        // The header's back arrow works only once isLoadCompleted is true, matching onKeyDown, so
        // leaving is blocked while details and routes are still loading.
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoadCompleted){
                    onBackPressed();
                }
            }
        });
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty. A pull-down calls
        // onPullDownToRefresh, which reloads the details.
        pullToRefresh_ScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefresh_ScrollView.setOnRefreshListener(this);

        commonImgListAdapter3=new CommonImgListAdapter3<>(this, deliverUrlList);
        recyclerView.setAdapter(commonImgListAdapter3);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose URL contains ".mp4" anywhere, for example one ending in
                // "clip.mp4", goes to an external player through ACTION_VIEW with a video MIME
                // type. Every other entry opens CommonImagePagerActivity with the full list,
                // starting at the tapped position.
                if(deliverUrlList.get(position).getDownurl().contains(".mp4")) {
                    Uri uri = Uri.parse(deliverUrlList.get(position).getDownurl());
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri,"video/*");
                    startActivity(palyIntent);
                }else {
                    AuthData authData = new AuthData();
                    authData.setImageUrlList(deliverUrlList);
                    authData.setPage(position);
                    DMUtils.startAuth(CommonImagePagerActivity.class, WayBillDetailsActivity.this, authData);
                }
            }
        });

        commonImgListAdapter4=new CommonImgListAdapter4<>(this, loadingUrlList);
        recyclerView_loading.setAdapter(commonImgListAdapter4);
        recyclerView_loading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same video-or-image rule as the delivery strip, to loadingUrlList.
                if(loadingUrlList.get(position).getDownurl().contains(".mp4")) {
                    Uri uri = Uri.parse(loadingUrlList.get(position).getDownurl());
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri,"video/*");
                    startActivity(palyIntent);
                }else {
                    AuthData authData = new AuthData();
                    authData.setImageUrlList(loadingUrlList);
                    authData.setPage(position);
                    DMUtils.startAuth(CommonImagePagerActivity.class, WayBillDetailsActivity.this, authData);
                }
            }
        });

        // mBaiduMap is fetched once here and used for every marker, polyline and route overlay.
        // Zoom level 12 is only the starting view, since a successful route calls zoomToSpan.
        mBaiduMap=mapview.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor));
        mBaiduMap.setOnMapClickListener(this);
        // orderId comes from the launching intent. It is reused for every request and every screen
        // opened from here.
        orderId=getIntent().getStringExtra("orderId");
        getOrderDetails(orderId);
        // Any screen that posts "edit_success" on RxBus makes this screen reload its details. The
        // subscription joins mCompositeSubscription, and the empty error action means a bus error
        // ends it without any message.
        mCompositeSubscription.add(RxBus.getDefault().register("edit_success", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        getOrderDetails(orderId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

        // Asked at startup with UPLOAD_PERMISSION; type is still 2, so the grant callback opens
        // nothing.
        PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION).request();
        // initGPS either shows the blocking enable-GPS dialog or registers the receiver that feeds
        // latitude and longitude.
        initGPS();
        // Child 0 of the MapView is treated as the map surface. On any touch action except
        // ACTION_UP, the scroll view is told not to intercept, so a drag pans the map instead of
        // scrolling the page. ACTION_UP gives interception back. Returning false leaves the event
        // for the map to handle as usual.
        View v= mapview.getChildAt(0);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    pullToRefresh_ScrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    pullToRefresh_ScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    /**
     * 注册广播
     */
   private void registBroadcast(){
       // getOrderDetails calls this after each successful load, so the old receiver is
       // unregistered first. Without that step, each refresh would add another receiver, and each
       // uploadCoord broadcast would upload once per receiver.
       if(uploadCoordBroadcast!=null){
           unregisterReceiver(uploadCoordBroadcast);
       }
       uploadCoordBroadcast=new UploadCoordBroadcast();
       IntentFilter filter1 = new IntentFilter("uploadCoord");
       registerReceiver(uploadCoordBroadcast, filter1);
   }
    /**
     * Clears map overlays, destroys every RoutePlanSearch in mSearchList and the MapView, then
     * unregisters whichever of the two receivers was registered. Each null check covers a path
     * where that receiver was never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.clear();
        for (RoutePlanSearch search : mSearchList) {
            search.destroy();
        }
        mapview.onDestroy();
        if(uploadCoordBroadcast!=null){
            unregisterReceiver(uploadCoordBroadcast);
        }
        if(localtionBroadcast!=null){
            unregisterReceiver(localtionBroadcast);
        }

    }

    @Override
    protected void onPause() {
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }
    /**
     * Uploads the current position only when all checks pass: the stored master tel equals the
     * carrier_tel intent extra, status equals "运输中", and neither coordinate is 0. The payload
     * holds orderId, the coordinate joined as "lat,lng", and whole seconds since the epoch. For
     * latitude 31.2, longitude 121.5 and 12345678 ms, coord is "31.2,121.5" and create_time is
     * "12345".
     */
    private void uploadCoordIfCarrier() {
        //当前用户为承运司机 并且订单状态为 运输中
        if(SPUtilsL.getMasterTel().equals(getIntent().getStringExtra("carrier_tel"))&&status.equals("运输中") &&   !(latitude==0)&&!(longitude==0)) {
            addCoord(AES2.getToken(toCoordJson(orderId, latitude + "," + longitude, (System.currentTimeMillis() / 1000)+"")));
        }

    }

    /**
     * 规划并绘制两点之间的驾车路线
     * @param color 路线颜色
     */

    private void drawDriverRoute(double mLat1, double mLon1, double mLat2, double mLon2, final int color) {
        final LatLng loc_start = new LatLng(mLat1, mLon1);

        final LatLng loc_end = new LatLng(mLat2, mLon2);

        //1、RoutePlanSearch 用于处理请求发起与回调的类
        final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        // Recorded before the search starts, so onDestroy can destroy it even if no result has
        // arrived.
        mSearchList.add(mSearch);
        //2、设置回调
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            // Only driving routes are requested, so the walking and transit callbacks stay empty.
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // An ambiguous start, end or waypoint ends loading without a toast or a route.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {//起终点或途经点地址有岐义
                    Log.d("baiduMap", "起终点或途经点地址有岐义");
                    isLoadCompleted =true;
                } else if(  result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED){
                    // The search is sent again with the same object and points. There is no retry
                    // counter, so each such result starts one more request.
                    Log.d("baiduMap", "权限鉴定未完成,再次尝试");
                    startSearch(mSearch,loc_start,loc_end);

                }else {if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
                    // Any other error shows the not-found toast and ends loading without drawing.
                    isLoadCompleted =true;
                    Toast.makeText(WayBillDetailsActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    //3、用于在地图上显示路线结果的覆盖物
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap) {

                        @Override
                        public int getLineColor() {
                            return color;
                        }
                        // Both end markers use R.drawable.transp instead of the overlay's
                        // defaults. The order's own start, stop and current-position markers come
                        // from addInfosOverlay.
                        @Override
                        public BitmapDescriptor getStartMarker() {
                            return BitmapDescriptorFactory.fromResource(R.drawable.transp);

                        }

                        @Override
                        public BitmapDescriptor getTerminalMarker() {
                            return BitmapDescriptorFactory.fromResource(R.drawable.transp);

                        }
                    };

                    //4、将路线覆盖物设为地图Marker的点击监听
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.removeFromMap();
                    // Only the first route line of the result is drawn, and zoomToSpan then fits
                    // the view to it.
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    isLoadCompleted =true;
                    // The duration is treated as seconds. 1500 adds 1500000 ms to now for
                    // expectDate and gives min 25, so sendDeliveryTime runs. 1860 gives 31 by
                    // integer division and skips it. Durations of 1800 to 1859 give 30 and still
                    // report.
                    int time = result.getRouteLines().get(0).getDuration();
                    long totalTime=System.currentTimeMillis() + time * 1000;
                    Date date=new Date(totalTime);
                    expectDate=DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(date);
                    int min=time / 60;
                    if(min<=30) {
                        //报送运输信息
                        sendDeliveryTime();
                    }
                }}

            }
        });
        // Initial request; a PERMISSION_UNFINISHED result repeats it through startSearch.
        startSearch(mSearch, loc_start,loc_end);


    }

    /**
     * Shared by the first request and the retry, so both send identical start and end nodes built
     * from the same LatLng pair.
     */
    private void startSearch(RoutePlanSearch mSearch,LatLng loc_start,LatLng loc_end) {
        //5、创建起点和终点的PlanNode对象
        PlanNode stNode = PlanNode.withLocation(loc_start);
        PlanNode enNode = PlanNode.withLocation(loc_end);
        //6、发起驾车路线规划请求
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
    }
    /**
     * 上传当前坐标
     * @param token
     */
    private void addCoord(String token) {
        // Sends the coordinate token. The call runs on an io thread and its result arrives on the
        // main thread. Errors go to showOnError; any response, code 200 or not, changes nothing on
        // screen.
        Subscription subscription = sSharedApi.addCoord(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if(baseData.code==200){

                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     * 读取运单的轨迹坐标并绘制路线
     * @param token
     */
    private void readCoord(String token) {
        // Loads the recorded track for this order. The first subscribeOn puts the request on an io
        // thread. The second subscribeOn(mainThread), placed after doOnSubscribe, makes the
        // loading dialog appear on the main thread, and observeOn delivers results there.
        // getOrderDetails and delOrder use the same chain shape.
        Subscription subscription = sSharedApi.readNewCoord(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewCoordData2>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        isLoadCompleted = true;
                    }

                    @Override
                    public void onNext(NewCoordData2 baseData2) {
                        // The response holds one list of segments, each a list of Coord. Wrapping
                        // it in NewCoordData gives the data.get(0).get(segment).get(point)
                        // indexing used below.
                        NewCoordData baseData=new NewCoordData();
                        baseData.data=new ArrayList <>();
                        baseData.data.add(baseData2.data);
                        // Drawing needs both the sender and receiver arrays. Without them, or on a
                        // non-200 code, loading just ends.
                        if(baseData2.code==200&&startCooderArray!=null&&distriCooderArray!=null){
                            if(baseData.data.get(0).size()==0){
                                // With no recorded points yet, a single red driving route is
                                // requested from the sender to the receiver.
                                drawDriverRoute(Double.parseDouble(startCooderArray[0]),Double.parseDouble(startCooderArray[1]),  Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]),Color.RED);
                            }
                            else {
                                // The current position is the last point of the last segment, and
                                // it gets the current-location icon.
                                Coord crrentCoord = baseData.data.get(0).get(baseData.data.get(0).size() - 1).get(baseData.data.get(0).get(baseData.data.get(0).size() - 1).size() - 1);
                                String[] crrentArray = crrentCoord.coord.split(",");
                                //当前点
                                addInfosOverlay(Double.parseDouble(crrentArray[0]), Double.parseDouble(crrentArray[1]),R.drawable.icon_gps_current);
                                coord = baseData.data.get(0).get(0).get(baseData.data.get(0).get(0).size() - 1);
                                if(baseData.data.get(0).size()>1){
                                    Coord coord1=baseData.data.get(0).get(1).get(0);
                                }
                                // Example with segments [[A,B],[C]]: segment 0 draws a red line
                                // through sender, A and B. Segment 1 holds only C, so it draws no
                                // line. Because segment 1 is last, a driving route is requested
                                // from C to the receiver. Exactly one driving request is made per
                                // load that has points.
                                for (int i = 0; i < baseData.data.get(0).size(); i++) {
                                    List<Coord> coordList = baseData.data.get(0).get(i);
                                    latLngList.clear();

                                    // Only the first segment starts at the sender's location,
                                    // which joins the track to the start marker.
                                    if (i == 0) {
                                        //发货地点
                                        latLngList.add(new LatLng(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1])));
                                    }
                                    for (Coord coords : coordList) {
                                        String[] array = coords.coord.split(",");
                                        String latitude = array[0];
                                        String longitude = array[1];
                                        latLngList.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                                    }
                                    // A polyline needs at least two points, so a segment that
                                    // yields only one point is not drawn.
                                    if (latLngList.size() > 1) {
                                        drawMyRoute(latLngList);
                                    }

                                    //最后一段路程
                                    if (i == baseData.data.get(0).size() - 1) {
                                        // The last point of the final segment is where the planned
                                        // route starts. The gap from there to the receiver is
                                        // filled by a driving route rather than recorded points.
                                        List<Coord> lastCoordList = baseData.data.get(0).get(baseData.data.get(0).size() - 1);
                                        Coord lastCoord = lastCoordList.get(lastCoordList.size() - 1);
                                        String[] lastArray = lastCoord.coord.split(",");
                                        drawDriverRoute(Double.parseDouble(lastArray[0]), Double.parseDouble(lastArray[1]), Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);

                                    }

                                }
                            }
                        } else {
                            isLoadCompleted = true;
                        }
                    }
                });
        addSubscription(subscription);
    }
    /**
     *  在地图上标志点
     * @param latitude 纬度
     * @param longitude 经度
     * @param drawable 图标资源
     */
    public void addInfosOverlay(Double latitude, Double longitude, int drawable) {
        // Adds one marker per call with zIndex 5 and keeps no handle to it. Markers are removed
        // only through mBaiduMap.clear() in getOrderDetails or onDestroy.
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        OverlayOptions marker = markerOptions
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(drawable))
                .zIndex(5);
        mBaiduMap.addOverlay(marker);

    }

    private void delOrder(String orderId) {
        // The token comes from the user id, this orderId and the current time in seconds. On code
        // 200 the activity returns RESULT_OK and finishes. The server's msg is toasted for every
        // response, success or not.
        Subscription subscription = sSharedApi.delOrder(AES2.getToken(toJson(SPUtilsL.getUserid(), orderId,(System.currentTimeMillis() / 1000)+"")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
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
                        if(baseData.code==200){
                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastUtils.showShort(baseData.msg);

                    }
                });
        addSubscription(subscription);
    }

    /**
     *
     * 获取订单详情
     * @param orderId
     */
    private void getOrderDetails( final String orderId) {
        // The token is built from user id, orderId and seconds, as in delOrder. The loading dialog
        // is shown on subscribe and hidden on completion or error. Both onNext and onError call
        // onRefreshComplete, so a pull-down refresh ends either way.
        Subscription subscription = sSharedApi.getOrderDetail(AES2.getToken(toJson(SPUtilsL.getUserid(), orderId, (System.currentTimeMillis() / 1000)+"")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WayBillData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        isLoadCompleted = true;
                        pullToRefresh_ScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(WayBillData baseData) {

                        // Only the first waybill in data is used.
                        if(baseData.code==200) {
                            tv_shipments_tel.setText(baseData.data.get(0).sender_tel);
                            tv_carrier_tel.setText(baseData.data.get(0).carrier_tel);
                            tv_receiver_tel.setText(baseData.data.get(0).getter_tel);
                            // Clearing first removes the markers, polylines and routes of a
                            // previous load, so a refresh redraws them instead of stacking copies.
                            mBaiduMap.clear();
                            // A coordinate is accepted only if it has a comma and no "null" text.
                            // "31.2,121.5" places the stop marker; "null,null" or an empty value
                            // leaves the marker off and distriCooderArray unchanged.
                            if (baseData.data.get(0).getter_coord.contains(",")&&!baseData.data.get(0).getter_coord.contains("null")) {
                                distriCooderArray = baseData.data.get(0).getter_coord.split(",");
                                //停靠点
                                addInfosOverlay(Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]),R.drawable.icon_gps_location);


                            }

                            if (baseData.data.get(0).sender_coord.contains(",")&&!baseData.data.get(0).sender_coord.contains("null")) {
                                startCooderArray = baseData.data.get(0).sender_coord.split(",");
                                //始发点
                                addInfosOverlay(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]), R.drawable.icon_addr_gps);

                            }

                            // Started after both arrays may have been set, because readCoord
                            // checks them when its response arrives. The rest of the screen is
                            // filled while that request runs.
                            readCoord(AES2.getToken(toReadCoordJson(orderId, (System.currentTimeMillis() / 1000)+"")));

                            WayBill wayBill = baseData.data.get(0);
                            tv_shipments_person_name.setText(wayBill.sender_name);
                            tv_shipments_addr.setText(wayBill.sender_address);
                            tv_receiver_name.setText(wayBill.getter_name);
                            tv_receiver_addr.setText(wayBill.getter_address);
                            tv_order_title.setText(baseData.data.get(0).title);
                            tv_order_num.setText("运单号:" + baseData.data.get(0).order_no);
                            tv_create_time.setText(baseData.data.get(0).create_time);
                            // A time of "0" means the step has not happened, so its row is hidden.
                            // Any other string is shown as sent.
                            if (wayBill.load_time.equals("0"))
                                ll_carrier_time.setVisibility(View.GONE);
                            else {
                                ll_carrier_time.setVisibility(View.VISIBLE);
                                tv_carrier_time.setText(baseData.data.get(0).load_time);
                            }
                            if (wayBill.receive_time.equals("0"))
                                ll_end_time.setVisibility(View.GONE);
                            else {
                                ll_end_time.setVisibility(View.VISIBLE);
                                tv_end_time.setText(baseData.data.get(0).receive_time);
                            }
                            // The delivery list is cleared and refilled on each load, even when
                            // the new list is empty.
                            deliverUrlList.clear();
                            for (String url : baseData.data.get(0).deliver_file) {
                                ImageUrl imageUrl = new ImageUrl();
                                imageUrl.setDownurl(url);
                                deliverUrlList.add(imageUrl);
                            }
                            commonImgListAdapter3.notifyDataSetChanged();
                            // When load_file is empty, the row is hidden and loadingUrlList keeps
                            // whatever it held before.
                            if (baseData.data.get(0).load_file.size() == 0) {
                                ll_loading_pic.setVisibility(View.GONE);
                            } else {
                                ll_loading_pic.setVisibility(View.VISIBLE);
                                loadingUrlList.clear();
                                for (String url : baseData.data.get(0).load_file) {
                                    ImageUrl imageUrl = new ImageUrl();
                                    imageUrl.setDownurl(url);
                                    loadingUrlList.add(imageUrl);
                                }
                                commonImgListAdapter4.notifyDataSetChanged();
                            }
                            // Stored so the coordinate upload paths can check for "运输中".
                            status = wayBill.status;
                            //只有一种身份时，按身份显示状态和操作
                            if (wayBill.identity.size() == 1) {

                                // With exactly one identity, the status picks the case and the
                                // identity ("sender", "carrier" or "getter") picks the icon and
                                // buttons. A status outside the three cases, or any other identity
                                // name, leaves the views as they were.
                                switch (wayBill.status) {
                                    case "待装车":
                                        if (wayBill.identity.get(0).equals("sender")) {
                                            iv_status.setImageResource(R.drawable.icon_wait_1);
                                            tv_delete.setVisibility(View.VISIBLE);
                                            tv_truck_loading.setVisibility(View.GONE);
                                            tv_dispense_waybill.setVisibility(View.GONE);
                                            tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        } else if (wayBill.identity.get(0).equals("carrier")) {
                                            // A carrier on a waiting order gets the truck-loading
                                            // and dispatch buttons.
                                            iv_status.setImageResource(R.drawable.icon_wait_2);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_truck_loading.setVisibility(View.VISIBLE);
                                            tv_dispense_waybill.setVisibility(View.VISIBLE);
                                            tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        } else if (wayBill.identity.get(0).equals("getter")) {
                                            iv_status.setImageResource(R.drawable.icon_wait_3);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_truck_loading.setVisibility(View.GONE);
                                            tv_dispense_waybill.setVisibility(View.GONE);
                                            tv_scan_twodimensionacode.setVisibility(View.GONE);
                                            // A receiver on a waiting order gets no buttons, and
                                            // ll_status is hidden as well.
                                            ll_status.setVisibility(View.GONE);

                                        }
                                        break;
                                    case "运输中":
                                        if (wayBill.identity.get(0).equals("sender")) {
                                            iv_status.setImageResource(R.drawable.icon_doing_2);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_truck_loading.setVisibility(View.GONE);
                                            tv_dispense_waybill.setVisibility(View.GONE);
                                            tv_scan_twodimensionacode.setVisibility(View.GONE);
                                            // A sender or carrier on an order in transit sees no
                                            // buttons and no ll_status; only the icon differs.
                                            ll_status.setVisibility(View.GONE);

                                        } else if (wayBill.identity.get(0).equals("carrier")) {
                                            iv_status.setImageResource(R.drawable.icon_doing_1);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_truck_loading.setVisibility(View.GONE);
                                            tv_dispense_waybill.setVisibility(View.GONE);
                                            tv_scan_twodimensionacode.setVisibility(View.GONE);
                                            ll_status.setVisibility(View.GONE);

                                        } else if (wayBill.identity.get(0).equals("getter")) {
                                            iv_status.setImageResource(R.drawable.icon_doing_3);
                                            tv_delete.setVisibility(View.GONE);
                                            tv_truck_loading.setVisibility(View.GONE);
                                            tv_dispense_waybill.setVisibility(View.GONE);
                                            // Only a receiver on an order in transit sees the scan
                                            // button, which opens the receipt confirmation in
                                            // click.
                                            tv_scan_twodimensionacode.setVisibility(View.VISIBLE);
                                            ll_status.setVisibility(View.VISIBLE);

                                        }
                                        break;
                                    case "已完成":
                                        if (wayBill.identity.get(0).equals("sender"))
                                            iv_status.setImageResource(R.drawable.icon_done_2);
                                        else if (wayBill.identity.get(0).equals("carrier"))
                                            iv_status.setImageResource(R.drawable.icon_done_1);
                                        else if (wayBill.identity.get(0).equals("getter"))
                                            iv_status.setImageResource(R.drawable.icon_done_3);
                                        // For completed orders only the icon depends on identity.
                                        // Every button and ll_status is hidden for all identities.
                                        tv_delete.setVisibility(View.GONE);
                                        tv_truck_loading.setVisibility(View.GONE);
                                        tv_dispense_waybill.setVisibility(View.GONE);
                                        tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        ll_status.setVisibility(View.GONE);
                                        break;

                                }
                            }
                            //同时拥有多种身份
                            else {
                                // With more than one identity, the receiver phone row is shown and
                                // vw_carrier and vw_sender are hidden. Icons come from the sender
                                // set. While the order is waiting, delete, truck loading and
                                // dispatch are all shown.
                                tv_receiver_tel.setText(wayBill.getter_tel);
                               vw_carrier.setVisibility(View.GONE);
                                vw_sender.setVisibility(View.GONE);
                                ll_received_person_mobile.setVisibility(View.VISIBLE);
                                switch (wayBill.status){
                                    case "待装车":
                                        iv_status.setImageResource(R.drawable.icon_wait_1);

                                        tv_delete.setVisibility(View.VISIBLE);
                                        tv_truck_loading.setVisibility(View.VISIBLE);
                                        tv_dispense_waybill.setVisibility(View.VISIBLE);
                                        tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        break;
                                    case "运输中":
                                        iv_status.setImageResource(R.drawable.icon_doing_2);

                                        tv_delete.setVisibility(View.GONE);
                                        tv_truck_loading.setVisibility(View.GONE);
                                        tv_dispense_waybill.setVisibility(View.GONE);
                                        tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        ll_status.setVisibility(View.GONE);
                                        break;
                                    case "已完成":

                                        iv_status.setImageResource(R.drawable.icon_done_2);

                                        tv_delete.setVisibility(View.GONE);
                                        tv_truck_loading.setVisibility(View.GONE);
                                        tv_dispense_waybill.setVisibility(View.GONE);
                                        tv_scan_twodimensionacode.setVisibility(View.GONE);
                                        ll_status.setVisibility(View.GONE);
                                        break;

                                }
                            }
                            // Whatever the identity and status, ll_status is hidden when the order
                            // is not the user's own.
                            if (!baseData.data.get(0).is_my_order) {
                                ll_status.setVisibility(View.GONE);
                            }
                            tv_comment.setText(wayBill.comment);
                            getterId = wayBill.getter_id;
                            // Re-registered on every successful load; registBroadcast replaces the
                            // previous receiver.
                            registBroadcast();

                        }
                        else {
                            // The server's message is shown and loading ends. The refresh still
                            // completes right after.
                            ToastUtils.showShort(baseData.msg);
                            isLoadCompleted = true;

                        }                        pullToRefresh_ScrollView.onRefreshComplete();


                    }
                });
        addSubscription(subscription);
    }
    private void setMapInVisible() {
        int childCount = mapview.getChildCount();
        View zoom=null;
        for (int i = 0; i < childCount; i++) {
            View child = mapview.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        //隐藏百度的LOGO
        mapview.removeViewAt(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // getOrderDetails ends the refresh itself by calling onRefreshComplete in onNext and
        // onError.
        getOrderDetails(orderId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
    public String toJson(String userid,String orderid,String creatTime){
        // LinkedHashMap keeps insertion order, so the JSON keys always come out as userid,
        // orderid, create_time. For ("7", "42", "12345") the result is
        // {"userid":"7","orderid":"42","create_time":"12345"}. The builders below follow the same
        // pattern with their own key order.
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("userid",userid );
        map.put("orderid",orderid );
        map.put("create_time",creatTime );
        Gson gson = new Gson();

        String json = gson.toJson(map);
        return  json;
    }
    /**
     * Key order is orderid, coord, create_time; coord is the "lat,lng" string built by the upload
     * paths.
     */
    public String toCoordJson(String orderid,String coord,String creatTime){
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("orderid",orderid );
        map.put("coord",coord );
        map.put("create_time",creatTime );
        Gson gson = new Gson();

        String json = gson.toJson(map);
        return  json;
    }
    /**
     * Key order is orderid, create_time; readCoord's token is built from this.
     */
    public String toReadCoordJson(String orderid,String creatTime){
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("orderid",orderid );
        map.put("create_time",creatTime );
        Gson gson = new Gson();

        String json = gson.toJson(map);
        return  json;
    }
    /**
     * Key order is orderid, userid, create_time; sendDeliveryTime uses it.
     */
    public String toArivalJson(String orderid,String userid,String creatTime){
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("orderid",orderid );
        map.put("userid",userid );
        map.put("create_time",creatTime );
        Gson gson = new Gson();

        String json = gson.toJson(map);
        return  json;
    }
    public String toJson(String userid,String creatTime){
        LinkedHashMap<String,String> map=new LinkedHashMap<>();
        map.put("userid",userid );
        map.put("create_time",creatTime );
        Gson gson = new Gson();

        String json = gson.toJson(map);
        return  json;
    }
    /**
     * Handles the four buttons bound by the ViewBinder, switching on the clicked view's id. Delete
     * and receipt confirmation ask first through CommonPopView. Truck loading goes through a
     * permission request, and dispatch opens its screen directly.
     */
    @OnClick({R.id.tv_delete, R.id.tv_truck_loading, R.id.tv_dispense_waybill,R.id.tv_scan_twodimensionacode})
    public void click(final View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                //删除
                new CommonPopView(this, "提示", "确定", "取消", "是否删除该运单？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean confirmed) {
                        // Only a confirmed choice deletes; cancelling does nothing.
                        if(confirmed)
                            delOrder(orderId);
                    }
                }).show(view);
                break;
            case R.id.tv_truck_loading:
                //司机上传装车照片
                type=1;
                // type is set first because the grant callback, uploadImgSuccess, reads it to open
                // TruckLoadingActivity.
                PermissionHelper.with(this).requestCode(UPLOAD_PERMISSION).requestPermission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                break;
            case R.id.tv_dispense_waybill:
                //调度订单
                Intent intent=new Intent(this,DispenseWaybillActivity.class);
                intent.putExtra("orderId",orderId);
                // With request code 110, a RESULT_OK from the dispatch screen makes this screen
                // finish with RESULT_OK too.
                startActivityForResult(intent,110);
                break;
            case R.id.tv_scan_twodimensionacode:
                // Setting type to 0 does not open the scanner here. Confirmation calls
                // confrimOrder directly; type 0 only matters if an UPLOAD_PERMISSION grant arrives
                // later.
                type=0;
                //确认收货
                new CommonPopView(this, "提示", "确定", "取消", "您是否确认收货", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean confirmed) {
                        if(confirmed)
                            confrimOrder();
                    }
                }).show(view);
                break;
            default:
                break;
        }
    }

    private void confrimOrder() {

        // Builds a GET URL with two tokens: token from the receiver's getterId and user_token from
        // the signed-in user's id, each combined with orderId and the current time in seconds. The
        // request runs on a new thread and reports through handler with SCAN_CODE, carrying the
        // response's code string or nothing.
        String url=com.dorrirel.business.network.MyRetrofit.url("http://api.example/api/order/confirmOrder?");
        //拼装请求路径
        String tokenUrl=url+"token="+AES2.getToken(toJson(getterId,orderId,""+ (System.currentTimeMillis()/1000)));
        String user_token=AES2.getToken(toJson(SPUtilsL.getUserid(),orderId,""+ (System.currentTimeMillis()/1000)));
        // The result has the form url + "token=" + first token + "&user_token=" + second token.
        final String requestUrl=tokenUrl+"&"+ "user_token="+user_token;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new client is created for each call, and its connection manager is shut down
                // in finally on every path.
                HttpClient httpClient= new DefaultHttpClient();
                try {
                    // All parameters are already in requestUrl, so a plain GET with no body is
                    // sent.
                    HttpGet httpGet = new HttpGet(requestUrl);
                    //获取HTTPResponse 实例

                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    //判断是否请求成功
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        //获取返回的数据

                        String s = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            String code = jsonObject.optString("code");
                            String msgs = jsonObject.optString("msg");
                            // The code is passed as a string, so handleMessage compares it with
                            // "200". A missing code field gives an empty string from optString,
                            // which counts as failure.
                            handler.sendMessage(handler.obtainMessage(SCAN_CODE,code));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Invalid JSON, a non-200 HTTP status and an IOException all send an
                            // empty SCAN_CODE message. Its null obj makes handleMessage show the
                            // failure toast.
                            handler.sendEmptyMessage(SCAN_CODE);
                        }


                    } else {
                        handler.sendEmptyMessage(SCAN_CODE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(SCAN_CODE);
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }

            }
        }).start();

    }
    /**
     * Also used as the request code for CaptureActivity in uploadImgSuccess.
     */
    private static final int SCAN_CODE=102;
    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it runs on the main thread's looper. That lets confrimOrder's worker thread hand results
     * back to code that shows toasts and reloads details.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==SCAN_CODE){
                String code = (String) msg.obj;
                // Putting "200" first avoids a null check: with an empty message, obj is null and
                // the comparison is simply false.
                if ("200".equals(code)) {
                    ToastUtils.showShort("确认收货成功!");
                } else
                    ToastUtils.showShort("确认收货失败!");
                // Details reload after both success and failure, so the status and buttons match
                // the server.
                getOrderDetails(orderId);

            }

        }

    };
    /**
     * Handles results from the GPS settings screen (200), truck loading (55) and dispatch (110).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from location settings with RESULT_CANCELED runs initGPS again. It prompts
        // again if GPS is still off, or registers the location receiver if it is now on.
        if(resultCode==RESULT_CANCELED&&requestCode==200){
            initGPS();
        }

        // Only RESULT_OK results reach this switch; other request codes fall through with no
        // effect.
        if ( resultCode ==RESULT_OK) {
            switch (requestCode) {
                // Truck loading succeeded, so details reload to show the new status and photos.
                case 55:
                    getOrderDetails(orderId);

                    break;
                // Dispatch succeeded, so this screen passes RESULT_OK to its own caller and
                // closes.
                case 110:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void initGPS() {
        LocationManager locationManager = ( LocationManager ) getSystemService( Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location does not count.
        boolean gpsEnable = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER);
        if(!gpsEnable ){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // Back presses and outside taps cannot dismiss the dialog, so the user must either
            // open settings or leave the screen.
            dialog.setCancelable(false);
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opened with request code 200 so onActivityResult can check GPS again on
                    // return.
                    startActivityForResult(intent, 200);
                    dialogInterface.dismiss();

                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Declining GPS closes the whole screen.
                    finish();
                }
            });
            dialog.show();
        }
        else {
            // The location receiver is registered only when GPS is on, and it hears only
            // broadcasts with this exact action.
            localtionBroadcast = new LocaltionBroadcast();
            IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
            registerReceiver(localtionBroadcast, filter);
        }
    }

    /**
     * Any tap on the map opens GoodsLocationActivity with orderId and both coordinate arrays.
     * Either array may still be null if the order's coordinates were not usable.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent=new Intent(this,GoodsLocationActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("distriCooderArray",distriCooderArray);
        intent.putExtra("startCooderArray",startCooderArray);
        startActivity(intent);
    }

    @Override
    public boolean onMapPoiClick(final MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }
    /**
     * Called from the driving-route callback when the planned route takes 30 minutes or less. The
     * token carries orderId, user id and seconds; only errors produce feedback.
     */
    private void sendDeliveryTime() {
        final String token = AES2.getToken(toArivalJson(orderId, SPUtilsL.getUserid(), (System.currentTimeMillis() / 1000)+""));
        Subscription subscription = sSharedApi.sendDeliveryTime(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if(baseData.code==200){

                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Draws one red polyline of width 8 through the given points in order. readCoord passes one
     * track segment at a time.
     */
    protected void drawMyRoute(List<LatLng> points2) {
/*
设置折线的属性
*/
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .color(getResources().getColor(R.color.red))
                .width(8)
                .points(points2);
/*
在地图上绘制折线
 */
        mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * Draws a gray polyline of width 8 between two fixed coordinates.
     */
    protected void drawMyRoute2() {
        double mLat1 = 39.915291;
        double mLon1 = 116.403857;
        double mLat2 = 40.056858;
        double mLon2 = 116.308194;
        List<LatLng> points = new ArrayList <>();
        points.add(new LatLng(mLat1, mLon1));
        points.add(new LatLng(mLat2, mLon2));
/*
 设置折线的属性
 */
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .color(getResources().getColor(R.color.gray))
                .width(8)
                .points(points);
/*
在地图上绘制折线
 */
        mBaiduMap.addOverlay(mOverlayOptions);

    }

    /**
     * 实现头部根据系统设置高度
     *
     * @param systemBarConfig
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Runs after UPLOAD_PERMISSION is granted and opens the screen chosen by type. 0 opens
     * CaptureActivity with SCAN_CODE. 1 opens TruckLoadingActivity with orderId and request code
     * 55, whose RESULT_OK reloads details. Any other value, such as the initial 2, opens nothing.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
            if(type==0){
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, SCAN_CODE);
            }else if(type==1){
                Intent intent = new Intent(this, TruckLoadingActivity.class);
                intent.putExtra("orderId",orderId);
                startActivityForResult(intent, 55);

            }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("isLoadCompleted",isLoadCompleted+"");
        // While isLoadCompleted is false, a back press returns false without calling super, so the
        // default back handling never starts and the press is ignored. Other keys always go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadCompleted) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Shown when either permission request is denied, since both use UPLOAD_PERMISSION.
     */
    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is passed UPLOAD_PERMISSION in place of the incoming requestCode.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }

    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras read as 0, which the upload checks treat as no fix.
            latitude=intent.getDoubleExtra("latitude",0);
            longitude=intent.getDoubleExtra("longitude",0);
            // Only the first broadcast triggers uploadCoordIfCarrier. If it arrives before details
            // load, status is still empty, so nothing is sent, and flag is cleared anyway.
            if(flag){
                uploadCoordIfCarrier();
                flag=false;
            }



        }

    }
    public class UploadCoordBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //当前用户为承运司机 并且订单状态为 运输中
            if(latitude!=0&&longitude!=0)
                if(SPUtilsL.getMasterTel().equals(getIntent().getStringExtra("carrier_tel"))&&status.equals("运输中")&&   !(latitude==0)&&!(longitude==0)) {
                    // Each "uploadCoord" broadcast uploads the latest position under the same
                    // carrier, "运输中" and non-zero checks as uploadCoordIfCarrier.
                    addCoord(AES2.getToken(toCoordJson(orderId, latitude + "," + longitude, (System.currentTimeMillis() / 1000)+"")));
            }

        }
    }
}
