/*
 * Lets the user pick an address on a Baidu map and returns it as an activity result. The map is
 * first centred from a location broadcast, or from coordinates passed in the starting intent. Each
 * map tap moves the single marker, stores the coordinates and starts a background
 * reverse-geocoding request; its answer reaches the main thread through the handler and fills the
 * district and detail fields. Typing in the search box requests suggestions that refill the list
 * behind the adapter, and picking one copies its text and point into the same fields. The district
 * can also be chosen from a popup of area data, and confirm returns the district, the detail text
 * and the coordinates.
 */
package com.dorrirel.business.ui.module.company;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.network.MyRetrofit;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.adapter.SearchAdapter;
import com.dorrirel.business.ui.module.company.model.entity.Addr;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.view.AddrPopView;
import com.dorrirel.business.ui.view.address.XmlDataHandler;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.IOException;
import java.util.ArrayList;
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

public class AddressSearchActivity extends BaseActivity implements BaiduMap.OnMapClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.mapview)
    MapView mapview;
    @Bind(R.id.et_deatils_addr)
    EditText et_deatils_addr;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.rl_distrction)
    RelativeLayout rl_distrction;
    @Bind(R.id.tv_distrction)
    TextView tv_distrction;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.ll_addr)
    LinearLayout ll_addr;
    @Bind(R.id.lv_search)
    ListView lv_search;
    private BaiduMap mBaiduMap;
    private MarkerOptions locationMarker;
    private BitmapDescriptor bitmapDescriptor;
    private LocaltionBroadcast localtionBroadcast;
    /**
     * True until the first location broadcast is handled. After that, later broadcasts change
     * nothing.
     */
    private boolean flag = true;
    /**
     * Boxed values stay null until a broadcast, a map tap or a suggestion with a point sets them.
     */
    private Double latitude;
    private Double longitude;
    private SuggestionSearch mSuggestionSearch;
    /**
     * This list is the one given to the adapter. It is therefore changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Trimmed search text, written in onTextChanged and read in afterTextChanged.
     */
    private String content;
    /**
     * Counts geocoding requests. Each request carries its number, and the handler drops any reply
     * that is not the latest. For example, after taps 1 and 2, a late reply for tap 1 has arg1 1,
     * which is not 2, so it is ignored.
     */
    private int geocodeSeq;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_addr_search);
        // Views must be bound before any field below is used, or the listener and map calls would
        // hit null fields.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBaiduMap = mapview.getMap();
        //显示缩放级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_addr_gps);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor));
        //用户点击百度地图触发点击事件
        mBaiduMap.setOnMapClickListener(this);
        //注册广播获取用户位置
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(localtionBroadcast, filter);
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null result or a null suggestion list leaves the current list and the views as
                // they were.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                list.clear();
                list.addAll(res.getAllSuggestions());
                // Showing results also hides confirm, the same toggle used when the search box is
                // clicked; cancel's visibility is not touched here.
                lv_search.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        adapter = new SearchAdapter(this, list);
        lv_search.setAdapter(adapter);
        lv_search.setOnItemClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only stores the text. The action happens in afterTextChanged: when
                // ValidationUtils.isNull reports it empty, the list is cleared; otherwise a new
                // suggestion request is sent on each edit.
                content = et_search_content.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ValidationUtils.isNull(content)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(content).city(""));
                }
            }
        });
        // Pre-fills both fields from the starting intent, using the same keys that returnData
        // writes into its result.
        String distrction = getIntent().getStringExtra("distrction");
        String detailsAddr = getIntent().getStringExtra("detailsAddr");
        et_deatils_addr.setText(detailsAddr);
        tv_distrction.setText(distrction);
        // Drawable alpha runs from 0 to 255, so 200 leaves the address panel's background partly
        // transparent.
        ll_addr.getBackground().setAlpha(200);
    }

    /**
     * 将选中的地址和经纬度返回给调用方
     */
    private void returnData() {
        // Both texts are trimmed. The coordinates are whichever values the broadcast, a map tap or
        // a suggestion set last.
        Intent intent = new Intent();
        intent.putExtra("distrction", tv_distrction.getText().toString().trim());
        intent.putExtra("detailsAddr", et_deatils_addr.getText().toString().trim());
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One handler serves the four views bound in the view binder and branches on the clicked id.
     */
    @OnClick({R.id.rl_distrction, R.id.tv_confirm, R.id.tv_cancel, R.id.et_search_content})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_distrction://获取配送区域
                // A null from XmlDataHandler.getOrderAreaData triggers a network request.
                // Otherwise that list goes straight to the popup.
                if (XmlDataHandler.getOrderAreaData() == null) {
                    getAddr();
                } else {
                    showAddr(XmlDataHandler.getOrderAreaData());
                }
                break;
            case R.id.tv_confirm://确定option
                returnData();
                break;
            case R.id.et_search_content:
                // Opening the search box shows the list with whatever suggestions it already
                // holds.
                adapter.notifyDataSetChanged();
                lv_search.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                // Cancel hides the list and brings confirm back. INVISIBLE keeps the cancel
                // button's layout space, unlike GONE for the list.
                lv_search.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }


    }

    /**
     * 获取地址
     */
    void getAddr() {
        // The area request passes through three RxUtils transformers in order before subscribing.
        // Errors go to showOnError.
        mCompositeSubscription.add(
                orderApi.getAreaList()
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.validateCity())
                        .compose(RxUtils.showLoading(this))
                        .subscribe(new Subscriber<List<OrderAreaData>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                showOnError(e);
                            }

                            @Override
                            public void onNext(List<OrderAreaData> datas) {
                                // An empty list shows the order_no_msg text instead of an empty
                                // popup.
                                if (datas.size() == 0) {
                                    showMessage(getResources().getString(R.string.order_no_msg));
                                    return;
                                }
                                showAddr(datas);
                            }
                        })

        );

    }

    void showAddr(List<OrderAreaData> datas) {
        // The popup is anchored on the view bound from R.id.view. Its callback sets only the
        // district text; the id is dropped and the stored coordinates stay as they are.
        new AddrPopView(datas, this, new AddrPopView.Callback() {
            @Override
            public void click(String conetent, String contentId) {
                tv_distrction.setText(conetent);
            }
        }).show(view);


    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super. Then the suggestion search is released and the
        // receiver registered at setup is unregistered.
        mapview.onDestroy();
        super.onDestroy();
        mSuggestionSearch.destroy();
        unregisterReceiver(localtionBroadcast);
    }

    @Override
    public void onMapClick(LatLng ll) {
        // The coordinates are stored first, because getNowLocation reads these fields to build its
        // request.
        latitude = ll.latitude;
        longitude = ll.longitude;
        //更新地图位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        // The marker options are created once and reused. clear removes every overlay and the
        // moved marker is then re-added, so one marker remains after each tap.
        if (locationMarker == null) {
            locationMarker = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(0).period(10);
            mBaiduMap.addOverlay(locationMarker);
        }
        locationMarker.position(ll);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(locationMarker);
        mBaiduMap.animateMapStatus(u);
        getNowLocation();
    }
    private void getNowLocation() {
        // The request is built from the coordinates as they are when this runs, passed through
        // MyRetrofit.url.
        final String url = MyRetrofit.url("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&pois=0&output=json&location=" + latitude + "," + longitude);
        // The number is captured before the thread starts, and the handler compares it with
        // geocodeSeq when the reply arrives.
        final int seq = ++geocodeSeq;
        // The network call runs on a new thread. Its result is sent to the handler with the
        // sequence number in arg1 and the Addr as obj; the handler checks only arg1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet get = new HttpGet(url);
                    HttpResponse response = httpClient.execute(get);
                    // Any status other than 200 sends nothing, so the fields keep their earlier
                    // text.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String content = EntityUtils.toString(response.getEntity(), "UTF-8");
                        JSONObject j = null;
                        try {
                            j = new JSONObject(content).getJSONObject("result").optJSONObject("addressComponent");
                            Addr addr = new Addr();
                            // Parts are joined without a separator. For example, city "X" and
                            // district "Y" give "XY"; street and street_number are joined the same
                            // way.
                            addr.distrction = j.optString("city") + j.optString("district");
                            addr.addrDetails = j.optString("street") + j.optString("street_number");
                            handler.sendMessage(handler.obtainMessage(102, seq, 0, addr));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the connection manager is shut down after success, after
                    // an IOException and after a non-200 reply.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // POI taps are not handled here and change no coordinates or fields.
        return false;
    }

    /**
     * An inner class, so it writes the activity's coordinates and marker directly. It acts only on
     * the first broadcast it handles.
     */
    public class LocaltionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag) {
                // Coordinates from the starting intent come first. A missing latitude extra reads
                // as 0D, and then the broadcast's own coordinates are used.
                latitude = getIntent().getDoubleExtra("latitude", 0D);
                longitude = getIntent().getDoubleExtra("longitude", 0D);
                if (latitude == 0D) {
                    latitude = intent.getDoubleExtra("latitude", 0D);
                    longitude = intent.getDoubleExtra("longitude", 0D);
                }

                LatLng ll = new LatLng(latitude, longitude);
                //更新地图位置
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                if (locationMarker == null) {
                    locationMarker = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(0).period(10);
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
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * update the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply from an older request is dropped, so a slow answer cannot overwrite the
            // fields for a newer tap.
            if (msg.arg1 != geocodeSeq) {
                return;
            }
            Addr addr = (Addr) msg.obj;
            et_deatils_addr.setText(addr.addrDetails);
            tv_distrction.setText(addr.distrction);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the list's adapter. It fills the detail field with key and the
        // district field with city plus district, without a separator. It also replaces the stored
        // coordinates when the item has a point.
        SuggestionResult.SuggestionInfo suggestionInfo = (SuggestionResult.SuggestionInfo) parent.getAdapter().getItem(position);
        // Closes the list and brings confirm back, as cancel does, but leaves the cancel button's
        // visibility unchanged.
        lv_search.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.VISIBLE);
        et_deatils_addr.setText(suggestionInfo.key);
        tv_distrction.setText(suggestionInfo.city + suggestionInfo.district);
        if (suggestionInfo.pt != null) {
            latitude = suggestionInfo.pt.latitude;
            longitude = suggestionInfo.pt.longitude;
        }
    }


}
