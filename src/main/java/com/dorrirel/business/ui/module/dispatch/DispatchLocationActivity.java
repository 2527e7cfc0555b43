/*
 * Shows a waybill on a Baidu map. It marks the destination, the origin and the driver position
 * taken from intent extras, then draws the recorded track as red polylines. Gaps in the track are
 * filled with driving routes that are planned asynchronously. Each driving route uses its own
 * RoutePlanSearch, kept in mSearchList so onDestroy can release them before the map view. The
 * MapView is forwarded the activity's resume, pause and destroy calls.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.graphics.Color;
import android.util.Log;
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
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchDetailData;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.module.waybill.model.NewCoordData;
import com.drarilin.business.module.waybill.model.entity.Coord;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 运单位置
 */
public class DispatchLocationActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onInitLayoutAfter, so both fields are null before that call.
     */
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.mapview)
    MapView mapview;


    private BaiduMap mBaiduMap;//百度地图
    /**
     * Origin as {latitude, longitude} strings from the intent; it stays null when the extra is
     * absent, and then setLocation draws nothing.
     */
    private String[] startCooderArray;
    /**
     * Destination as {latitude, longitude} strings; setLocation also needs this to be non-null.
     */
    private String[] distriCooderArray;

    /**
     * Scratch list reused for every track segment in setLocation and cleared at the start of each
     * one.
     */
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Driver position from the intent; when it is null, no driver marker is placed.
     */
    DispatchDetailData.Position positionData;
    /**
     * Every search created by drawDriverRoute, kept so onDestroy can destroy each one.
     */
    private List<RoutePlanSearch> mSearchList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.activity_goods_location);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.goods_location_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mBaiduMap = mapview.getMap();//获取百度地图
        // Initial zoom 18; each successful driving-route result later calls zoomToSpan, which
        // replaces this zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));


        getIntent().getStringExtra("orderId");

        //判断目的地坐标
        if (getIntent().getStringArrayExtra("distriCooderArray") != null) {
            distriCooderArray = getIntent().getStringArrayExtra("distriCooderArray");
            // Index 0 is used as latitude and index 1 as longitude, matching addInfosOverlay's
            // parameters.
            addInfosOverlay(Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), R.drawable.icon_gps_location);
        }

        //判断始发地坐标
        if (getIntent().getStringArrayExtra("startCooderArray") != null) {
            startCooderArray = getIntent().getStringArrayExtra("startCooderArray");
            addInfosOverlay(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]), R.drawable.icon_addr_gps);
        }

        // Position must be read before setLocation, which places the driver marker from it.
        if (getIntent().getSerializableExtra("position") != null) {
            positionData = (DispatchDetailData.Position)getIntent().getSerializableExtra("position");
        }

        // Runs last, because setLocation reads both coordinate arrays and positionData set above.
        if (getIntent().getSerializableExtra("data") != null) {
            NewCoordData baseData = (NewCoordData) getIntent().getSerializableExtra("data");
            setLocation(baseData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overlays are cleared and every search is destroyed before mapview.onDestroy releases the
        // map.
        mBaiduMap.clear();;
        for (RoutePlanSearch search : mSearchList) {
            search.destroy();
        }
        mSearchList.clear();
        mapview.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView has to receive the activity's pause and resume calls to follow its lifecycle.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
    }



    /**
     * 标点
     */
    public void addInfosOverlay(Double latitude, Double longitude,int drawable) {
        // Each call adds a new marker with zIndex 5; markers stay on the map until clear in
        // onDestroy.
        LatLng latLng = new LatLng(latitude, longitude);
        OverlayOptions mOverlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(drawable))
                .zIndex(5);
        mBaiduMap.addOverlay(mOverlayOptions);

    }

    /**
     * Start point of the next bridging driving route while setLocation walks the segments.
     */
    private Coord coord = null;

    /**
     * 画出从始发地经各段轨迹到目的地的路线；没有轨迹数据时直接规划始发地到目的地的驾车路线
     */
    private void setLocation(NewCoordData baseData){
        // Nothing is drawn unless both origin and destination were supplied.
        if(startCooderArray!=null && distriCooderArray!=null) {
            // With no track groups, the map only shows a planned driving route from origin to
            // destination.
            if (baseData.data == null || baseData.data.size() == 0) {
                drawDriverRoute(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]),
                        Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]),
                        Color.RED);
                return;
            }

            // An empty first group is handled the same way: one driving route from origin to
            // destination.
            if (baseData.data.get(0).size() == 0) {
                drawDriverRoute(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]),
                        Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]),
                        Color.RED);
                return;
            }
            String[] arrays = null;

            //司机点
            if (positionData != null) {
                addInfosOverlay(Double.parseDouble(positionData.getLat()),
                        Double.parseDouble(positionData.getLng()), R.drawable.icon_gps_current);
            }

            // Starts as the last point of the first segment; only the first group, data.get(0), is
            // ever read.
            coord = baseData.data.get(0).get(0).get(baseData.data.get(0).get(0).size() - 1);
            Coord tempCoord = null;
            if (baseData.data.get(0).size() > 1) {
                tempCoord = baseData.data.get(0).get(1).get(0);
            }

            // Each iteration draws one segment of the first group as a polyline, then at most one
            // driving route.
            for (int i = 0; i < baseData.data.get(0).size(); i++) {//第一层
                List<Coord> coordList = baseData.data.get(0).get(i);
                latLngList.clear();


                // The first segment's polyline starts at the origin, so the track joins the origin
                // marker.
                if (i == 0) {
                    latLngList.add(new LatLng(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1])));
                }

                for (Coord coords : coordList) {
                    // Each Coord string holds "lat,lng"; for example "31.2,121.4" gives latitude
                    // 31.2 and longitude 121.4.
                    arrays = coords.coord.split(",");
                    String lat = arrays[0];
                    String lng = arrays[1];
                    latLngList.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                }


                // A polyline is drawn only with at least two points, so a later segment holding a
                // single point draws none.
                if (latLngList.size() > 1) {
                    drawMyRoute(latLngList);
                }

                arrays = coord.coord.split(",");
                String lat2 = arrays[0];
                String lng2 = arrays[1];
                // Example with three segments: at i=1 a route runs from the end of segment 0 to
                // the start of segment 1, and coord becomes that start; at i=2 the last branch
                // applies.
                if (i > 0 && i < baseData.data.get(0).size() - 1) {//第一层的中间，每相邻的两个
                    tempCoord = coordList.get(0);
                    String[] arrays1 = tempCoord.coord.split(",");
                    String lat1 = arrays1[0];
                    String lng1 = arrays1[1];
                    drawDriverRoute(Double.parseDouble(lat2), Double.parseDouble(lng2),
                            Double.parseDouble(lat1), Double.parseDouble(lng1), Color.RED);
                    coord = tempCoord;
                } else if (i == baseData.data.get(0).size() - 1) {//第一层的最后一个
                    List<Coord> lastCoordList = baseData.data.get(0).get(baseData.data.get(0).size() - 1);
                    Coord lastCoord = lastCoordList.get(lastCoordList.size() - 1);
                    arrays = lastCoord.coord.split(",");
                    String lat1 = arrays[0];
                    String lng1 = arrays[1];
                    drawDriverRoute(Double.parseDouble(lat1), Double.parseDouble(lng1),
                            Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]),
                            Color.RED);
                }
            }
        }
    }



    /**
     * 画，轨迹线
     *
     */
    protected void drawMyRoute(List<LatLng> points) {
        //创建OverlayOptions属性
        OverlayOptions option = new PolylineOptions()
                .color(Color.RED)
                .width(8)
                .points(points);
        //在地图上绘制折线
        mBaiduMap.addOverlay(option);

    }


    /**
     * Results arrive later through the listener, so routes are drawn asynchronously and in no
     * fixed order; color is captured for the overlay.
     */
    private void drawDriverRoute(double mLat1, double mLon1, double mLat2, double mLon2, final int color) {
        final LatLng loc_start = new LatLng(mLat1, mLon1);
        final LatLng loc_end = new LatLng(mLat2, mLon2);
        // 初始化搜索模块，注册事件监听
        final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearchList.add(mSearch);
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // 获取驾车线路
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 起终点或途经点地址有岐义
                    Log.d("baiduMap", "起终点或途经点地址有岐义");
                    // An ambiguous address is only logged, and no route is drawn.
                    return;
                } else if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                    Log.d("baiduMap", "权限鉴定未完成,再次尝试");
                    // Resubmits the same search on the same mSearch, so this listener is called
                    // again with the new result; nothing is drawn for this one.
                    startSearch(mSearch, loc_start, loc_end);
                } else if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(DispatchLocationActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }


                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Start and terminal markers use a transparent drawable so the route adds no
                    // icons over the markers placed earlier; the line takes the caller's colour.
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap) {
                        @Override
                        public int getLineColor() {
                            return color;
                        }

                        @Override
                        public BitmapDescriptor getStartMarker() {
                            return (BitmapDescriptorFactory
                                    .fromResource(R.drawable.transp));
                        }

                        @Override
                        public BitmapDescriptor getTerminalMarker() {
                            return (BitmapDescriptorFactory
                                    .fromResource(R.drawable.transp));
                        }
                    };
                    // Replaces any earlier marker-click listener, so after several routes only the
                    // last overlay handled receives clicks.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    overlay.removeFromMap();
                    // Only the first returned route line is drawn.
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    // Fits the view to this route, so with several routes the last result to
                    // arrive decides the final view.
                    overlay.zoomToSpan();
                }

            }
        });
        // 路线规划
        startSearch(mSearch, loc_start, loc_end);
    }

    private void startSearch(RoutePlanSearch mSearch, LatLng loc_start,
                             final LatLng loc_end) {
        // Both ends become coordinate-based plan nodes, and a driving search is submitted whose
        // result goes to the listener set on mSearch.
        PlanNode stNode = PlanNode.withLocation(loc_start);
        PlanNode enNode = PlanNode.withLocation(loc_end);

        // 驾车路线规划
        mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
                enNode));
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Hands the system bar configuration to the header view.
        headerView.setKitkat(config);
    }


    /**
     * LinkedHashMap keeps insertion order, so ("A1", "t") serialises as
     * {"orderid":"A1","create_time":"t"}.
     */
    public String toReadCoordJson(String orderid, String creatTime) {
        String json = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderid", orderid);
        params.put("create_time", creatTime);
        Gson gson = new Gson();
        json = gson.toJson(params);
        return json;
    }

}
