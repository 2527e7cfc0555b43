/*
 * Paged dispatch list with pull-to-refresh in both directions. The activity keeps a page counter
 * and a backing list that it shares with DispatchListAdapter. getDispatchList fetches 10 items for
 * the current page: mode 1 replaces the rows, and mode 0 adds them to the end. Pull-down resets to
 * page 1 and replaces, while pull-up moves to the next page and appends. Tapping a row opens
 * NewDispatchDetailActivity; the title button, shown only for certain trade types, opens
 * NewDispatchOrderActivity.
 */
package com.dorrirel.business.ui.module.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchListAdapter;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListData;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DispatchListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Context context = this;
    @Bind(R.id.dipatch_list_view)
    PullToRefreshListView dispatchListView;
    @Bind(R.id.empty_ll)
    LinearLayout emptyLl;
    @Bind(R.id.hx_id_header_rel_layout)
    LinearLayout headerView;
    @Bind(R.id.title_msg_tx_tv)
    TextView titleMsgTxTv;
    @Bind(R.id.hx_id_header_left_layout)
    LinearLayout hxIdHeaderLeftLayout;
    @Bind(R.id.hx_id_header_title)
    TextView hxIdHeaderTitle;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    /**
     * This is the same list instance given to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged. A new list assigned here would not reach the adapter.
     */
    private List<DispatchListData> dispatchListDatas;
    private DispatchListAdapter dispatchListAdapter;
    /**
     * Page numbers start at 1. Pull-down resets the page to 1, pull-up increases it by one, and a
     * failed pull-up steps it back.
     */
    private int page = 1;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_dispatch_list);
        ButterKnife.bind(this);
        String dispatchStr = StringUtils.getDispatch();
        hxIdHeaderTitle.setText(dispatchStr + getResources().getString(R.string.dispatch_order_list));
        emptyTv.setText("亲~您还没有" + dispatchStr + "相关信息");
        hxIdHeaderLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleMsgTxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewDispatchOrderActivity.class));
            }
        });
        // Trade type "1" or "4" shows the new-dispatch button and "2" hides it. Any other value
        // leaves the visibility set by the layout. A null trade type throws NullPointerException.
        if (SPUtils.getTradeTypeId().equals("1") || SPUtils.getTradeTypeId().equals("4")) {
            titleMsgTxTv.setVisibility(View.VISIBLE);
        } else if (SPUtils.getTradeTypeId().equals("2")) {
            titleMsgTxTv.setVisibility(View.GONE);
        }

        dispatchListDatas = new ArrayList<>();
        dispatchListAdapter = new DispatchListAdapter(this, dispatchListDatas);
        dispatchListView.setAdapter(dispatchListAdapter);
        dispatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reduced by one because the pull-to-refresh list puts its
                // header row at position 0. Row 0 of the data is therefore tapped at position 1.
                startActivity(new Intent(context, NewDispatchDetailActivity.class).putExtra("type_myself", NewDispatchDetailActivity.TYPE[1]).putExtra("id", dispatchListDatas.get(position - 1).getDeliveryid()));
            }
        });
        dispatchListView.setOnRefreshListener(this);
        // BOTH turns on pull-down and pull-up, so both OnRefreshListener2 callbacks can fire.
        dispatchListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The first load runs in append mode with page 1. Because the list starts out empty, this
        // has the same effect as a refresh.
        getDispatchList(0);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        DMUtils.setKitkat(systemBarConfig, headerView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getDispatchList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the request. It stays advanced if the request returns nothing,
        // and steps back if the request fails.
        page++;
        getDispatchList(0);
    }

    private String getOrderId() {
        // An absent orderId extra becomes an empty string, so the request never receives null for
        // it.
        return getIntent().getStringExtra("orderId") == null ? "" : getIntent().getStringExtra("orderId");
    }

    void getDispatchList(final int type) {
        // The page size is fixed at "10", and page is sent as a string. After the first load and
        // two pull-ups, the request asks for page "3".
        mCompositeSubscription.add(MyFactory.getDispatchSingleton()
                .getDispatchList(AES2.getTokenUseId(), String.valueOf(page), "10", getOrderId(), SPUtils.get_IDType())
                .compose(RxUtils.<List<DispatchListData>>applySchedulers())
                .compose(RxUtils.<List<DispatchListData>>validate())
                .subscribe(new Subscriber<List<DispatchListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // A failed pull-up steps the page back, so the next pull-up asks for it
                        // again.
                        if (type == 0 && page > 1) {
                            page--;
                        }
                        dispatchListView.onRefreshComplete();
                        dispatchListView.setEmptyView(emptyLl);
                    }

                    @Override
                    public void onNext(List<DispatchListData> dispatchListDataList) {
                        // A null or empty page finishes the refresh and shows no_more_messages,
                        // but leaves the existing rows as they are. The empty view becomes visible
                        // only when the adapter holds no rows.
                        if (dispatchListDataList == null || dispatchListDataList.size() == 0) {
                            showMessage(getResources().getString(R.string.no_more_messages));
                            dispatchListView.onRefreshComplete();
                            dispatchListView.setEmptyView(emptyLl);
                        } else {
                            // The rows are cleared only when a refresh has returned data, so an
                            // empty or failed pull-down keeps the old rows on screen.
                            if (type == 1) {
                                dispatchListDatas.clear();
                            }
                            dispatchListDatas.addAll(dispatchListDataList);
                            dispatchListAdapter.notifyDataSetChanged();
                            dispatchListView.onRefreshComplete();
                        }
                    }
                }));
    }
}
