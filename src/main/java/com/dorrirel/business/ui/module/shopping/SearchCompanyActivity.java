/*
 * Shows a paged company search for a query passed in the "content" extra, and lets the user search
 * again, refresh or load more. Setup in onInitLayoutAfter binds the views, registers a location
 * receiver, connects the adapter to busiSearchList and fires the first search. goSearch calls the
 * shop API off the main thread and appends each non-empty page to that list on the main thread.
 * The page counter is shared state: goSearch advances it only after a non-empty page, pull-down
 * and a new query reset it to 1 and clear the list, and pull-up reuses its current value. The
 * receiver registered in setup is the one onDestroy unregisters.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Business;
import com.dorrirel.business.model.SearchData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.shopping.adapter.SearchCompanyAdapter;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SearchCompanyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private String content;
    private List<Business> busiSearchList = new ArrayList<Business>();
    private SearchCompanyAdapter adapter;
    private String supplyScopeId;
    private String cateid;
    private LocaltionBroadcast localtionBroadcast;
    /**
     * flag lets only the first location broadcast set the coordinates; later broadcasts are
     * ignored.
     */
    private boolean flag = true;
    /**
     * Until that broadcast arrives, searches send "0.0" for both coordinates, because goSearch
     * turns the Double values into strings.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * page is 1-based and names the next page to request; pageSize stays at 10 for every request.
     */
    private int page = 1;
    private int pageSize = 10;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.ll_show_no_content)
    LinearLayout ll_show_no_content;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_back_search)
    ImageView iv_back_search;

    /**
     * Left empty, so this screen makes no system bar adjustment of its own.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company_search);
        // Binding must follow setContentView so the ViewBinder can find the views in the inflated
        // layout.
        ButterKnife.bind(this);
        iv_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        localtionBroadcast=new LocaltionBroadcast();
        IntentFilter localtionFilter=new IntentFilter("com.dorrirel.business.localtion");
        // Registered here and unregistered in onDestroy; the coordinates change only through this
        // receiver.
        registerReceiver(localtionBroadcast, localtionFilter);
        content = getIntent().getStringExtra("content");
        et_search_content.setText(content);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchCompanyActivity.this, NewCompanyInfoActivity.class);
                // The item is read through the adapter the list itself reports, so the list view
                // resolves position instead of it being used as a direct index into
                // busiSearchList.
                Business business = (Business) parent.getAdapter().getItem(position);
                intent.putExtra("friendId", business.userid);
                intent.putExtra("companyname", business.companyname);
                startActivity(intent);
            }
        });
        adapter = new SearchCompanyAdapter(SearchCompanyActivity.this, busiSearchList);
        pullToRefreshListView.setAdapter(adapter);
        // The first search uses the text from the intent. In this class areaid and cateid are
        // always sent empty and type is always "1".
        goSearch(content, "", "", "1");
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard search action or on an Enter key event; event can be null
                // for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // This local shadows the content field, so the field keeps the text the screen
                    // was opened with.
                    String content = et_search_content.getText().toString().trim();
                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        Application.dbHelper.saveHistorySearch(content);
                        // A new query starts over: old rows are dropped and page goes back to 1
                        // before the request, so the new first page is not appended after stale
                        // results.
                        busiSearchList.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        goSearch(content, "", "", "1");
                        return true;
                    }
                }
                // Returning false for empty input or any other action leaves the event to the
                // default editor handling.
                return false;
            }
        });
    }

    private void goSearch(String content, String areaid, String cateid, String type) {
        // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread so the
        // loading dialog can be shown. The earlier subscribeOn(io) moves the API call itself onto
        // the io scheduler, and observeOn delivers results back on the main thread for the views.
        Subscription subscription = sShopApi.search(content, areaid, cateid, type, page+"", pageSize+"", longitude+"", latitude+"").subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(SearchData baseData) {
                        // Responses with any other code leave the list, page and visibility
                        // untouched.
                        if (baseData.code == 200) {
                            if (baseData.data.size()==0) {
                                // An empty first page swaps the list for the no-content view. An
                                // empty later page keeps the list and only reports that there is
                                // no more data, leaving page unchanged, so the next pull-up asks
                                // for the same page again.
                                if (page == 1) {
                                    ll_show_no_content.setVisibility(View.VISIBLE);
                                    pullToRefreshListView.setVisibility(View.GONE);
                                } else {
                                    ll_show_no_content.setVisibility(View.GONE);
                                    pullToRefreshListView.setVisibility(View.VISIBLE);
                                    ToastUtils.showShort("没有更多数据!");
                                }
                            } else {
                                ll_show_no_content.setVisibility(View.GONE);
                                pullToRefreshListView.setVisibility(View.VISIBLE);
                                busiSearchList.addAll(baseData.data);
                                adapter.notifyDataSetChanged();
                                // Example: the first search asks for page 1, gets 10 rows and
                                // moves page to 2; a pull-up then requests page 2 and appends its
                                // rows after the first 10.
                                page++;
                            }
                        }
                        // This runs for any response, whatever its code, so the pull
                        // indicator stops.
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        busiSearchList.clear();
        adapter.notifyDataSetChanged();
        page=1;
        goSearch(et_search_content.getText().toString().trim(), "", "", "1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the current page without clearing, so its rows are appended to the
        // list.
        goSearch(et_search_content.getText().toString().trim(), "", "", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onInitLayoutAfter.
        unregisterReceiver(localtionBroadcast);
    }

    //接收sendBroadcast传递过来的数据
    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // flag is cleared after the first broadcast, so the coordinates stay fixed for the
            // rest of the activity's life; missing extras read as 0.
            if (flag) {
                latitude = intent.getDoubleExtra("latitude", 0d);
                longitude = intent.getDoubleExtra("longitude", 0d);
                flag = false;
            }
        }
    }
}
