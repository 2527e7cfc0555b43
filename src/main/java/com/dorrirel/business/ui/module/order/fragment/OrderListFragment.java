/*
 * Shows a paged list of orders filtered by status and by a start and end date, and opens an
 * order's detail screen when a row is tapped. The layout is inflated once and kept in view. On
 * first creation the list, adapter and date picker are set up and the first page is requested.
 * Choosing a status, completing the date range or pulling down resets page to 1 and calls
 * getOrderList, whose subscriber fills newOrderListDatas and advances page. Pulling up fetches the
 * next page with the same filters.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.implement.OrderStatusInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.Base2Fragment;
import com.dorrirel.business.ui.module.order.NewOrderDetailActivity;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.ui.module.order.adapter.OrderListAdapter;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderListData;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.ui.view.popwindow.OrderStatusPop;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OrderListFragment extends Base2Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private View view;
    public static final String TITLE = "title";//额外传递的字段名字
    public static final String TYPE = "type";//额外传递的字段名字
    public static final String ID = "id";//额外传递的字段名字
    public static final String ORDERPUSH = "orderpush";
    @Bind(R.id.contract_list_view)
    PullToRefreshListView contractListView;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.status_rel)
    LinearLayout statusRel;
    @Bind(R.id.order_list_empty_ll)
    LinearLayout orderListEmptyLl;
    private String mType;
    private String mTitle = "Defaut Value";
    /**
     * Backing list shared with the adapter by reference; it is only cleared and refilled in place,
     * never reassigned, so notifyDataSetChanged is enough to redraw.
     */
    private List<NewOrderListData> newOrderListDatas;
    private OrderListAdapter orderlistAdapter;
    /**
     * Status code sent with each request: drop-down choice 0 gives "0", 1 gives "3", 2 gives "9".
     * It is also handed to the status pop-up as the current choice.
     */
    private String typeStatus = "0";
    private PopBirthHelper popBirthHelper;
    private int type = 1;//1、开始时间，2、结束时间
    /**
     * Both stay empty until picked, and the date range is applied only once neither is empty.
     */
    private String timeStampStart = "";//开始时间的时间戳
    private String timeStampStop = "";//结束时间的时间戳
    /**
     * Advanced after each non-empty page, so it names the next page to fetch.
     */
    private int page = 1;//页码，如果刷新要变成1

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The cached view is returned as is on later calls, so a recreated fragment view keeps its
        // bindings and loaded rows without a new request.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_list, null);
            ButterKnife.bind(this, view);
            // Setup and the first request happen only when arguments are present, which
            // newInstance always provides.
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
                mType = getArguments().getString(TYPE);
                // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the
                // next page; the empty layout shows while the adapter has no rows.
                contractListView.setMode(PullToRefreshBase.Mode.BOTH);
                contractListView.setOnRefreshListener(this);
                contractListView.setEmptyView(orderListEmptyLl);
                newOrderListDatas = new ArrayList<NewOrderListData>();
                orderlistAdapter = new OrderListAdapter(newOrderListDatas, getActivity());
                contractListView.setAdapter(orderlistAdapter);
                // Passing 0 appends, which on the new empty list is the same as a fresh load.
                getOrderList(0);
                popBirthHelper = new PopBirthHelper(getActivity());
                popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String date) {
                        // type records which label opened the picker, so one picker serves both
                        // ends of the range.
                        if (type == 1) {
                            timeStampStart = TimeUtils.getDateStamp(date);
                            startTimeTv.setText(date);
                        } else {
                            timeStampStop = TimeUtils.getDateStamp(date);
                            stopTimeTv.setText(date);
                        }
                        // For example, picking only a start date updates its label but keeps the
                        // current list. Once both ends are set, page is reset and the rows are
                        // cleared before the fetch.
                        if (!timeStampStart.equals("") && !timeStampStop.equals("")) {
                            page = 1;
                            newOrderListDatas.clear();
                            orderlistAdapter.notifyDataSetChanged();
                            getOrderList(0);
                        }
                    }
                });
                popBirthHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Whether or not a date was chosen, closing the picker sets the label back
                        // to mode 2, paired with the mode 1 set when it opened.
                        if (type == 1) {
                            DMUtils.orderListSelect(context, startTimeTv, 2);
                        } else {
                            DMUtils.orderListSelect(context, stopTimeTv, 2);
                        }
                    }
                });
            }
        }
        return view;
    }

    @OnClick({R.id.status_tv, R.id.start_time_tv, R.id.stop_time_tv})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.status_tv:
                // The label is set to mode 1 while the drop-down is open, and the back callback
                // sets mode 2 again.
                DMUtils.orderListSelect(context, statusTv, 1);
                new OrderStatusPop(getActivity(), new OrderStatusInterface() {
                    @Override
                    public void onBack(int type) {
                        // Any other position leaves typeStatus and the label unchanged but still
                        // reloads.
                        if (type == 0) {
                            typeStatus = "0";
                            statusTv.setText(getResources().getString(R.string.order_status_all));
                        } else if (type == 1) {
                            typeStatus = "3";
                            statusTv.setText(getResources().getString(R.string.order_status_runing));
                        } else if (type == 2) {
                            typeStatus = "9";
                            statusTv.setText(getResources().getString(R.string.order_status_finish));
                        }
                        page = 1;
                        newOrderListDatas.clear();
                        orderlistAdapter.notifyDataSetChanged();
                        getOrderList(0);
                    }
                }, new OnBackInterface() {
                    @Override
                    public void setonBackPress() {
                        DMUtils.orderListSelect(context, statusTv, 2);
                    }
                }, typeStatus).showDropView(statusRel);

                break;
            case R.id.start_time_tv:
                DMUtils.orderListSelect(context, startTimeTv, 1);
                // type must be set before show so that onClickOk writes the right end of the
                // range.
                type = 1;
                popBirthHelper.show(view);
                break;
            case R.id.stop_time_tv:
                DMUtils.orderListSelect(context, stopTimeTv, 1);
                type = 2;
                popBirthHelper.show(view);
                break;
        }
    }

    public OrderListFragment() {
    }

    /**
     * The id stored here is read from the arguments by getOrderList on every request, so the
     * bundle must stay set for the fragment's life.
     */
    public static OrderListFragment newInstance(String title, String type, String id) {
        OrderListFragment tabFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TYPE, type);
        bundle.putString(ID, id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_order_tab;
    }

    /**
     * Registers this fragment as the row-click listener, which leads to onItemClick.
     */
    @Override
    protected void onInitLayoutAfter() {
        contractListView.setOnItemClickListener(this);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

    }

    /**
     * Requests one page of 10 orders using the id argument, the status, the date range and page. A
     * type of 1 replaces the rows with the response and a type of 0 appends to them. The
     * subscription is added to mCompositeSubscription.
     */
    void getOrderList(final int type) {
        NewOrderListActivity activity = (NewOrderListActivity) getActivity();
        mCompositeSubscription.add(orderApi.getNewOrderList(AES2.getTokenUseId(), getArguments().getString(ID),
                typeStatus, timeStampStart, timeStampStop, String.valueOf(page), "10", SPUtils.get_IDType())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.show2Loading(this))
                .subscribe(new Subscriber<List<NewOrderListData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh spinner so the list is not left refreshing. page is
                        // unchanged, so a later pull-up asks for the same page again.
                        showOnError(e);
                        contractListView.onRefreshComplete();
                        orderlistAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<NewOrderListData> datas) {
                        contractListView.onRefreshComplete();
                        // A pull-down reload clears the old rows only when the response arrives,
                        // so they stay on screen during the request.
                        if (type == 1) {
                            newOrderListDatas.clear();
                        }
                        // For example, if page 1 returns 10 rows, page becomes 2. An empty or null
                        // result leaves page as it is and shows the no-more message.
                        if (datas != null && datas.size() != 0) {
                            contractListView.setVisibility(View.VISIBLE);
                            page++;
                            newOrderListDatas.addAll(datas);
                            orderlistAdapter.notifyDataSetChanged();
                        } else {
                            orderlistAdapter.notifyDataSetChanged();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        }
                    }
                }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets page before the request so page 1 is fetched, and passes 1 so the response
        // replaces the rows.
        page = 1;
        getOrderList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as it stands, which already points past the last page loaded.
        getOrderList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is reduced by one before indexing, so position 1 opens the first
        // loaded order, whose id is sent in the "id" extra.
        startActivity(new Intent(getActivity(), NewOrderDetailActivity.class)
                .putExtra("id", newOrderListDatas.get(position - 1).getOrderid()));
    }
}
