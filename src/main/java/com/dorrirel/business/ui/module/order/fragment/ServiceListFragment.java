/*
 * Shows a paged list of service orders that can be filtered by status and by a start and stop
 * date. onCreateView builds the list, adapter and date picker once and loads the first page.
 * Pull-down reloads from page 1, and pull-up asks for the current page. The filter fields
 * typeStatus, timeStampStart and timeStampStop are sent with every request, together with the
 * shared page counter. Changing a filter resets page to 1, clears the rows and reloads. Tapping a
 * row opens that order's detail screen.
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
import com.dorrirel.business.ui.module.order.adapter.ServiceOrderListAdapter;
import com.dorrirel.business.ui.module.order.entity.data.ServiceOrderListData;
import com.dorrirel.business.ui.module.serviceorder.ServiceOrderDetailActivity;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.ui.view.popwindow.ServiceStatusPop;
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

public class ServiceListFragment extends Base2Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String ORDERPUSH = "orderpush";

    @Bind(R.id.contract_list_view)
    PullToRefreshListView contractListView;

    private View view;
    private String mTitle = "Defaut Value";
    private String mType;
    private ServiceOrderListAdapter orderListAdapter;
    private List<ServiceOrderListData> newOrderListDatas;
    private String typeStatus = "0";
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.status_rel)
    LinearLayout statusRel;
    private PopBirthHelper popBirthHelper;
    @Bind(R.id.service_list_empty_ll)
    LinearLayout serviceListEmptyLl;
    private int type = 1;
    private String timeStampStart="";
    private String timeStampStop="";
    private int page=1;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView call returns the same
        // view without binding again or refetching.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_service_list, null);
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mTitle = bundle.getString(TITLE);
                mType = bundle.getString(TYPE);
                contractListView.setMode(PullToRefreshBase.Mode.BOTH);
                contractListView.setOnRefreshListener(this);
                contractListView.setEmptyView(serviceListEmptyLl);
                newOrderListDatas = new ArrayList<>();
                orderListAdapter = new ServiceOrderListAdapter(newOrderListDatas, getActivity());
                contractListView.setAdapter(orderListAdapter);
                // Passing 0 appends to the list, which is still empty here, so this loads page 1.
                getOrderList(0);
                popBirthHelper = new PopBirthHelper(getActivity());
                popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String date) {
                        // type is set by Click just before the picker opens, which sends the
                        // chosen date to the start or the stop field.
                        if (type == 1) {
                            timeStampStart = TimeUtils.getDateStamp(date);
                            startTimeTv.setText(date);
                        } else {
                            timeStampStop = TimeUtils.getDateStamp(date);
                            stopTimeTv.setText(date);
                        }
                        // The list reloads only once both dates are set; for example, after
                        // picking only a start date, timeStampStop is still "" and nothing is
                        // fetched.
                        if (!timeStampStart.equals("") && !timeStampStop.equals("")) {
                            page = 1;
                            newOrderListDatas.clear();
                            orderListAdapter.notifyDataSetChanged();
                            getOrderList(0);
                        }
                    }
                });
                popBirthHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Passes 2 to DMUtils.orderListSelect for the field whose picker just
                        // closed, after Click passed 1 to it when opening.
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

    /**
     * Handles taps on the three filter views, either through this annotation or through the
     * forwarding listeners in the generated binder.
     */
    @OnClick({R.id.status_tv,R.id.stop_time_tv,R.id.start_time_tv})
    void Click(View view){
        switch (view.getId()){
            case R.id.status_tv:
                DMUtils.orderListSelect(context, statusTv, 1);
                new ServiceStatusPop(getActivity(), new OrderStatusInterface() {
                    @Override
                    public void onBack(int status) {

                        // Popup results 0, 1 and 2 map to the matching typeStatus string and
                        // label; any other value keeps the previous filter but still resets and
                        // reloads below.
                        if (status == 0) {

                            typeStatus = "0";
                            statusTv.setText(getResources().getString(R.string.purchase_all_status));
                        } else if (status == 1) {

                            typeStatus = "1";
                            statusTv.setText(getResources().getString(R.string.purchase_see_status));
                        } else if (status == 2) {

                            typeStatus = "2";
                            statusTv.setText(getResources().getString(R.string.purchase_sure_status));
                        }
                        // The page counter is reset and the rows cleared before fetching, so
                        // results from the old filter are not mixed with the new ones.
                        page=1;
                        newOrderListDatas.clear();
                        orderListAdapter.notifyDataSetChanged();
                        getOrderList(0);
                    }
                }, new OnBackInterface() {
                    @Override
                    public void setonBackPress() {
                        DMUtils.orderListSelect(context, statusTv, 2);

                    }
                },  typeStatus).showDropView(statusRel);
                break;
            case R.id.start_time_tv:
                DMUtils.orderListSelect(context, startTimeTv, 1);
                // type must be set before show so that onClickOk stores the date in the start
                // fields.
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

    /**
     * Stores title, type and id in the arguments bundle; onCreateView reads title and type back
     * from it.
     */
    public static ServiceListFragment newInstance(String title, String type, String id) {
        ServiceListFragment tabFragment = new ServiceListFragment();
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

    @Override
    protected void onInitLayoutAfter() {

        contractListView.setOnItemClickListener(this);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

    }


    /**
     * Requests one page of 10 orders, filtered by status and date stamps, for the current page
     * number. The parameter type shadows the field of the same name: 1 replaces the rows, and any
     * other value appends. The chain applies schedulers, then validation, then a loading
     * indicator, and the subscription is added to mCompositeSubscription.
     */
    void getOrderList(final int type) {
        mCompositeSubscription.add(serviceApi.getOrderList(AES2.getTokenUseId(), typeStatus,
                timeStampStart, timeStampStop,String.valueOf(page),"10",SPUtils.get_IDType())
                .compose(RxUtils.<List<ServiceOrderListData>>applySchedulers())
                .compose(RxUtils.<List<ServiceOrderListData>>validate())
                .compose(RxUtils.<List<ServiceOrderListData>>show2Loading(ServiceListFragment.this))
                .subscribe(new Subscriber<List<ServiceOrderListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh animation is ended on failure as well, so the user can pull
                        // again.
                        showOnError(e);
                        contractListView.onRefreshComplete();
                        orderListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<ServiceOrderListData> orderListDataList) {
                        contractListView.onRefreshComplete();
                        // The clear for a pull-down happens only when a result arrives, so the old
                        // rows stay visible while the request is in flight.
                        if (type == 1) {

                            newOrderListDatas.clear();
                        }
                        // page advances only when rows come back. For example, if page 1 returns
                        // 10 rows, page becomes 2 and the next pull-up fetches page 2. An empty
                        // result leaves page unchanged and shows the no-more-messages text.
                        if (orderListDataList != null && orderListDataList.size() != 0) {
                            contractListView.setVisibility(View.VISIBLE);
                            page++;
                            newOrderListDatas.addAll(orderListDataList);
                            orderListAdapter.notifyDataSetChanged();
                        } else {
                            orderListAdapter.notifyDataSetChanged();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        }
                    }
                }));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Resets to the first page and passes 1 so the response replaces the rows instead of
        // appending.
        page=1;
        getOrderList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as last advanced by a successful load, so the next page is appended.
        getOrderList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include the header row, so one is subtracted to index
        // newOrderListDatas; for example, position 1 maps to item 0.
        position=position-1;
        startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class)
                .putExtra("orderId",newOrderListDatas.get(position).getOrderid()));
    }
}
