/*
 * Shows one delivery record and lets the current user act on it as buyer or seller. `init()` loads
 * the record either from a URL extra or by delivery id, and `switchData` fills every section from
 * it: images, videos, files, addresses, delivery mode and warehouses. `switchData` then hands off
 * to `buy()` or `sell()` to set the action button for the record's status. Clicking the button
 * goes through `send()` and usually `SendOnClick`, then a server call whose success handler calls
 * `init()` again, so each action ends in a full reload. State shared across these steps lives in
 * fields: `dispatchDetailData`, `editVideoList`, `phoneStr`, the QR polling flag `listenerQr` and
 * `mapLoaded`. Extra flows run only for some statuses: packing videos (17), QR display with
 * 3-second polling (15), and a route map (3 and 6).
 */
package com.dorrirel.business.ui.module.dispatch;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.DispatchDetailFileInterface;
import com.dorrirel.business.implement.OnBackDialog;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.adapter.NightGridViewAdapter;
import com.dorrirel.business.ui.adapter.OrderDetailListViewAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchDetailFileAdapter;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchListAdapter;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchImg1Adapter;
import com.dorrirel.business.ui.module.dispatch.data.UpdateVideoData;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchDetailData;
import com.dorrirel.business.ui.module.dispatch.entity.data.ListenerQrData;
import com.dorrirel.business.ui.module.order.entity.data.FileUrl;
import com.dorrirel.business.ui.module.order.entity.data.ImageData;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.FullyLinearLayoutManager;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.RecycleViewDivider;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StringUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.drarilin.business.module.waybill.PreviewVideoActivity;
import com.drarilin.business.module.waybill.model.NewCoordData;
import com.drarilin.business.module.waybill.model.entity.Coord;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class NewDispatchDetailActivity extends BaseActivity {
    /**
     * Main action button. `buy()` or `sell()` set its label and visibility for the current status,
     * and clicks go to `send()`.
     */
    @Bind(R.id.sure_tv)
    TextView sureTv;

    @Bind(R.id.hx_id_header_rel_layout)
    LinearLayout headerView;
    @Bind(R.id.hx_id_header_left_layout)
    LinearLayout leftLatyout;
    /**
     * Header icon. Only the buyer at status "0" shows it, and `cancelOrder` turns it into the
     * opener of the cancel popup.
     */
    @Bind(R.id.title_msg_tx_img)
    ImageView titleMsgTxImg;
    @Bind(R.id.hx_id_header_title)
    TextView hxIdHeaderTitle;
    @Bind(R.id.company_name_img)
    CircleImageView companyNameImg;
    @Bind(R.id.dispatch_detail_name_tv)
    TextView dispatchDetailNameTv;
    @Bind(R.id.dispatch_detail_type_img)
    ImageView dispatchDetailTypeImg;
    @Bind(R.id.dispatch_detail_type_tv)
    TextView dispatchDetailTypeTv;
    @Bind(R.id.dispatch_order_name_tv)
    TextView dispatchOrderNameTv;
    @Bind(R.id.dispatch_detail_time_tv)
    TextView dispatchDetailTimeTv;
    /**
     * Horizontal strip of the record's order images, filled only when the image list is not empty.
     */
    @Bind(R.id.dispatch_horizontalListView)
    HorizontalListView dispatchHorizontalListView;
    /**
     * List of attached files. Each row starts the two-step download in `downLoadFileTxt`.
     */
    @Bind(R.id.dispatch_detail_rv)
    RecyclerView dispatchDetailRv;

    @Bind(R.id.buy_addr_tv)
    TextView buyAddrTv;
    @Bind(R.id.buy_mobile_tv)
    TextView buyMobileTv;
    @Bind(R.id.buy_name_tv)
    TextView buyNameTv;
    @Bind(R.id.sell_addr_tv)
    TextView sellAddrTv;
    @Bind(R.id.sell_mobile_tv)
    TextView sellMobileTv;
    @Bind(R.id.sell_name_tv)
    TextView sellNameTv;
    @Bind(R.id.sell_back_addr_tv)
    TextView sellBackAddrTv;
    @Bind(R.id.sell_back_mobile_tv)
    TextView sellBackMobileTv;
    @Bind(R.id.sell_back_name_tv)
    TextView sellBackNameTv;

    @Bind(R.id.dispatch_logistics_name_tv)
    TextView dispatchLogisticsNameTv;
    @Bind(R.id.dispatch_logistics_num_tv)
    TextView dispatchLogisticsNumTv;
    @Bind(R.id.dispatch_myself_send_tv)
    TextView dispatchMyselfSendTv;
    @Bind(R.id.dispatch_driver_name_tv)
    TextView dispatchDriverNameTv;
    @Bind(R.id.dispatch_driver_mobile_tv)
    TextView dispatchDriverMobileTv;
    @Bind(R.id.dispatch_driver_addr_tv)
    TextView dispatchDriverAddrTv;
    @Bind(R.id.dispatch_content)
    TextView dispatchContent;
    @Bind(R.id.dispatch_logistics_ll)
    LinearLayout dispatchLogisticeLl;
    @Bind(R.id.dispatch_driver_ll)
    LinearLayout dispatchDriverLl;
    @Bind(R.id.dispatch_file_ll)
    LinearLayout dispatchFileLl;
    @Bind(R.id.dispatch_addr_ll)
    LinearLayout dispatchAddrLl;
    @Bind(R.id.dispatch_scroll_ll)
    LinearLayout dispatchScrollLl;
    @Bind(R.id.dispatch_change_warehourse_tv1)
    TextView dispatchChageWarehourse1;
    @Bind(R.id.dispatch_change_warehourse_tv)
    TextView dispatchChageWarehourse;
    /**
     * Wrapper of the image strip, made visible only when the record has images.
     */
    @Bind(R.id.dispatch_img_ll)
    LinearLayout dispatchImgLl;

    /**
     * Holds the add-video button. `switchData` hides it and `sell()` shows it only at status 17.
     */
    @Bind(R.id.add_video_ll)
    LinearLayout addVideoLl;
    @Bind(R.id.add_img_ll)
    LinearLayout addImgLl;
    /**
     * Shows the QR bitmap built by `create2DCode` at seller status 15.
     */
    @Bind(R.id.add_scan_img)
    ImageView addScanImg;
    @Bind(R.id.add_video_view_ll)
    LinearLayout addVideoViewLl;
    /**
     * Shows the locally picked videos in `editVideoList`, which are uploaded when packing is
     * confirmed.
     */
    @Bind(R.id.horizontalListView_video)
    HorizontalListView horizontalListViewVideo;
    @Bind(R.id.add_driver_ll)
    LinearLayout addDriverLl;
    @Bind(R.id.add_driver_tv)
    TextView addDriverTv;

    /**
     * Pull-to-refresh wrapper. A pull from the top reloads the record by delivery id.
     */
    @Bind(R.id.dispatch_scroll_view)
    PullToRefreshScrollView dispatchScrollView;
    /**
     * Shows the record's pack videos, for depot type "0" with delivery mode "1" only.
     */
    @Bind(R.id.video_list_view1)
    HorizontalListView videoListView1;
    @Bind(R.id.video_ll1)
    LinearLayout videoLl1;
    @Bind(R.id.video_ll2)
    LinearLayout videoLl2;
    /**
     * Shows the record's load-car videos, under the same depot and mode condition as the pack
     * videos.
     */
    @Bind(R.id.video_list_view2)
    HorizontalListView videoListView2;
    /**
     * Asks for confirmation and then calls `refuseDriver`.
     */
    @Bind(R.id.turn_down_tv)
    TextView turnDownTv;
    /**
     * Route map, shown for depot type "0", delivery mode "1" and status "3" or "6".
     */
    @Bind(R.id.mapView)
    MapView mapView;

    /**
     * Intent extra key for the open mode. The value `TYPE[0]` (1) loads from the URL extra; any
     * other value, including the default -1 when the extra is absent, loads by the ID extra.
     */
    public static final String TYPE_MYSELF = "type_myself";
    public static final String DATA = "data";
    public static final String URL = "url";
    private static final int  TAKE_PICTURE = 0x000001;
    public static final String ID="id";
    private OrderDetailListViewAdapter orderDetailListViewAdapter;
    private NightGridViewAdapter nightGridViewAdapter;
    /**
     * Record from the last successful load. It is null until the first response, and after that
     * `getDeId` takes the delivery id from it.
     */
    private DispatchDetailData dispatchDetailData;
    private Context context = this;
    /**
     * Created once and added to the file list only once, so that repeated `switchData` calls do
     * not stack dividers on the same RecyclerView.
     */
    private RecycleViewDivider fileDivider;
    /**
     * Adapter over the same `editVideoList` instance, so `notifyDataSetChanged` after list edits
     * in `onActivityResult` redraws the picked videos.
     */
    private DispatchImg1Adapter videoEditAdapter;
    private DispatchImg1Adapter videoEditAdapter1;
    private DispatchImg1Adapter videoEditAdapter2;
    /**
     * Local file paths of videos to upload before packing. The checks in `onActivityResult` keep
     * it at no more than two entries.
     */
    private List<String> editVideoList = new ArrayList<>();

    /**
     * Request code for `CancelDispatchActivity`. A result of `RESULT_CANCEL` from it triggers a
     * reload.
     */
    public static final int REQUEST_CANCEL = 1;
    /**
     * Open-mode values compared with the `TYPE_MYSELF` extra. Only index 0 is tested.
     */
    public static final int[] TYPE = {1, 2};
    public static final int RESULT_CANCEL = 1;
    /**
     * Buyer address, set only when the buyer delivery string has exactly three parts.
     */
    private String addrStr = "";
    /**
     * Seller address, set by `setAddr` only for the seller row (flag 1) with three parts.
     */
    private String startAddrStr = "";
    /**
     * Driver mobile taken from the delivery content. `refuseDriver` and the status 21 label use
     * it, and it stays empty until `setMyself` sees at least two parts.
     */
    private String phoneStr = "";
    /**
     * Value of the `TYPE_MYSELF` extra, read once in `onInitLayoutAfter` before `init()` uses it.
     */
    private int intentType;
    /**
     * Request code of the add-video permission request. The annotated success and fail methods
     * below react to this code.
     */
    private static final int UPLOAD_PERMISSION = 110;
    /**
     * Request code of the permission request made at startup, kept apart from `UPLOAD_PERMISSION`
     * so the video handlers react only to the add-video button.
     */
    private static final int UPLOAD_PERMISSION2 = 111;

    @Override
    protected void onInitLayoutAfter() {
        // `ButterKnife.bind` must follow `setContentView`, because the `@Bind` fields can only be
        // found in the inflated layout.
        setContentView(R.layout.activity_new_dispatch_detail);
        ButterKnife.bind(this);

        // Title is a fixed string resource followed by the text from `StringUtils.getDispatch()`.
        hxIdHeaderTitle.setText(getResources().getString(R.string.dispatch_see_order_detail) + StringUtils.getDispatch());
        leftLatyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read before `init()` runs, because `init()` chooses the load path from this value.
        intentType = getIntent().getIntExtra(TYPE_MYSELF, -1);

        // Only pulling from the top triggers a refresh. A refresh always uses the id path, even
        // when the screen first opened from a URL.
        dispatchScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dispatchScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // After the first load, `getDeId` returns the loaded record's delivery id instead
                // of the intent extra.
                getDispatchListDetail(getDeId());
            }
        });

        // Starts the first asynchronous load. The views are filled later in `switchData` when the
        // response arrives.
        init();

        // The picked-video list starts empty here and is filled from the picker result in
        // `onActivityResult`.
        videoEditAdapter = new DispatchImg1Adapter(this, editVideoList);
        horizontalListViewVideo.setAdapter(videoEditAdapter);

        horizontalListViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Hands the video path to any app that can view "video/mp4". If starting it
                    // throws, for example when no app matches, a message is shown instead.
                    Uri uri = Uri.parse(editVideoList.get(i));
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri, "video/mp4");
                    startActivity(palyIntent);
                } catch (Exception e) {
                    showMessage(getResources().getString(R.string.please_avi));
                }
            }
        });


        // Requests camera, storage, phone state and coarse location up front, under a request code
        // that no annotated handler below uses.
        PermissionHelper.with(this)
                .requestCode(UPLOAD_PERMISSION2)
                .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION
                ).request();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Picks the load source. Open mode 1 fetches by the URL extra; any other mode fetches by id
     * through `getDeId`.
     */
    void init() {
        if (intentType == TYPE[0]) {
            String url = getIntent().getStringExtra(URL);
            getDispatchDetail(url);

        } else {
            getDispatchListDetail(getDeId());
        }
    }


    /**
     * Example: on the first call `dispatchDetailData` is null, so the ID extra is used. Once a
     * record is loaded its delivery id wins, even over a different extra.
     */
    private String getDeId() {
        return dispatchDetailData == null ? getIntent().getStringExtra(ID) : dispatchDetailData.getDeliveryid();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        DMUtils.setKitkat(systemBarConfig, headerView);
    }


    /**
     * Loads the record by URL. An empty or null list is ignored and only the first element is kept
     * and shown.
     */
    void getDispatchDetail(String url) {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().getOrderDetail(url)
                .compose(RxUtils.<List<DispatchDetailData>>applySchedulers())
                .compose(RxUtils.<List<DispatchDetailData>>validate())
                .compose(RxUtils.<List<DispatchDetailData>>showLoading(this))
                .subscribe(new Subscriber<List<DispatchDetailData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<DispatchDetailData> datas) {
                        if (datas == null || datas.size() == 0) return;
                        dispatchDetailData = datas.get(0);
                        switchData(datas.get(0));
                    }
                }));
    }

    /**
     * Splits content on a literal pipe and fills as many fields as there are parts. For example
     * "Lee|138|Main St" fills name, mobile and address. Content with more than three parts changes
     * nothing. Flag 1 marks the seller row, whose address is also stored in `startAddrStr`.
     */
    private <T extends TextView> void setAddr(T name, T mobile, T addr, String content, int flag) {
        // `String.split` drops trailing empty parts, so "Lee|138|" yields two parts and leaves the
        // address view untouched.
        String[] str = content.split("\\|");
        if (str.length == 1) {
            name.setText(str[0]);
        } else if (str.length == 2) {
            name.setText(str[0]);
            mobile.setText(str[1]);
        } else if (str.length == 3) {
            name.setText(str[0]);
            mobile.setText(str[1]);
            addr.setText(str[2]);
            if (flag == 1) {
                startAddrStr = str[2];
            }
        }
    }

    /**
     * Same parsing as `setAddr`, but used for the buyer row. A three-part string always stores the
     * address in `addrStr`.
     */
    private <T extends TextView> void setAddr2(T name, T mobile, T addr, String content) {
        String[] str = content.split("\\|");
        if (str.length == 1) {
            name.setText(str[0]);
        } else if (str.length == 2) {
            name.setText(str[0]);
            mobile.setText(str[1]);
        } else if (str.length == 3) {
            name.setText(str[0]);
            mobile.setText(str[1]);
            addr.setText(str[2]);
            addrStr = str[2];
        }
    }

    /**
     * Parses driver content as name|mobile|number|remark. Each view gets its label followed by the
     * part when present, and the bare label when not. Content with more than four parts changes
     * nothing.
     */
    private <T extends TextView> void setMyself(T name, T mobile, T addr, T con, String content) {
        String[] str = content.split("\\|");
        if (str.length == 1) {
            name.setText(getResources().getString(R.string.driver_name) + str[0]);
            mobile.setText(getResources().getString(R.string.driver_mobile));
            addr.setText(getResources().getString(R.string.driver_number));
            con.setText(getResources().getString(R.string.dispatch_remark_));
        } else if (str.length == 2) {
            name.setText(getResources().getString(R.string.driver_name) + str[0]);
            mobile.setText(getResources().getString(R.string.driver_mobile) + str[1]);


            // Captured here so that `refuseDriver` and the status 21 driver line can use the
            // mobile without parsing again.
            phoneStr = str[1];

            addr.setText(getResources().getString(R.string.driver_number));
            con.setText(getResources().getString(R.string.dispatch_remark_));
        } else if (str.length == 3) {
            name.setText(getResources().getString(R.string.driver_name) + str[0]);
            mobile.setText(getResources().getString(R.string.driver_mobile) + str[1]);


            phoneStr = str[1];

            addr.setText(getResources().getString(R.string.driver_number) + str[2]);
            con.setText(getResources().getString(R.string.dispatch_remark_));
        } else if (str.length == 4) {
            name.setText(getResources().getString(R.string.driver_name) + str[0]);
            mobile.setText(getResources().getString(R.string.driver_mobile) + str[1]);


            phoneStr = str[1];

            addr.setText(getResources().getString(R.string.driver_number) + str[2]);
            con.setText(getResources().getString(R.string.dispatch_remark_) + str[3]);
        }
    }

    /**
     * Parses logistics content as company|tracking number|remark, prefixing each part with its
     * label. Absent parts leave the bare label, and more than three parts changes nothing.
     */
    private <T extends TextView> void setLogistics(T name, T mobile, T con, String content) {
        String[] str = content.split("\\|");
        if (str.length == 1) {
            name.setText(getResources().getString(R.string.change_logist_) + str[0]);
            mobile.setText(getResources().getString(R.string.logist_number_));
            con.setText(getResources().getString(R.string.dispatch_remark_));
        } else if (str.length == 2) {
            name.setText(getResources().getString(R.string.change_logist_) + str[0]);
            mobile.setText(getResources().getString(R.string.logist_number_) + str[1]);
            con.setText(getResources().getString(R.string.dispatch_remark_));
        } else if (str.length == 3) {
            name.setText(getResources().getString(R.string.change_logist_) + str[0]);
            mobile.setText(getResources().getString(R.string.logist_number_) + str[1]);
            con.setText(getResources().getString(R.string.dispatch_remark_) + str[2]);
        }
    }

    /**
     * Loads the record by delivery id, passing the id through `AES2.getTokenDispatch` first.
     * Pull-to-refresh and every successful action end here through `init()`.
     */
    void getDispatchListDetail(String dispatchId) {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().getDispatchDetail(AES2.getTokenDispatch(dispatchId))
                .compose(RxUtils.<List<DispatchDetailData>>applySchedulers())
                .compose(RxUtils.<List<DispatchDetailData>>validate())
                .compose(RxUtils.<List<DispatchDetailData>>showLoading(this))
                .subscribe(new Subscriber<List<DispatchDetailData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped on both the error and success paths so a
                        // failed pull does not stay spinning.
                        dispatchScrollView.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<DispatchDetailData> datas) {
                        dispatchScrollView.onRefreshComplete();

                        // An empty result still stops the spinner but keeps the previous record
                        // and views.
                        if (datas == null || datas.size() == 0) return;
                        dispatchDetailData = datas.get(0);

                        switchData(datas.get(0));
                    }
                }));
    }

    /**
     * Rebuilds every section from one record. It runs after each load, so each section either
     * replaces or hides what an earlier call set up.
     */
    void switchData(final DispatchDetailData data) {

        // Purchase label when the logged-in user is the buyer of the record, sales label
        // otherwise.
        if (data.getBuyuserid().equals(SPUtils.getUserid())) {
            dispatchDetailTypeImg.setImageResource(R.drawable.label_caigou);
        } else {
            dispatchDetailTypeImg.setImageResource(R.drawable.label_xiaoshou);
        }

        // Picasso shows the default logo while loading and again if the logo fails to load.
        Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(companyNameImg);
        dispatchDetailNameTv.setText(data.getCompanyname());
        // Status code to display text goes through `DispatchListAdapter.getContent`, the same
        // mapping the list screen uses.
        dispatchDetailTypeTv.setText(DispatchListAdapter.getContent(data.getStatus()));
        dispatchOrderNameTv.setText(getResources().getString(R.string.dispatch_order_name) + (data.getOrdertitle()));
        dispatchDetailTimeTv.setText(getResources().getString(R.string.dispatch_get_time) + data.getReceivetime());

        //订单   图片展示
        if (data.getImgurl().size() != 0) {
            dispatchImgLl.setVisibility(View.VISIBLE);
            // A new adapter is built from the current image list on each load.
            orderDetailListViewAdapter = new OrderDetailListViewAdapter(context, data.getImgurl());
            dispatchHorizontalListView.setAdapter(orderDetailListViewAdapter);
        }

        //订单 原始装车视频

        if (data.getDepottype().equals("0") && data.getDeliverymode().equals("1")) {
            // Pack and load-car videos belong only to depot type "0" with delivery mode "1". The
            // same pair of checks gates the map and the status 17 packing step.
            if (data.getPack_video().size() != 0) {
                videoEditAdapter1 = new DispatchImg1Adapter(this, data.getPack_video());
                videoListView1.setAdapter(videoEditAdapter1);

                // The listener reads from the final `data` captured here, so a tap plays the video
                // at that position of this record.
                videoListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            Uri uri = Uri.parse(data.getPack_video().get(i));
                            Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                            palyIntent.setDataAndType(uri, "video/mp4");
                            startActivity(palyIntent);
                        } catch (Exception e) {
                            showMessage(getResources().getString(R.string.please_avi));
                        }
                    }
                });
                // Section shown only once its list and adapter are set.
                videoLl1.setVisibility(View.VISIBLE);
            } else {
                videoLl1.setVisibility(View.GONE);
            }

            if (data.getLoad_car_video().size() != 0) {
                // Shown before its adapter is set. Both happen in the same main-thread call, so
                // nothing draws in between.
                videoLl2.setVisibility(View.VISIBLE);
                videoEditAdapter2 = new DispatchImg1Adapter(this, data.getLoad_car_video());
                videoListView2.setAdapter(videoEditAdapter2);
                videoListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            Uri uri = Uri.parse(data.getLoad_car_video().get(i));
                            Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                            palyIntent.setDataAndType(uri, "video/mp4");
                            startActivity(palyIntent);
                        } catch (Exception e) {
                            showMessage(getResources().getString(R.string.please_avi));
                        }
                    }
                });
            } else {
                videoLl2.setVisibility(View.GONE);
            }

        }
        //订单文件展示
        if (data.getFileurl().size() != 0) {
            // Each file row passes its `downurl` and `filename` to `downLoadFileTxt`, which first
            // fetches a descriptor and then the real file.
            DispatchDetailFileAdapter adapter = new DispatchDetailFileAdapter(data.getFileurl(), new DispatchDetailFileInterface() {
                @Override
                public void onClick(FileUrl fileUrl) {
                    downLoadFileTxt(fileUrl.getDownurl(), fileUrl.getFilename());
                }
            });
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The null check keeps a single divider across reloads, because `addItemDecoration`
            // adds another decoration on every call.
            if (fileDivider == null) {
                fileDivider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.line));
                dispatchDetailRv.addItemDecoration(fileDivider);
            }
            dispatchDetailRv.setLayoutManager(linearLayoutManager);
            // A fresh adapter and layout manager are set on each load that has files.
            dispatchDetailRv.setHasFixedSize(true);
            dispatchDetailRv.setAdapter(adapter);
            dispatchFileLl.setVisibility(View.VISIBLE);
        } else {
            dispatchFileLl.setVisibility(View.GONE);
        }

        //收发货地址显示
        dispatchAddrLl.setVisibility(View.VISIBLE);
        // Buyer, seller and seller return rows share one parser. Only the seller row passes flag
        // 1, so the return row (flag 2) never overwrites `startAddrStr`.
        setAddr2(buyNameTv, buyMobileTv, buyAddrTv, data.getBdelivery());
        setAddr(sellNameTv, sellMobileTv, sellAddrTv, data.getSdelivery(), 1);
        setAddr(sellBackNameTv, sellBackMobileTv, sellBackAddrTv, data.getSredelivery(), 2);

        //物流显示,司机显示,换仓显示
        dispatchChageWarehourse1.setText(getResources().getString(R.string.dispatch_change_warehourse1) + (data.getSellDepotid() == null ? "不选择" : data.getSellDepotid()));
        // A null depot id is displayed as "不选择". `buy()` and `setMapType` treat that text the same
        // as null.
        dispatchChageWarehourse.setText(getResources().getString(R.string.dispatch_change_warehourse2) + (data.getDepotid() == null ? "不选择" : data.getDepotid()));


        // The mode `send_type[0]` selects both the label `send[0]` and the driver block. Any other
        // mode shows `send[1]` and the logistics block.
        dispatchMyselfSendTv.setText(getResources().getString(R.string.dispatch_send_type) + (data.getDeliverymode().equals(SendWayActivity.send_type[0]) ? SendWayActivity.send[0] : SendWayActivity.send[1]));
        if (data.getDeliverymode().equals(SendWayActivity.send_type[0])) {
            dispatchDriverLl.setVisibility(View.VISIBLE);
            // Runs before `buy()`/`sell()`, so `phoneStr` is already set from this record when
            // seller status 21 builds its driver line.
            setMyself(dispatchDriverNameTv, dispatchDriverMobileTv, dispatchDriverAddrTv, dispatchContent, data.getDeliverycontent());
        } else {
            dispatchLogisticeLl.setVisibility(View.VISIBLE);
            setLogistics(dispatchLogisticsNameTv, dispatchLogisticsNumTv, dispatchContent, data.getDeliverycontent());
        }

        // The scroll content stays hidden until the first record is shown.
        dispatchScrollLl.setVisibility(View.VISIBLE);

        // Resets all action widgets to hidden. `buy()`/`sell()` then show only those that fit the
        // current status, so leftovers from the previous status are cleared on reload.
        addVideoLl.setVisibility(View.GONE);
        sureTv.setVisibility(View.GONE);

        addImgLl.setVisibility(View.GONE);
        addVideoViewLl.setVisibility(View.GONE);
        addDriverLl.setVisibility(View.GONE);

        // The map is drawn only for depot type "0", mode "1" and status "3" or "6", and only while
        // `mapLoaded` is false. `mapLoaded` turns true only after `fromtoMap` has drawn a track
        // with segments.
        if (data.getDepottype().equals("0") && data.getDeliverymode().equals("1")) {
            if (data.getStatus().equals("3") || data.getStatus().equals("6")) {
                if (!mapLoaded) {
                    addVideoViewLl.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    // `positionall` is wrapped as the single element of an outer list, so
                    // `data.get(0)` in `setMapType` and `fromtoMap` is the whole track: a list of
                    // segments, each a list of points.
                    List<List<List<Coord>>> list = new ArrayList<>();
                    if (data.positionall != null && data.positionall.size() != 0) {
                        list.add(data.positionall);
                    }
                    setMapType(list);
                }
            } else {
                addVideoViewLl.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
            }
        } else {
            addVideoViewLl.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }

        // Identity "0" takes the buyer path. Any other value takes the seller path.
        if (data.getIdentity().equals("0")) {
            buy(data);
        } else {
            sell(data);
        }
    }

    /**
     * Called for buyer status "0". It inflates the popup content once per call and makes the
     * header icon toggle it. The popup's cancel button opens `CancelDispatchActivity` for this id
     * with request code `REQUEST_CANCEL`.
     */
    void cancelOrder(String id) {
        View popView = LayoutInflater.from(this).inflate(R.layout.order_detail_popup_layout, null);
        popCancelTv = (TextView) popView.findViewById(R.id.pop_cancel_tv);
        titleMsgTxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View viewNow) {
                showDropView(viewNow, popView, 0, -10);

                // A new listener replaces the old one on each icon tap. The call to `showDropView`
                // inside closes the open popup before the cancel screen starts.
                popCancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDropView(viewNow, popView, 0, -10);
                        startActivityForResult(new Intent(context, CancelDispatchActivity.class).putExtra("dispatchId", id),
                                REQUEST_CANCEL);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful cancel reloads the record so the buttons match the new status.
        if (requestCode == REQUEST_CANCEL && resultCode == RESULT_CANCEL) {
            init();
        }

        // Request 120 is the video picker started by `uploadImgSuccess`. It may return the picked
        // file under "path".
        if (requestCode == 120 && resultCode == RESULT_OK) {
            // The limit is two videos. A list that is already full rejects the result without
            // merging anything.
            if (editVideoList.size() >= 2) {
                ToastUtils.showShort("最多上传两个视频!");
            } else {
                // the shared list still holds the videos picked before, which are shown already
                editVideoList.removeAll(Application.videoList);
                editVideoList.addAll(Application.videoList);
                // Example: one video already listed plus one more from the shared list makes two,
                // so the returned path is rejected with the same message.
                String path = data.getStringExtra("path");
                if (path != null) {
                    if (editVideoList.size() >= 2) {
                        ToastUtils.showShort("最多上传两个视频!");
                    } else {
                        editVideoList.add(path);
                    }
                }
                // The strip is hidden while no video is listed, so an empty strip takes no space.
                if (editVideoList.size() != 0) {
                    horizontalListViewVideo.setVisibility(View.VISIBLE);
                } else {
                    horizontalListViewVideo.setVisibility(View.GONE);
                }
                videoEditAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One handler for three views. The action button branches on identity and status, add video
     * asks for permissions first, and turn down confirms before refusing the driver.
     */
    @OnClick({R.id.sure_tv, R.id.add_video_img, R.id.turn_down_tv})
    void send(View view) {
        String content = "";
        switch (view.getId()) {
            case R.id.sure_tv:
                // Buyer statuses "0", "4", "3" and "5" get confirm text here, and the actual call
                // is chosen again inside `SendOnClick` after confirmation.
                if (dispatchDetailData.getIdentity().equals("0")) {
                    if (dispatchDetailData.getStatus().equals("0")) {
                        content = "是否确认" + StringUtils.getDispatch();
                    } else if (dispatchDetailData.getStatus().equals("4")) {
                        content = "是否申请提货";
                    } else if (dispatchDetailData.getStatus().equals("3")) {
                        content = "是否确认收货";
                    } else if (dispatchDetailData.getStatus().equals("5")) {
                        content = "是否确认收货";
                    }
                    SendOnClick(content);
                } else {
                    // Seller statuses "0" and "4" call `sellSend` directly with types "1" and "2",
                    // matching the reminder labels set in `sell()`. Statuses "1" and "17" confirm
                    // first.
                    if (dispatchDetailData.getStatus().equals("0")) {
                        sellSend(dispatchDetailData.getDeliveryid(), "1");
                    } else if (dispatchDetailData.getStatus().equals("1")) {
                        content = "是否确认发货";
                        SendOnClick(content);
                    } else if (dispatchDetailData.getStatus().equals("4")) {
                        sellSend(dispatchDetailData.getDeliveryid(), "2");
                    } else if (dispatchDetailData.getStatus().equals("17")) {
                        content = "是否确认打包";
                        SendOnClick(content);
                    }
                }
                break;
            case R.id.add_video_img:
                // On grant, the method annotated with `UPLOAD_PERMISSION` opens the video picker.
                PermissionHelper.with(this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).request();
                break;
            case R.id.turn_down_tv:
                new CommonPopView(this, "提示", "确定", "取消", "是否拒绝司机?", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isClick) {
                        if (isClick) {
                            refuseDriver();
                        }
                    }
                }).show(view);
                break;
        }
    }

    /**
     * Shows a confirm dialog, and on confirm maps the record's identity and status to the server
     * call. Buyer: "0" sends type "1"; "3" and "5" send "3"; "4" sends "3" when `isBuyStore` is
     * "1", otherwise asks for a name and mobile and sends type "2". Seller: "1" sends type "3",
     * and "17" packs.
     */
    void SendOnClick(String content) {
        new CommonPopView(this, "提示", "确定", "取消", content, new CommonPopView.Callback() {
            @Override
            public void success(boolean isClick) {
                if (isClick) {
                    if (dispatchDetailData.getIdentity().equals("0")) {
                        if (dispatchDetailData.getStatus().equals("0")) {
                            buySend(dispatchDetailData.getDeliveryid(), "1", "", "");
                        } else if (dispatchDetailData.getStatus().equals("4")) {
                            if (dispatchDetailData.getIsBuyStore().equals("1")) {
                                buySend(dispatchDetailData.getDeliveryid(), "3", "", "");
                            } else {
                                DMUtils.createDialog(context, new OnBackDialog() {
                                    @Override
                                    public void onBack(String name, String mobile) {
                                        // Name is checked before mobile, so with both empty only
                                        // the name prompt appears.
                                        if (name.equals("")) {
                                            showMessage(getResources().getString(R.string.dispatch_input_name));
                                        } else if (mobile.equals("")) {
                                            showMessage(getResources().getString(R.string.dispatch_input_mobile));
                                        } else {
                                            buySend(dispatchDetailData.getDeliveryid(), "2", name, mobile);
                                        }
                                    }
                                });
                            }
                        } else if (dispatchDetailData.getStatus().equals("3")) {
                            buySend(dispatchDetailData.getDeliveryid(), "3", "", "");
                        } else if (dispatchDetailData.getStatus().equals("5")) {
                            buySend(dispatchDetailData.getDeliveryid(), "3", "", "");
                        }
                    } else {
                        if (dispatchDetailData.getStatus().equals("0")) {
                        } else if (dispatchDetailData.getStatus().equals("1")) {
                            sellSend(dispatchDetailData.getDeliveryid(), "3");
                        } else if (dispatchDetailData.getStatus().equals("4")) {
                        } else if (dispatchDetailData.getStatus().equals("17")) {

                            // With no picked videos the pack call goes out with an empty file id
                            // list. Otherwise each video is uploaded and `handler` calls
                            // `dispatchPack` after the last reply.
                            if (editVideoList.size() == 0) {
                                dispatchPack("");
                            } else {
                                // The accumulators are reset before any upload starts, so a second
                                // confirm does not mix in ids from an earlier round.
                                fileId = "";
                                uploadedVideoCount = 0;
                                for (String p : editVideoList) {
                                    File file = new File(p);
                                    // Each upload sends a plain "video" type field plus a
                                    // multipart part named "video" that carries the file under its
                                    // own name.
                                    RequestBody types = RequestBody.create(MediaType.parse("multipart/form-data"), "video");
                                    RequestBody fileRequestBody = RequestBody.create(null, file);
                                    MultipartBody.Part part0 = MultipartBody.Part.createFormData("video", file.getName(), fileRequestBody);
                                    sendFile(types, part0);
                                }
                                showLoadingDialog(getString(R.string.msg_loading));
                            }
                        }
                    }
                }
            }
        }).show(sureTv);

    }

    /**
     * Sets the buyer's action button for the status. Status "0" also registers the cancel popup
     * and shows the header icon. Statuses not listed keep the hidden state set in `switchData`.
     */
    void buy(DispatchDetailData data) {
        switch (data.getStatus()) {
            case "0":
                cancelOrder(data.getDeliveryid());
                titleMsgTxImg.setVisibility(View.VISIBLE);
                sureTv.setText("确认" + StringUtils.getDispatch());
                sureTv.setVisibility(View.VISIBLE);
                break;
            case "1":
                sureTv.setVisibility(View.GONE);
                titleMsgTxImg.setVisibility(View.GONE);
                break;
            case "2":
                sureTv.setVisibility(View.GONE);
                titleMsgTxImg.setVisibility(View.GONE);
                break;
            case "3":
                // Status 3 allows confirming receipt for depot type "0" with mode "1", or when no
                // buyer warehouse was chosen (null or "不选择"). Otherwise no action is offered.
                if (data.getDepottype().equals("0") && data.getDeliverymode().equals("1")) {
                    sureTv.setText("确认收货");
                    sureTv.setVisibility(View.VISIBLE);
                } else if (data.getDepotid() == null || data.getDepotid().equals("不选择")) {
                    sureTv.setText("确认收货");
                    sureTv.setVisibility(View.VISIBLE);
                    titleMsgTxImg.setVisibility(View.GONE);
                } else {
                    sureTv.setVisibility(View.GONE);
                    titleMsgTxImg.setVisibility(View.GONE);
                }

                break;
            case "4":
                // The same `isBuyStore` flag decides in `SendOnClick` between sending type "3"
                // directly and the name/mobile pickup dialog.
                if (data.getIsBuyStore().equals("1")) {
                    sureTv.setText("确认收货");
                } else {
                    sureTv.setText("申请提货");
                }
                sureTv.setVisibility(View.VISIBLE);
                titleMsgTxImg.setVisibility(View.GONE);
                break;
            case "5":
                sureTv.setText("确认收货");
                sureTv.setVisibility(View.VISIBLE);
                titleMsgTxImg.setVisibility(View.GONE);
                break;
            case "6":

                sureTv.setVisibility(View.GONE);
                titleMsgTxImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets the seller's action widgets for the status. Statuses 15 and 21 also show the QR or
     * driver block, and unknown statuses keep the hidden state from `switchData`.
     */
    void sell(DispatchDetailData data) {
        switch (data.getStatus()) {
            case "0":
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText("提醒买家确认");
                break;
            case "1":
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText("确认发货");
                break;
            case "2":
                sureTv.setVisibility(View.GONE);
                break;
            case "3":
                sureTv.setVisibility(View.GONE);
                break;
            case "4":
                sureTv.setText("提醒买家提货");
                sureTv.setVisibility(View.VISIBLE);
                break;
            case "5":
                sureTv.setVisibility(View.GONE);
                break;
            case "6":
                sureTv.setVisibility(View.GONE);
                break;
            case "17":
                // Packing with videos applies only to depot type "0" with mode "1". Otherwise
                // status 17 shows no button, since `switchData` hid it.
                if (data.getDepottype().equals("0") && data.getDeliverymode().equals("1")) {
                    addVideoLl.setVisibility(View.VISIBLE);
                    addVideoViewLl.setVisibility(View.VISIBLE);
                    sureTv.setVisibility(View.VISIBLE);
                    sureTv.setText("确认打包");
                }
                break;
            case "15":
                addVideoLl.setVisibility(View.GONE);
                addVideoViewLl.setVisibility(View.VISIBLE);
                sureTv.setVisibility(View.GONE);
                addImgLl.setVisibility(View.VISIBLE);

                // The QR content is a fixed track endpoint with this record's token appended.
                String str = "http://api.dispatch.example/api/track/scanQR?token=" + data.getToken();
                try {
                    // If encoding fails, the stack trace is printed and the image view keeps its
                    // previous content.
                    Bitmap t = create2DCode(str);
                    addScanImg.setImageBitmap(t);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                // Every 3 s the thread posts to qrPollHandler, which runs listenQR on the main thread.
                // The loop ends only when listenerQr turns false, either from a status "0" reply
                // in listenQR or from onDestroy. A new thread is started only when no earlier one
                // is still running.
                if (qrThread == null || !qrThread.isAlive()) {
                    qrThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            while (listenerQr) {
                                try {
                                    // The sleep comes before the post, so the first poll happens 3
                                    // s after the thread starts.
                                    Thread.sleep(3000);
                                    qrPollHandler.sendEmptyMessage(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    qrThread.start();
                }
                break;
            // Driver stage. Shows the driver mobile parsed by `setMyself` earlier in this same
            // `switchData` call, together with the turn-down option.
            case "21":
                addVideoLl.setVisibility(View.GONE);
                sureTv.setVisibility(View.GONE);
                addImgLl.setVisibility(View.GONE);
                addVideoViewLl.setVisibility(View.VISIBLE);
                addDriverLl.setVisibility(View.VISIBLE);
                addDriverTv.setText(getResources().getString(R.string.driver_mobile) + phoneStr);
                break;
        }
    }

    /**
     * Kept between calls so that `showDropView` can tell whether a popup is already showing and
     * close it.
     */
    private PopupWindow popupWindow;
    private TextView popCancelTv;

    /**
     * Toggles a popup under the anchor. A showing popup is dismissed; otherwise a new wrap-content
     * window opens, with the last two arguments used as x and y offsets.
     */
    public void showDropView(View anchor, View child, int width, int height) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(child, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background is set together with outside touchable, so taps outside the window can
            // close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(anchor, width, height);
        }
    }

    /**
     * Buyer action call. `type` comes from `SendOnClick` ("1", "2" or "3"), and `name`/`mobile`
     * are empty except for the pickup dialog. Success shows a message and reloads.
     */
    void buySend(String dispatchId, String type, String name, String mobile) {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .buySend(AES2.getTokenUseId(), dispatchId, type, name, mobile)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        showMessage(getResources().getString(R.string.dispatch_send_success));
                        init();
                    }
                }));
    }

    /**
     * Seller action call with the type chosen in `send()` or `SendOnClick`. Success shows a
     * message and reloads the record.
     */
    void sellSend(String dispatchId, String type) {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().sellSend(AES2.getTokenUseId(), dispatchId, type)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        showMessage(getResources().getString(R.string.dispatch_send_success));
                        init();
                    }
                }));
    }

    /**
     * Created while the activity is being constructed, on the main thread, so messages posted by
     * `qrThread` run `listenQR` there instead of on the background thread.
     */
    private Handler qrPollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listenQR();
        }
    };

    private static final int MODIFY_FINISH = 0x000002;

    /**
     * Second step of a file open. It writes the response body to disk under `fileName` through
     * `FileUtils`, then opens `FileUtils.getReadFile()`. A null result shows the open-failed
     * message.
     */
    void downLoadFile(String url, String fileName) {

        path = url;
        Call<ResponseBody> call = orderApi.downLoadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Log.d("Dispatch_logo--->", "server contacted and has file");
                    // The loading dialog shown by `downLoadFileTxt` is closed here, because that
                    // method leaves it open while this request runs.
                    hideLoadingDialog();

                    boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(response.body(), context, fileName);
                    hideLoadingDialog();
                    if (FileUtils.getReadFile() == null) {
                        showMessage(getResources().getString(R.string.order_open_fail));
                    } else {
                        FileUtils.openFile(FileUtils.getReadFile(), context);
                        Log.d("Dispatch_logo--->", "file download was a success? " + writtenToDisk);
                    }
                } else {
                    hideLoadingDialog();
                    showMessage("下载文件失败");
                    Log.d("Dispatch_logo--->", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingDialog();
                Log.e("Dispatch_logo--->", "error");
            }
        });

    }


    private String path;

    /**
     * First step of a file open. It shows a loading dialog, downloads the descriptor at `url` into
     * "dispatch.txt" and parses it as JSON into `ImageData`. Its `fileurl` is then handed to
     * `downLoadFile`.
     */
    void downLoadFileTxt(String url, final String fileName) {
        showLoadingDialog("加载中,请稍后...");
        Call<ResponseBody> call = orderApi.downLoadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d("Dispatch_logo--->", "server contacted and has file");
                    File file = FileUtils.getFile(response.body(), context, "dispatch.txt");
                    String content = FileUtils.txtString(file);
                    Gson gson = new Gson();
                    ImageData imageData = new ImageData();
                    imageData = gson.fromJson(content, ImageData.class);

                    // A descriptor without a file url just closes the dialog, and no message is
                    // shown.
                    if (imageData.getFileurl() == null || imageData.getFileurl().equals("")) {
                        hideLoadingDialog();
                    } else {
                        try {
                            // The try block covers only starting the second request. Failures of
                            // the request itself are reported in its own callback.
                            downLoadFile(imageData.getFileurl(), fileName);
                        } catch (Exception e) {
                            hideLoadingDialog();
                            showMessage("下载文件失败");
                        }
                    }
                } else {
                    hideLoadingDialog();
                    Log.d("Dispatch_logo--->", "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoadingDialog();
                Log.e("Dispatch_logo--->", "error");
            }
        });

    }

    /**
     * Uploads one video. A reply with code 200 posts its data to `handler`, which counts it on the
     * main thread. A reply with another code shows its message and is not counted.
     */
    void sendFile(RequestBody type, MultipartBody.Part part) {
        showLoadingDialog();
        mCompositeSubscription.add(MyFactory.getDispatchSingleton().uploadVideo(type, part)
                .compose(RxUtils.<BaseEntity<UpdateVideoData>>applySchedulers())
                .compose(RxUtils.<BaseEntity<UpdateVideoData>>validateEntity())
                .subscribe(new Subscriber<BaseEntity<UpdateVideoData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        hideLoadingDialog();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<UpdateVideoData> entity) {
                        if (entity.getCode() == 200) {
                            Message message = new Message();
                            message.obj = entity.getData();
                            handler.sendMessage(message);

                        } else {
                            showMessage(entity.getMsg());
                        }
                    }
                }));
    }

    /**
     * Comma-joined server urls of the uploaded videos, built up in `handler`.
     */
    private String fileId = "";
    private int uploadedVideoCount = 0;

    /**
     * Counts upload replies. Example: two videos returning "a" and "b" give "a,b," after the
     * second reply, which reaches the list size of 2 and packs with "a,b".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UpdateVideoData data = (UpdateVideoData) msg.obj;
            fileId = fileId + data.getUrl() + ",";
            uploadedVideoCount++;
            if (uploadedVideoCount == editVideoList.size()) {
                // drop the trailing separator once all uploads are collected
                dispatchPack(fileId.substring(0, fileId.length() - 1));
            }
        }
    };

    /**
     * Sends the pack request for the current delivery id, passed through `AES2.getdeliveryId`,
     * with a comma-separated url list or an empty string. On code 200 it reloads, which moves the
     * screen to the next status.
     */
    void dispatchPack(String fileId) {
        showLoadingDialog();
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .dispatchPack(AES2.getdeliveryId(getDeId()), fileId)
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.getCode() == 200) {
                            hideLoadingDialog();
                            init();
                        }
                    }
                }));
    }

    /**
     * Loop condition of the QR polling thread. It is set false by a status "0" reply or by
     * `onDestroy`, and set back to true after refusing a driver.
     */
    private boolean listenerQr = true;
    /**
     * Kept so that status 15 starts a second polling thread only when none is alive.
     */
    private Thread qrThread;

    /**
     * One poll. It sends the record's delivery number through `AES2.getdeliveryNum`, and a status
     * "0" reply stops the polling loop and reloads the record.
     */
    void listenQR() {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .listenQR(AES2.getdeliveryNum(dispatchDetailData.getDeliverynum()))
                .compose(RxUtils.<ListenerQrData>applySchedulers())
                .compose(RxUtils.<ListenerQrData>validate())
                .subscribe(new Subscriber<ListenerQrData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(ListenerQrData data) {
                        if (data.getStatus().equals("0")) {
                            listenerQr = false;
                            init();
                        }
                    }
                }));
    }

    /**
     * Refuses the driver for this delivery, using `phoneStr` and the delivery id. Success re-arms
     * `listenerQr` before reloading, so a reload that lands on status 15 can start polling again.
     */
    void refuseDriver() {
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .refuseDriver(AES2.getRefuseDriver(phoneStr, dispatchDetailData.getDeliveryid()))
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.<BaseEntity>showLoading(this))
                .compose(RxUtils.<BaseEntity>validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        hideLoadingDialog();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        listenerQr = true;
                        init();
                    }
                }));

    }


    /**
     * Opens the video preview and picker with request code 120, whose result `onActivityResult`
     * merges into `editVideoList`.
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        Intent intent = new Intent(NewDispatchDetailActivity.this,
                PreviewVideoActivity.class);
        startActivityForResult(intent, 120);
    }

    //相机读写权限获取失败
    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        com.dorrirel.business.utils.ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to `PermissionHelper` with their request code.
        PermissionHelper.requestPermissionsResult(this, requestCode, permissions);
    }


    @Override
    protected void onDestroy() {
        // Destroys the map view along with the activity.
        mapView.onDestroy();
        super.onDestroy();
        // Clears the shared video list and `Bimp`, so the next screen that uses them starts empty.
        Application.videoList.clear();
        Bimp.clear();
        // Ends the polling loop; the thread exits after its current sleep and post.
        listenerQr = false;
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        // Every driving search made by `drawDriverRoute` was kept in this list so it can be
        // destroyed here.
        for (RoutePlanSearch search : routePlanSearches) {
            search.destroy();
        }
    }

    /**
     * <p>根据字符串生成二维码</p>
     */
    public Bitmap create2DCode(String str) throws com.google.zxing.WriterException {
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
        // Size comes from the matrix, which was encoded at the 300 by 300 requested above.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index. For example x 5, y 2 with width 300 gives 605. Unset
                    // modules keep 0, which is transparent in ARGB_8888.
                    pixels[y * width + x] = Color.BLACK;
                }
            }

        }

        // ARGB_8888 keeps the transparent background of the unset pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }

    private BaiduMap mBaiduMap;
    /**
     * In `fromtoMap`, holds the last point of the previous track segment, where the next driving
     * route starts.
     */
    private Coord coord = null;//前一个配送点
    /**
     * Created once by `LocaltionBroadcast` on the first location and moved on later updates.
     */
    private MarkerOptions locationMarker;//定位点
    private BitmapDescriptor bitmapDescriptor;//定位显示小图标
    private Double latitude;//定位纬度
    private Double longitude;//定位经度
    /**
     * Reused for each track segment and cleared at the start of each loop pass.
     */
    List<LatLng> latLngList = new ArrayList<>();//配送点
    /**
     * Track passed to `setMapType`: at most one element, which is a list of segments of points.
     */
    private List<List<List<Coord>>> data;
    /**
     * Keeps `switchData` from drawing the map again once a track has been drawn.
     */
    private boolean mapLoaded = false;
    boolean useDefaultIcon = true;
    private LatLng start;//原始点
    private LatLng stop;//配送点
    /**
     * Expected arrival time as a formatted string, set from the last driving route result that
     * arrives.
     */
    private String expectDate;
    private RoutePlanSearch routePlanSearch;
    /**
     * Holds every driving search created, so `onDestroy` can destroy each one.
     */
    private List<RoutePlanSearch> routePlanSearches = new ArrayList<>();

    /**
     * Sets up the map, then picks the route ends. The start is the first track point when no
     * seller warehouse is set, and the seller warehouse location otherwise. The stop is always the
     * buyer warehouse. A buyer warehouse that is null, "0" or "不选择" hides the map.
     */
    private void setMapType(List<List<List<Coord>>> positionAll) {
        this.data = positionAll;
        mBaiduMap = mapView.getMap();
        setMapVisible();
        // Zoom level 18 is only the initial view. A finished driving route later zooms the map to
        // its own span.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));

        //定位小图标
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_addr_gps);
        // Normal location mode with direction enabled, using the GPS icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor));

        //未选择仓库时不显示地图
        if (dispatchDetailData.getDepotid() == null || dispatchDetailData.getDepotid().equals("0") || dispatchDetailData.getDepotid().equals("不选择")) {
            addVideoViewLl.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            return;
        }

        if (dispatchDetailData.getSellDepotid() == null || dispatchDetailData.getSellDepotid().equals("0") || dispatchDetailData.getSellDepotid().equals("不选择")) {
            // Without a seller warehouse, the first track point is the only start point, so an
            // empty track hides the map.
            if (data == null || data.size() == 0) {
                addVideoViewLl.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                return;
            }
            Coord coord = data.get(0).get(0).get(0);
            // Points are "lat,lng" strings. For example "30.5,114.3" gives latitude 30.5 and
            // longitude 114.3.
            String[] str = coord.coord.split(",");
            start = new LatLng(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
        } else {
            start = new LatLng(Double.parseDouble(dispatchDetailData.getSellDepotCoord().getLat()), Double.parseDouble(dispatchDetailData.getSellDepotCoord().getLng()));
        }
        stop = new LatLng(Double.parseDouble(dispatchDetailData.getDepotCoord().getLat()), Double.parseDouble(dispatchDetailData.getDepotCoord().getLng()));

        fromtoMap(start, stop);
    }

    /**
     * Adds a marker with the given icon at z-index 5, so it is drawn above the location marker,
     * which uses z-index 0.
     */
    public void addInfosOverlay(Double latitude, Double longitude, int drawable) {
        LatLng latLng = new LatLng(latitude, longitude);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(drawable)).zIndex(5);
        mBaiduMap.addOverlay(overlayOptions);
    }

    /**
     * 画线
     */
    protected void drawMyRoute(List<LatLng> latLngList) {
        //配送线
        OverlayOptions mOverlayOptions = new PolylineOptions().color(Color.RED).width(8).points(latLngList);
        // Red 8-pixel polyline through the points in list order.
        mBaiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * 开车路线
     */
    private void drawDriverRoute(double mLat1, double mLon1, double mLat2, double mLon2, final int color) {
        // Runs an asynchronous driving route search between two points and keeps the search for
        // `onDestroy`. When a result arrives, the first route line is drawn in `color`.
        final LatLng loc_start = new LatLng(mLat1, mLon1);
        final LatLng loc_end = new LatLng(mLat2, mLon2);
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        routePlanSearches.add(mSearch);
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {


            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Ambiguous addresses are only logged, and nothing is drawn.
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    Log.d("baiduMap", "起终点或途经点地址有岐义");
                } else if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                    Log.d("baiduMap", "权限鉴定未完成,再次尝试");
                    // While route permission is still being checked, the same search is sent
                    // again.
                    startSearch(mSearch, loc_start, loc_end);
                } else {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        Toast.makeText(NewDispatchDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap) {

                            @Override
                            public int getLineColor() {
                                return color;
                            }

                            @Override
                            public BitmapDescriptor getStartMarker() {
                                // Transparent start and end icons, so only the markers added by
                                // `addInfosOverlay` mark the route ends.
                                return BitmapDescriptorFactory.fromResource(R.drawable.transp);
                            }

                            @Override
                            public BitmapDescriptor getTerminalMarker() {
                                return BitmapDescriptorFactory.fromResource(R.drawable.transp);
                            }
                        };
                        // Each drawn route takes over marker clicks, so the last route to finish
                        // handles them.
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        // Removes anything this new overlay holds before its data is set and it is
                        // drawn.
                        overlay.removeFromMap();
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.addToMap();
                        overlay.zoomToSpan();

                        // Duration is taken as seconds. For example 900 gives now plus 900000 ms
                        // as the expected arrival.
                        int time = result.getRouteLines().get(0).getDuration();
                        long totalTime = System.currentTimeMillis() + 1000 * time;
                        Date date = new Date(totalTime);
                        expectDate = DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(date);
                        if (time / 60 <= 30) {
                        }
                    }
                }
            }
        });
        startSearch(mSearch, loc_start, loc_end);
    }

    /**
     * Builds a driving search from two coordinate nodes. The result arrives later in the listener
     * set on `mSearch`.
     */
    private void startSearch(RoutePlanSearch mSearch, LatLng start, LatLng end) {
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode));
    }


    private void setMapVisible() {
        // Hides the first `ZoomControls` child of the map view, if any.
        int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
                break;
            }
        }
        // The logo (child 1) is removed once; a reload finds it gone.
        if (mapView.getChildAt(1) instanceof ImageView) {
            mapView.removeViewAt(1);
        }
    }

    private GeoCoder mSearch;
    private GeoCoder mSearch2;

    /**
     * Marks the start and stop, and a map tap opens `DispatchLocationActivity`. With no track, or
     * an empty first segment list, only one driving route from start to stop is drawn. Otherwise
     * the track is drawn segment by segment, with driving routes in the gaps.
     */
    void fromtoMap(final LatLng start, LatLng stop) {
        addInfosOverlay(new Double(start.latitude), new Double(start.longitude), R.drawable.icon_addr_gps);
        addInfosOverlay(new Double(stop.latitude), new Double(stop.longitude), R.drawable.icon_gps_location);
        // Coordinates are stored as strings for the intent extras and parsed back to doubles when
        // drawing.
        final String[] distriCooderArray = {String.valueOf(stop.latitude), String.valueOf(stop.longitude)};
        final String[] startCooderArray = {String.valueOf(start.latitude), String.valueOf(start.longitude)};
        final NewCoordData baseData = new NewCoordData();
        baseData.data = data;

        if (startCooderArray == null || distriCooderArray == null) {
            return;
        }

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // The tapped location is ignored. The full track, both ends and the current
                // position are passed on.
                Intent intent = new Intent(NewDispatchDetailActivity.this, DispatchLocationActivity.class);
                intent.putExtra(DATA, baseData);
                intent.putExtra("distriCooderArray", distriCooderArray);
                intent.putExtra("startCooderArray", startCooderArray);
                intent.putExtra("position", dispatchDetailData.getPosition());
                startActivity(intent);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        if (baseData.data == null || baseData.data.size() == 0) {

            drawDriverRoute(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]),
                    Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);
        } else if (baseData.data.get(0).size() == 0) {

            drawDriverRoute(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]),
                    Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);
        } else {

            // The current-position marker is added only when a latitude string is present and not
            // empty.
            if (dispatchDetailData.getPosition() != null && dispatchDetailData.getPosition().getLat() != null && !dispatchDetailData.getPosition().getLat().equals("")) {
                addInfosOverlay(Double.parseDouble(dispatchDetailData.getPosition().getLat()), Double.parseDouble(dispatchDetailData.getPosition().getLng()), R.drawable.icon_gps_current);
            }
            mapLoaded = true;
            //画线
            coord = baseData.data.get(0).get(0).get(baseData.data.get(0).get(0).size() - 1);
            Coord coordNext;
            if (baseData.data.get(0).size() > 1) {
                coordNext = baseData.data.get(0).get(1).get(0);
            }
            // Example with segments [a,b] and [c,d]: the polyline start-a-b is drawn, then c-d.
            // Driving routes go from b to c and from d to the stop.
            for (int i = 0; i < baseData.data.get(0).size(); i++) {
                List<Coord> list = baseData.data.get(0).get(i);
                latLngList.clear();
                //当列表循环到第一个时,设置起始点
                if (i == 0) {
                    // Only the first segment is joined to the start point, so the first polyline
                    // begins at the origin.
                    LatLng latLng = new LatLng(Double.parseDouble(startCooderArray[0]), Double.parseDouble(startCooderArray[1]));
                    latLngList.add(latLng);
                }
                //配送点集合
                for (Coord coord : list) {
                    String[] str = coord.coord.split(",");
                    String lat = str[0];
                    String lng = str[1];
                    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    latLngList.add(latLng);
                }
                //如果超过一个点,就画线
                if (latLngList.size() > 1) {
                    drawMyRoute(latLngList);
                }
                //前一个配送点坐标
                String[] str = coord.coord.split(",");
                String lat = str[0];
                String lng = str[1];

                //中间为开车路线
                if (i > 0) {
                    Coord coord1 = list.get(0);
                    String[] str1 = coord1.coord.split(",");
                    String lat1 = str1[0];
                    String lon1 = str1[1];
                    drawDriverRoute(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(lat1), Double.parseDouble(lon1), Color.RED);
                    coord = list.get(list.size() - 1);
                }//最后一个为配送终点画线

                // After the last segment, a driving route goes from its final point to the stop.
                if (i == baseData.data.get(0).size() - 1) {
                    List<Coord> last = baseData.data.get(0).get(baseData.data.get(0).size() - 1);
                    Coord coordLast = last.get(last.size() - 1);
                    String[] strLast = coordLast.coord.split(",");
                    String endLat = strLast[0];
                    String endLon = strLast[1];
                    drawDriverRoute(Double.parseDouble(endLat), Double.parseDouble(endLon), Double.parseDouble(distriCooderArray[0]), Double.parseDouble(distriCooderArray[1]), Color.RED);
                }
            }
        }
    }

    /**
     * <p>发送数据</p>
     */
    private void sendData() {
        // Uploads each path in `Bimp.drr` as a multipart part named "image". Nothing happens when
        // the list is empty.
        if (Bimp.drr.size() != 0) {
            showLoadingDialog(getString(R.string.msg_loading));
            for (String p : Bimp.drr) {
                File file = new File(p);
                RequestBody fileRequestBody = RequestBody.create(null, file);
                MultipartBody.Part part0 = MultipartBody.Part.createFormData("image", file.getName(), fileRequestBody);
                uploadFile(part0);
            }
        }
    }

    /**
     * <p>上传文件</p>
     */
    private void uploadFile(MultipartBody.Part part) {
        // Uploads one image on the io scheduler and handles the reply on the main thread. A reply
        // code other than 200 shows the server message.
        Subscription subscription = bbsApi.uploadImages(part)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<com.dorrirel.business.model.ImageData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity<com.dorrirel.business.model.ImageData> baseData) {
                        if (baseData.code != 200) {
                            com.dorrirel.business.utils.ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        // Registered so the request is tracked together with the screen's other subscriptions.
        addSubscription(subscription);
    }

    /**
     * Comma-joined image urls and their count, built up by `aleardySaveImage`.
     */
    String images = "";
    int fileCount = 0;

    /**
     * Collects one uploaded image url. When the count reaches the size of `Bimp.drr`, it packs
     * with the list minus its trailing comma. For example "x,y," becomes "x,y".
     */
    public void aleardySaveImage(com.dorrirel.business.model.ImageData data) {
        images = images + data.getUrl() + ",";
        fileCount++;
        if (fileCount == Bimp.drr.size()) {
            hideLoadingDialog();
            // drop the trailing separator once all uploads are collected
            dispatchPack(images.substring(0, images.length() - 1));
        }
    }

    /**
     * Receives location updates with "latitude", "longitude" and "addr", each number defaulting to
     * 0.0. It moves the location marker there and centres the map on it with an animation.
     */
    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            latitude = intent.getDoubleExtra("latitude", 0.0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            addr1 = intent.getStringExtra("addr");

            LatLng ll = new LatLng(latitude, longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

            //生成位置标志点
            if (locationMarker == null) {
                locationMarker = new MarkerOptions().position(ll)
                        .icon(bitmapDescriptor)
                        .zIndex(0).period(10);
                mBaiduMap.addOverlay(locationMarker);
            }
            //这里可以实现位置更新
            locationMarker.position(ll);
            // Clearing the map removes every overlay, so route lines and other markers disappear
            // and only the location marker is added back.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(locationMarker);
            mBaiduMap.animateMapStatus(u);
        }
    }

    private String addr2 = "";
    /**
     * Last address received by `LocaltionBroadcast`.
     */
    private String addr1 = "";
}
