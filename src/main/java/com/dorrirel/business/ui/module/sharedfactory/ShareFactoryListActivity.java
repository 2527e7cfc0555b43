/*
 * Shows a paged grid of shared-factory entries from orderApi.getShareFactory, filtered by the
 * chosen area, the search text and the device location. Setup only wires the grid and registers a
 * location receiver; the first load comes from that receiver's first broadcast or from a user
 * action. Search, area choice and pull-down reset to page 1 and replace the list, while pull-up
 * requests the next page and appends. page, areaStr, latitude and longitude are shared state read
 * by every request, so callers set them before calling getShareFactory. Tapping a cell opens the
 * company detail screen for that entry's user id.
 */
package com.dorrirel.business.ui.module.sharedfactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.adapter.ShareFactoryAdapter;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.module.sharedfactory.data.ShareFactoryData;
import com.dorrirel.business.ui.view.AddrPopView;
import com.dorrirel.business.ui.view.address.XmlDataHandler;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 共享工厂列表
 */

public class ShareFactoryListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.gridView)
    PullToRefreshGridView gridView;
    @Bind(R.id.iv_empty_content)
    ImageView iv_empty_content;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    private ShareFactoryAdapter adapter;
    private List<ShareFactoryData> shareFactoryDataList;
    /**
     * 1-based page number sent with each request; pull-up advances it first, and a failed append
     * rolls it back.
     */
    private int page = 1;
    /**
     * Area name sent as the area filter; it stays empty until an entry is picked in the address
     * popup.
     */
    private String areaStr = "";
    /**
     * Lets the location receiver act on its first broadcast only.
     */
    private boolean flag = true;
    /**
     * Sent as strings with every request and stay 0.0 until a location broadcast arrives.
     */
    private Double latitude = 0.0d;
    private Double longitude = 0.0d;
    private LocaltionBroadcast localtionBroadcast;

    /**
     * bind must follow setContentView. The same list instance given to the adapter is later
     * cleared and filled in place.
     */
    @Override protected void onInitLayoutAfter() {
        setContentView(R.layout.share_factory_list_activity);
        ButterKnife.bind(this);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
        gridView.setOnItemClickListener(this);
        shareFactoryDataList = new ArrayList<>();
        adapter = new ShareFactoryAdapter(this, shareFactoryDataList);
        gridView.setAdapter(adapter);
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(localtionBroadcast, filter);
    }

    @OnClick({R.id.area_tv, R.id.vip_img, R.id.sure_tv}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_tv://地址
                closeKeyboard();
                // The area list is fetched only when XmlDataHandler holds none; getAddr stores it
                // there after a non-empty response.
                if (XmlDataHandler.getOrderAreaData() == null) {
                    getAddr();
                } else {
                    showAddr(XmlDataHandler.getOrderAreaData());
                }
                break;
            case R.id.vip_img:
                startActivity(new Intent(this, MemberCentreActivity.class));
                break;
            case R.id.sure_tv:
                // Search restarts at the first page and replaces the list with results for the
                // current text and area.
                page = 1;
                getShareFactory(0);
                break;
        }

    }

    /**
     * type 0 replaces the list and any other value appends a page; callers set page beforehand.
     * Page size is fixed at 15, and the coordinates go out in Double string form, e.g. "0.0"
     * before any location arrives.
     */
    void getShareFactory(final int type) {
        mCompositeSubscription.add(orderApi.getShareFactory(AES2.getTokenUseId(), areaStr, etSearchContent.getText().toString(), String.valueOf(page), "15", String
                .valueOf(longitude), String.valueOf(latitude))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<ShareFactoryData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        gridView.onRefreshComplete();
                        // Only an append rolls page back, so a failed pull-up from page 1 to 2
                        // returns page to 1 and the next pull-up asks for page 2 again.
                        if (0 != type) {
                            page -= 1;
                        }
                    }

                    @Override
                    public void onNext(List<ShareFactoryData> datas) {
                        // Ends the pull animation on success as on error, so the grid can be
                        // pulled again.
                        gridView.onRefreshComplete();
                        if (0 == type) {
                            // The empty view is attached only once a response arrives; before that
                            // the grid has none.
                            gridView.setEmptyView(iv_empty_content);
                            // Clearing first means a refresh with no results leaves the grid empty
                            // and shows the empty image.
                            shareFactoryDataList.clear();
                            shareFactoryDataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The empty-content image is attached on both paths.
                            gridView.setEmptyView(iv_empty_content);
                            shareFactoryDataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }


                    }
                }));
    }


    @Override protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    //查看公司详情
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewCompanyInfoActivity.class);
        // position indexes shareFactoryDataList directly, so that list must match what the adapter
        // shows.
        intent.putExtra("friendId", shareFactoryDataList.get(position).getUserid());
        intent.putExtra("isComeSharedFactory", true);
        startActivity(intent);

    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page = 1;
        getShareFactory(0);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Advanced before the request; getShareFactory(1) undoes it on error.
        page += 1;
        getShareFactory(1);
    }

    void getAddr() {
        mCompositeSubscription.add(orderApi.getAreaList()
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
                        // An empty area list only shows a message and is not stored, so the next
                        // tap requests it again.
                        if (datas.size() == 0) {
                            showMessage(ShareFactoryListActivity.this.getResources().getString(R.string.order_no_msg));
                        } else {
                            XmlDataHandler.setJsonString(datas);
                            showAddr(datas);
                        }
                    }
                }));
    }

    /**
     * 地址对话框
     */
    void showAddr(List<OrderAreaData> datas) {
        // Prepends an entry named 全部 with an empty id, whose child list holds that same entry; the
        // list passed in is changed in place.
        OrderAreaData orderAreaData = new OrderAreaData();
        orderAreaData.setName("全部");
        orderAreaData.setId("");
        List<OrderAreaData> childList = new ArrayList<OrderAreaData>();
        childList.add(orderAreaData);
        orderAreaData.setData(childList);
        datas.add(0, orderAreaData);
        new AddrPopView(datas, this, new AddrPopView.Callback() {
            @Override public void click(String content, String contentId) {
                // The picked name, not contentId, becomes the area filter, and the list reloads
                // from page 1.
                areaTv.setText(content);
                areaStr = content;
                page = 1;
                getShareFactory(0);
            }
        }, 1).show(gridView);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localtionBroadcast);

    }

    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            // flag is never set back to true, so later broadcasts are ignored.
            if (flag) {
                // Missing extras fall back to 0.0.
                latitude = intent.getDoubleExtra("latitude", 0.0d);
                longitude = intent.getDoubleExtra("longitude", 0.0d);
                flag = false;
                getShareFactory(0);
            }
        }
    }
}
