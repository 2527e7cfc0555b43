/*
 * Shows where an order's goods are on a map. On start it marks the start and distribution points
 * passed in the intent, then asynchronously fetches the order's tracked coordinates. The response
 * holds a list of track segments. Each segment is drawn as a red polyline, with the first one
 * beginning at the start point, and a marker goes on the newest coordinate. A driving-route search
 * then draws a planned route from that coordinate, or from the start point when there is no track,
 * to the distribution point. Route searches are kept in mSearches and destroyed with the activity,
 * and isLoadCompleted holds back navigation until the fetch or the route search ends.
 */
package com.drarilin.business.module.waybill;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.drarilin.business.BaseActivity;
import com.drarilin.business.module.waybill.model.NewCoordData;
import com.drarilin.business.module.waybill.model.NewCoordData2;
import com.drarilin.business.module.waybill.model.entity.Coord;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 *  货物位置
 */
public class GoodsLocationActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.mapview)
    MapView mapview;

    /**
     * Map controller taken from mapview in onInitLayoutAfter; every marker, polyline and route
     * overlay is added through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Scratch list reused for every track segment: it is cleared at the start of each segment
     * before that segment's points are added.
     */
    List<LatLng> latLngList = new ArrayList<>();

    private Coord coord = null;
    /**
     * Both point arrays come from the intent as [latitude, longitude] strings; if either is
     * absent, the fetched track and route are not drawn.
     */
    private String[] distriCooderArray;
    private String[] startCooderArray;

    /**
     * Set in the driving-route result callback, or when no route search is started; until then
     * both the header back button and the Back key are ignored.
     */
    private boolean isLoadCompleted = false;

    /**
     * Every RoutePlanSearch created by drawDriverRoute, kept so onDestroy can destroy each one.
     */
    private final List<RoutePlanSearch> mSearches = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_goods_location);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.goods_location_title));

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoadCompleted) {
                    onBackPressed();
                }
            }
        });

        mBaiduMap = mapview.getMap();
        // Initial zoom only; a successful route result later calls zoomToSpan, which replaces it.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        String orderId = getIntent().getStringExtra("orderId");

        // The body is JSON of the order id and the current time in whole seconds (1234567 ms gives
        // "1234"), passed through AES2.getToken. The result is delivered later on the main thread,
        // so the intent arrays read below are already set when onNext uses them.
        readCoord(AES2.getToken(toReadCoordJson(orderId, "" + System.currentTimeMillis() / 1000l)));
        if(getIntent().getStringArrayExtra("distriCooderArray") != null) {
            distriCooderArray = getIntent().getStringArrayExtra("distriCooderArray");
            // Index 0 is read as latitude and index 1 as longitude; a shorter array or a
            // non-numeric entry throws here.
            addInfosOverlay(Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), R.drawable.icon_gps_location);
        }
        if(getIntent().getStringArrayExtra("startCooderArray") != null) {
            startCooderArray = getIntent().getStringArrayExtra("startCooderArray");
            addInfosOverlay(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]), R.drawable.icon_addr_gps);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys every route search started by drawDriverRoute, then clears all overlays before
        // the map view itself is destroyed.
        for (RoutePlanSearch search : mSearches) {
            search.destroy();
        }
        mSearches.clear();
        mBaiduMap.clear();
        mapview.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView needs the activity's pause and resume forwarded to it, alongside onDestroy
        // below.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }

    // 添加图层
    public void addInfosOverlay(Double latitude, Double longitude, int drawable) {
        // Adds one marker with the given drawable at the given point, at zIndex 5; it is used for
        // the start, distribution and current-position points.
        LatLng latLng = new LatLng(latitude, longitude);

        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable)).zIndex(5);
        mBaiduMap.addOverlay(overlayOptions);
    }

    private void readCoord(String token) {
        // The loading dialog opens on subscribe; onCompleted and onError close it, and onError
        // also unblocks back navigation because no route search will follow.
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
                        isLoadCompleted = true;
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(NewCoordData2 baseData2) {
                        // Wraps the single payload so that baseData.data.get(0) is read below as
                        // the list of track segments, each a list of Coord.
                        NewCoordData baseData = new NewCoordData();
                        baseData.data = new ArrayList<>();
                        baseData.data.add(baseData2.data);
                        // Drawing happens only for a 200 response when both intent points are
                        // present. In any other case back navigation is unblocked at once, since
                        // no route search starts.
                        if(baseData2.code == 200 && startCooderArray != null && distriCooderArray != null) {
                            // With no tracked segments, a route is planned directly from the start
                            // point to the distribution point.
                            if(baseData.data.get(0).size() == 0) {
                                drawDriverRoute(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]),
                                        Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);
                            }else {
                                // The newest position is the last Coord of the last segment; each
                                // Coord.coord is a "latitude,longitude" string split at the comma.
                                Coord crrentCoord = baseData.data.get(0).get(baseData.data.get(0).size() - 1).
                                        get(baseData.data.get(0).get(baseData.data.get(0).size() - 1).size() - 1);
                                String[] crrentArray = crrentCoord.coord.split(",");
                                addInfosOverlay(Double.parseDouble(crrentArray[0]), Double.parseDouble(crrentArray[1]), R.drawable.icon_gps_current);
                                coord = baseData.data.get(0).get(0).get(baseData.data.get(0).get(0).size() - 1);
                                if (baseData.data.get(0).size() > 1) {
                                    Coord coord1 = baseData.data.get(0).get(1).get(0);
                                }
                                //circle
                                for (int i = 0; i < baseData.data.get(0).size(); i++) {
                                    List<Coord> coordList = baseData.data.get(0).get(i);
                                    latLngList.clear();
                                    if (i == 0) {
                                        latLngList.add(new LatLng(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1])));
                                    }
                                    for (Coord coords : coordList) {
                                        String[] array = coords.coord.split(",");
                                        String latitude = array[0];
                                        String longitude = array[1];
                                        latLngList.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                                    }
                                    // A polyline needs at least two points, so a later segment
                                    // holding a single point adds no line.
                                    if (latLngList.size() > 1) {
                                        drawMyRoute(latLngList);
                                    }
                                    // True only on the last segment, so each response starts
                                    // exactly one route search.
                                    if (i == baseData.data.get(0).size() - 1) {
                                        List<Coord> lastCoordList = baseData.data.get(0).get(baseData.data.get(0).size() - 1);
                                        Coord lastCoord = lastCoordList.get(lastCoordList.size() - 1);
                                        String[] lastArray = lastCoord.coord.split(",");
                                        drawDriverRoute(Double.parseDouble(lastArray[0]), Double.parseDouble(lastArray[1]),
                                                Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);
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

    protected void drawMyRoute(List<LatLng> points2) {
        // One red line of width 8 through the given points, in list order.
        OverlayOptions mOverlayOptions = new PolylineOptions().
                color(getResources().getColor(R.color.red)).
                width(8).
                points(points2);
        mBaiduMap.addOverlay(mOverlayOptions);
    }

    private void drawDriverRoute(double mLat1, double mLon1, double mLat2, double mLon2, final int color) {
        final LatLng loc_start = new LatLng(mLat1, mLon1);
        final LatLng loc_end = new LatLng(mLat2, mLon2);
        // The search is registered in mSearches before it starts, so onDestroy releases it even
        // while a result is pending; the result is drawn later in the listener below.
        final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearches.add(mSearch);
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // This case is only logged, and back navigation is unblocked.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义
                    Log.d("baiduMap", "起终点或途经点地址有岐义");
                    isLoadCompleted = true;
                } else if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                    // The same search object and endpoints are reused, so this listener also
                    // receives the retry's result; isLoadCompleted stays false in the meantime.
                    Log.d("baiduMap","权限鉴定未完成,再次尝试");
                    startSearch(mSearch, loc_start, loc_end);
                } else {
                    if ((result == null) || (result.error != SearchResult.ERRORNO.NO_ERROR)) {
                        // Any other failed result shows a toast and unblocks back navigation.
                        isLoadCompleted = true;
                        Toast.makeText(GoodsLocationActivity.this, "抱歉，未找到结果",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The route line uses the color passed to drawDriverRoute, and the overlay's
                    // start and end markers use the transp drawable.
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap){

                        @Override
                        public int getLineColor() {
                            return color;
                        }

                        @Override
                        public BitmapDescriptor getStartMarker() {
                            return BitmapDescriptorFactory.fromResource(R.drawable.transp);
                        }

                        @Override
                        public BitmapDescriptor getTerminalMarker() {
                            return BitmapDescriptorFactory.fromResource(R.drawable.transp);
                        }
                    };

                        // Marker taps on the map now go to this overlay, replacing any listener
                        // set earlier.
                        mBaiduMap.setOnMarkerClickListener(overlay);

                        overlay.removeFromMap();
                        // Only the first route line of the result is drawn.
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        // Moves the camera to fit the whole route; back navigation is unblocked
                        // only after the route is on the map.
                        overlay.zoomToSpan();
                        isLoadCompleted = true;

                    }

                }
            }
        });

        startSearch(mSearch, loc_start, loc_end);

    }

    private void startSearch(RoutePlanSearch mSearch, LatLng start, LatLng end) {
        // Issues a driving search on the given object; the result arrives in whatever listener
        // drawDriverRoute attached to it, so that listener must be set first.
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    public String toReadCoordJson(String orderid, String creatTime) {
        // LinkedHashMap keeps insertion order, so orderid "A1" and time "1234" serialize as
        // {"orderid":"A1","create_time":"1234"}.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("orderid", orderid);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("isLoadCompleted", "" + isLoadCompleted);
        // Back is swallowed, returning false without calling super, until isLoadCompleted is true;
        // every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isLoadCompleted) {
                return super.onKeyDown(keyCode, event);
            }else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
