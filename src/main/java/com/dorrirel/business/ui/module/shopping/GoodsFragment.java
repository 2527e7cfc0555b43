/*
 * Shows one tab of search results as a paged pull-to-refresh list. The title given to newInstance
 * picks the search type in searchResult. searchResult then calls goSearch with the query text,
 * scope id and category id taken from the hosting SearchResultActivity. Each request asks for 15
 * items of the current page: a non-empty result is appended and advances page, while an empty
 * first page swaps in the no-content view. Pulling down or a "refreshSearch" broadcast resets page
 * to 1 and clears the list before searching again, and pulling up fetches the next page. The first
 * location broadcast supplies the coordinates sent with every later request.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.Business;
import com.dorrirel.business.model.SearchData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.shopping.adapter.SearchCompanyAdapter;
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

public class GoodsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Bind(R.id.ll_show_no_content)
    LinearLayout ll_show_no_content;
    @Bind(R.id.lv_goods)
    PullToRefreshListView lv_goods;

    public static final String TITLE = "title";
    /**
     * Replaced only when arguments are present, and this default matches neither case in
     * searchResult, so a fragment without a title sends no search.
     */
    private String mTitle = "Defaut Value";
    /**
     * Cached across onCreateView calls, so the layout is inflated, bound and searched only the
     * first time, and every later call returns the same view.
     */
    private View view;
    /**
     * The adapter's backing list. goSearch appends to it and refreshes clear it, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<Business> busiSearchList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Arguments are set only through newInstance, which stores the tab title under TITLE.
            mTitle = getArguments().getString(TITLE);
        }
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods, null);
            ButterKnife.bind(this, view);


            // 初始化数据,填充搜索类目信息
            content = getActivity().getIntent().getStringExtra("content");
            // The hosting activity must be a SearchResultActivity, otherwise this cast throws. The
            // query text comes from that activity's "content" intent extra.
            SearchResultActivity activity = (SearchResultActivity) getActivity();
            supplyScopeId = activity.supplyScopeId;
            cateid = activity.cateid;

            // BOTH enables both callbacks: pulling down restarts the search at page 1, and pulling
            // up loads the next page.
            lv_goods.setMode(PullToRefreshBase.Mode.BOTH);
            lv_goods.setOnRefreshListener(this);
            // The adapter must exist before refreshData runs, because refreshData calls
            // adapter.notifyDataSetChanged.
            adapter = new SearchCompanyAdapter(getContext(), busiSearchList);
            lv_goods.setAdapter(adapter);
            refreshData();
        }

        return view;
    }

    // 根据类型进行搜索
    private void searchResult() {
        // The title "企业" sends type "1" and "产品" sends type "2". Any other title matches no case,
        // so no request is made and no loading dialog appears.
        switch (mTitle) {
            case "企业":
                type = 1 + "";
                goSearch(content, supplyScopeId, cateid, type);
                break;
            case "产品":
                type = 2 + "";
                goSearch(content, supplyScopeId, cateid, type);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers that onInitLayoutAfter registered on the same activity.
        getActivity().unregisterReceiver(localtionBroadcast);
        getActivity().unregisterReceiver(refreshBroadcast);
    }

    /**
     * The title stored here is read back in onCreateView and decides which search type the tab
     * sends.
     */
    public static GoodsFragment newInstance(String title) {
        GoodsFragment tabFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_company_identification;
    }

    private String content;
    private SearchCompanyAdapter adapter;
    private String type;
    private String supplyScopeId;
    private String cateid;
    private CommonBroadcastReceiver refreshBroadcast;
    /**
     * These stay null until the first location broadcast. The string concatenation in goSearch
     * then sends the text "null" for each one.
     */
    private Double latitude, longitude;
    /**
     * The 1-based page number sent with each request. It resets to 1 for a fresh search and
     * advances only after a non-empty page.
     */
    private int page = 1;
    private LocaltionBroadcast localtionBroadcast;
    /**
     * True until the first location broadcast is stored. Every later location broadcast is
     * ignored.
     */
    private boolean flag = true;

    /**
     * 进行网络请求
     *
     * @param content
     * @param areaid
     * @param cateid
     */
    private void goSearch(String content, String areaid, String cateid, String type) {
        // Sends the current page as a string, a fixed page size of "15", and longitude before
        // latitude, in the order this call expects them.
        Subscription subscription = BaseActivity.sShopApi.search(content, areaid, cateid, type, page + "", "15", longitude + "", latitude + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed. The later subscribeOn(mainThread)
                        // puts this on the main thread, while the earlier subscribeOn(io) still
                        // runs the request on the io scheduler.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchData>() {
                    @Override
                    public void onCompleted() {
                        lv_goods.onRefreshComplete();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves both the list and page unchanged, so the next pull
                        // retries the same page.
                        showOnError(e);
                        lv_goods.onRefreshComplete();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(SearchData baseData) {
                        // Only code 200 changes the list. Any other code leaves it as it is.
                        if (baseData.code == 200) {
                            // Example: page 1 with 0 items hides the list and shows the empty
                            // layout. Page 3 with 0 items keeps the list, shows the toast and
                            // leaves page at 3, so the next pull up asks for page 3 again.
                            if ((baseData.data).size() == 0) {
                                if (page == 1) {
                                    /** 没有该厂家，显示空布局*/
                                    ll_show_no_content.setVisibility(View.VISIBLE);
                                    lv_goods.setVisibility(View.GONE);
                                } else {
                                    ll_show_no_content.setVisibility(View.GONE);
                                    lv_goods.setVisibility(View.VISIBLE);
                                    ToastUtils.showShort("没有更多数据!");
                                }
                            } else {
                                ll_show_no_content.setVisibility(View.GONE);
                                lv_goods.setVisibility(View.VISIBLE);
                                // Example: page 2 returning 15 items appends them after the 15
                                // rows from page 1, then sets page to 3.
                                busiSearchList.addAll(baseData.data);
                                adapter.notifyDataSetChanged();
                                page++;
                            }
                            // Stops the refresh indicator as soon as a 200 response is handled.
                            // onCompleted and onError stop it as well.
                            lv_goods.onRefreshComplete();
                        }
                    }
                });
        addSubscription(subscription);

    }


    @Override
    protected void onInitLayoutAfter() {
        // The item is looked up through parent.getAdapter(), the adapter the list view itself
        // uses, so position is resolved the same way the list view counts its rows.
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Business business = (Business) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), NewCompanyInfoActivity.class);
                // The business's userid is passed under the key "friendId".
                intent.putExtra("friendId", business.userid);
                startActivity(intent);
            }
        });
        localtionBroadcast = new LocaltionBroadcast();
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        // Receives the coordinates that LocaltionBroadcast stores. Only the first broadcast is
        // used.
        getActivity().registerReceiver(localtionBroadcast, filter);

        refreshBroadcast = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                // Both extras are optional. A broadcast carrying only cateid keeps the current
                // supplyScopeId and the reverse.
                if (intent.hasExtra("supplyScopeId")) {
                    supplyScopeId = intent.getStringExtra("supplyScopeId");
                } if (intent.hasExtra("cateid")) {
                    cateid = intent.getStringExtra("cateid");
                }
                // Performs the same reset as refreshData, so the new filters start again from page
                // 1 with an empty list.
                page = 1;
                busiSearchList.clear();
                adapter.notifyDataSetChanged();

                // 根据类型进行搜索
                searchResult();
            }
        });
        IntentFilter filter2 = new IntentFilter("refreshSearch");
        getActivity().registerReceiver(refreshBroadcast, filter2);


    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down discards the loaded rows and starts over at page 1.
        refreshData();
    }

    private void refreshData() {
        // The order matters: page and the list are reset and the adapter is notified before the
        // request, so old rows disappear and the request asks for page 1.
        page = 1;
        busiSearchList.clear();
        adapter.notifyDataSetChanged();
        searchResult();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current page, which goSearch advanced after the last non-empty result.
        searchResult();
    }


    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag) {
                // Each coordinate defaults to 0.0 when the broadcast lacks that extra.
                latitude = intent.getDoubleExtra("latitude", 0.0);
                longitude = intent.getDoubleExtra("longitude", 0.0);
                flag = false;
            }
        }
    }
}
