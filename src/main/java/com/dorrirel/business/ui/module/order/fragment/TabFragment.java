/*
 * Loads the orders of one status into a pull-to-refresh list, ten a page. newInstance stores the
 * title and status in the arguments, and onCreateView reads the status, builds the list once and
 * requests page 1. getOrderList sends the token, status, page and page size, appends each
 * non-empty reply to datas and advances page. A pull down resets both before reloading and a pull
 * up asks for the next page, so datas and page are the state every call shares.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.order.NewOrderDetailActivity;
import com.dorrirel.business.ui.module.order.adapter.TabFragmentAdapter;
import com.dorrirel.business.ui.module.order.entity.OrderListEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderListData;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * One tab of OrderListActivity: the orders with one status (an id of order_list_id), paged.
 * A row opens the order's details.
 */
public class TabFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TITLE = "title";
    public static final String TYPE = "type";

    /**
     * Cached, so later onCreateView calls return the same view and skip setup; the list is built
     * and page 1 requested only once per fragment instance.
     */
    private View view;
    private PullToRefreshListView listview;
    private TextView tv_empty;

    private List<OrderListData> datas = new ArrayList<>();
    private TabFragmentAdapter adapter;
    private String type = "";
    /**
     * The next page to request, counting from 1; it grows only after a page arrives with data.
     */
    private int page = 1;
    private int pageSize = 10;

    public static TabFragment newInstance(String title, String type) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TYPE, type);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutResouesId() {
        return 0;
    }

    @Override
    protected void onInitLayoutAfter() {
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.screen_order_tab, null);
            listview = (PullToRefreshListView) view.findViewById(R.id.listview);
            tv_empty = (TextView) view.findViewById(R.id.tv_empty);
            if (getArguments() != null) {
                type = getArguments().getString(TYPE);
            }
            adapter = new TabFragmentAdapter(datas, type, getActivity());
            listview.setMode(PullToRefreshBase.Mode.BOTH);
            listview.setOnRefreshListener(this);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's item is read from the list view's own adapter, so position is
                    // never used directly as an index into datas.
                    OrderListData data = (OrderListData) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getActivity(), NewOrderDetailActivity.class);
                    intent.putExtra(NewOrderDetailActivity.ID, data.getOrderid());
                    startActivity(intent);
                }
            });
            getOrderList();
        }
        return view;
    }

    private void getOrderList() {
        // In RxJava 1 the first subscribeOn runs the request on the io scheduler, while
        // doOnSubscribe follows the later subscribeOn and shows the dialog on the main thread;
        // observeOn delivers the reply to the main thread for the view updates.
        Subscription subscription = BaseActivity.orderApi.getOrderList(AES2.getTokenUseId(), type, page + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderListEntity>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(OrderListEntity entity) {
                        if (entity.code == 200) {
                            // On page 1 an empty reply means there are no orders and shows the
                            // empty text; on later pages it only toasts. page is left unchanged,
                            // so if pages 1 and 2 are loaded (page is 3) and page 3 comes back
                            // empty, the next pull up asks for page 3 again.
                            if (entity.data == null || entity.data.size() == 0) {
                                if (page == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort(getString(R.string.no_more_data));
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                datas.addAll(entity.data);
                                // For example, when page 1 returns 10 orders, datas holds 10 and
                                // page becomes 2, so the next pull up sends "2".
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any code other than 200 only toasts the server's message; datas and
                            // page stay unchanged.
                            ToastUtils.showShort(entity.msg);
                        }
                        // Stops the pull indicator on every reply; onError stops it too, and the
                        // loading dialog is hidden in onCompleted or onError.
                        listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page and datas are reset before the request so that the reply is appended to an empty
        // list as page 1; the notify removes the old rows at once.
        page = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        getOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getOrderList();
    }
}
