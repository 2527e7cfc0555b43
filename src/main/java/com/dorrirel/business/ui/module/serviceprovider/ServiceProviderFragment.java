/*
 * Runs a paged search for either providers or services, chosen by the tab title given to
 * newInstance, and shows the results gathered so far in a pull-to-refresh list. onCreateView reads
 * the keyword and area from the host activity's intent and sends the first request. Pulling down
 * or a refresh broadcast resets the page and the list before searching again, while pulling up
 * fetches the next page onto the same list. A location broadcast supplies coordinates once, and a
 * row click opens company info or service details depending on the title. page, serviceSearchList
 * and adapter are shared by every request path.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.serviceprovider.adpater.ServiceWayAdapter;
import com.dorrirel.business.ui.module.serviceprovider.model.SearchServiceData;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceEntity;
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
 * 描述：服务搜索fragment
 */
public class ServiceProviderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Arguments key for the tab title; newInstance writes it and onCreateView reads it.
     */
    public static final String TITLE = "title";
    @Bind(R.id.lv_goods)
    PullToRefreshListView lv_goods;
    private View view;
    private String type;
    private String content;
    /**
     * Used when no arguments are set; it matches neither title, so searchResult then sends no
     * request and row clicks do nothing.
     */
    private String mTitle = "Defaut Value";
    private List<ServiceEntity> serviceSearchList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; reset to 1 by pull-down and by the refresh broadcast,
     * and advanced after each successful result except an empty later page.
     */
    private int page = 1;
    private ServiceWayAdapter adapter;
    private String supplyScopeId;
    /**
     * Null until the first location broadcast; a null value goes into the query as the text null.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Cleared after the first location broadcast, so later broadcasts leave the coordinates
     * unchanged.
     */
    private boolean flag = true;
    private LocaltionBroadcast localtionBroadcast;
    private CommonBroadcastReceiver refreshBroadcast;

    public ServiceProviderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the view is requested again the cached one
        // comes back and no new search starts.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods, null);
            ButterKnife.bind(this, view);
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
            }
            // The keyword and area id come from the host activity's intent, not from the fragment
            // arguments.
            content = getActivity().getIntent().getStringExtra("content");
            supplyScopeId = getActivity().getIntent().getStringExtra("supplyScopeId");
            // BOTH turns on pull-down refresh and pull-up loading, which call onPullDownToRefresh
            // and onPullUpToRefresh.
            lv_goods.setMode(PullToRefreshBase.Mode.BOTH);
            lv_goods.setOnRefreshListener(this);
            searchResult();
        }
        return view;
    }

    private void searchResult() {
        // Maps the title to the search type, "1" for 服务商 and "2" for 服务; any other title leaves
        // type unchanged and sends nothing.
        switch (mTitle) {
            case "服务商":
                type = "1";
                goSearch(content, supplyScopeId, type);
                break;
            case "服务":
                type = "2";
                goSearch(content, supplyScopeId, type);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the two receiver registrations made in onInitLayoutAfter.
        super.onDestroy();
        //解绑
        getActivity().unregisterReceiver(localtionBroadcast);
        getActivity().unregisterReceiver(refreshBroadcast);
    }

    public static ServiceProviderFragment newInstance(String title) {
        // The title goes into the arguments, which stay with the fragment when the system
        // recreates it.
        ServiceProviderFragment tabFragment = new ServiceProviderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_company_identification;
    }

    private void goSearch(String content, String areaid, String type) {
        // Page and coordinates become text by concatenation, so page 2 is sent as "2". The request
        // runs on the io scheduler and results arrive on the main thread.
        Subscription subscription = BaseActivity.serviceProviderApi.searchService(content, type, areaid, "", page + "", "10", longitude + "", latitude + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading dialog opens when the subscription starts; onCompleted and
                        // onError close it.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchServiceData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh is also completed here, so a failed request does not leave
                        // the pull indicator spinning.
                        showOnError(e);
                        hideLoadingDialog();
                        lv_goods.onRefreshComplete();
                    }

                    @Override
                    public void onNext(SearchServiceData baseData) {
                        // Only code 200 counts as success; any other code shows the server message
                        // and leaves the list as it was.
                        if (baseData.code == 200) {
                            // An empty later page means there is nothing more: a toast is shown
                            // and page is not advanced, so the next pull-up asks for the same
                            // page. An empty first page goes to the else branch, which creates the
                            // adapter and moves page to 2.
                            if (baseData.data.size() == 0 && page != 1) {
                                ToastUtils.showShort("没有更多数据!");
                                lv_goods.onRefreshComplete();
                            } else {
                                serviceSearchList.addAll(baseData.data);
                                // The adapter over the accumulated list is set once and notified
                                // on each result, so the list shows everything loaded so far.
                                if (adapter == null) {
                                    adapter = new ServiceWayAdapter(getContext(), serviceSearchList);
                                    lv_goods.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                                lv_goods.onRefreshComplete();
                                // For example, a first load appends 10 items and moves page to 2,
                                // so the next pull-up requests page 2.
                                page++;
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                            lv_goods.onRefreshComplete();
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onInitLayoutAfter() {
        //intentfilter.
        localtionBroadcast = new LocaltionBroadcast();
        // Only broadcasts with this action reach LocaltionBroadcast.
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        getActivity().registerReceiver(localtionBroadcast, filter);

        //lvgoods是ptlv，要这么使用
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the list's own adapter at the clicked position, not
                // by indexing serviceSearchList.
                ServiceEntity serviceEntity = (ServiceEntity) parent.getAdapter().getItem(position);
                switch (mTitle) {
                    case "服务商":
                        // A provider opens company info with its user id as friendId; a service
                        // opens goods details with its goods id and type "1".
                        Intent intent = new Intent(getActivity(), NewCompanyInfoActivity.class);
                        intent.putExtra("friendId", serviceEntity.userid);
                        startActivity(intent);
                        break;
                    case "服务":
                        Intent i = new Intent(getActivity(), ServiceGoodsDetailsActivity.class);
                        i.putExtra("goodsId", serviceEntity.goodsid);
                        i.putExtra("type", "1");
                        startActivity(i);
                        break;
                }
            }
        });
        refreshBroadcast = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                // The area id is replaced only when the broadcast carries one; otherwise the
                // current area is searched again.
                if (intent.hasExtra("supplyScopeId")) {
                    supplyScopeId = intent.getStringExtra("supplyScopeId");
                }
                // Goes back to the first page and empties the list, notifying the adapter so old
                // rows disappear before new ones arrive.
                page = 1;
                serviceSearchList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                searchResult();
            }
        });

        IntentFilter filter2 = new IntentFilter("refreshServiceSearch");
        // Any broadcast with the refreshServiceSearch action restarts the search from page 1.
        getActivity().registerReceiver(refreshBroadcast, filter2);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same reset as the refresh broadcast, without changing the area id.
        page = 1;
        serviceSearchList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //刷新整个界面
        searchResult();
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //就直接在原来的基础上加数据就行...
        //刷新整个界面
        searchResult();
    }

    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first broadcast is applied; a missing extra defaults to 0.0.
            if (flag) {
                latitude = intent.getDoubleExtra("latitude", 0.00);
                longitude = intent.getDoubleExtra("longitude", 0.00);
                flag = false;
            }
        }
    }


}
