/*
 * Shows a paged product search whose results fill a pull-to-refresh grid. The query comes from the
 * caller's "content" extra and is searched right away. A pull down, or a search typed from the
 * keyboard, resets to page 1 and clears the grid. A pull up requests the next page and appends to
 * what is already shown. Each request also sends a latitude and longitude. A receiver registered
 * at setup and unregistered in onDestroy captures only the first location broadcast.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.shopping.adapter.SearchProductAdapter;
import com.dorrirel.business.ui.module.shopping.entity.SearchGoods;
import com.dorrirel.business.ui.module.shopping.entity.data.SearchGoodsData;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for both pull directions of the grid.
 */
public class SearchProductActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    @Bind(R.id.pullToRefreshGridView)
    PullToRefreshGridView pullToRefreshGridView;
    @Bind(R.id.iv_back_search)
    ImageView iv_back_search;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    private SearchProductAdapter adapter;
    /**
     * This is the list handed to the adapter. The code adds to it or clears it, then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private List<SearchGoods> list = new ArrayList<>();
    /**
     * Kept in a field so onDestroy can unregister the same instance that was registered.
     */
    private LocaltionBroadcast localtionBroadcast;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_search_product);
        ButterKnife.bind(this);
        //注册定位
        localtionBroadcast = new LocaltionBroadcast();
        // The first goSearch call below runs immediately. Unless a location broadcast has already
        // been handled by then, that call sends 0.0 for both coordinates.
        IntentFilter filter = new IntentFilter("com.dorrirel.business.localtion");
        registerReceiver(localtionBroadcast, filter);
        adapter = new SearchProductAdapter(this, list);
        // BOTH enables both gestures: a pull down calls onPullDownToRefresh and a pull up calls
        // onPullUpToRefresh.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnRefreshListener(this);
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter rather than by indexing list with
                // position.
                SearchGoods searchGoods = (SearchGoods) parent.getAdapter().getItem(position);
                Intent intent = new Intent(SearchProductActivity.this, NewGoodsDetailsActivity.class);
                intent.putExtra("goodsId", searchGoods.id);
                intent.putExtra("purchaseType", 1);
                startActivity(intent);
            }
        });
        pullToRefreshGridView.setAdapter(adapter);
        // The initial query is searched without the empty check that is applied to typed queries.
        String content = getIntent().getStringExtra("content");
        et_search_content.setText(content);
        goSearch();
        iv_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME search action can arrive with a null event, so the event is checked
                // before its key code is read.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = et_search_content.getText().toString().trim();
                    // On an empty query it shows a toast and returns false, so the editor event is
                    // not consumed.
                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        // The query is stored in search history before the page reset and the new
                        // request.
                        Application.dbHelper.saveHistorySearch(content);
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        goSearch();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void goSearch() {
        // All arguments are sent as strings, with longitude before latitude. On a first search
        // this gives "1", "10", "0.0", "0.0" if no location has been received.
        Subscription subscription = sShopApi.searchGoods(et_search_content.getText().toString().trim(), page + "", pageSize + "", longitude + "", latitude + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchGoodsData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicator is also stopped on failure. page is not advanced,
                        // so the next pull up asks for the same page again.
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefreshGridView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(SearchGoodsData baseData) {
                        // Only code 200 appends results and advances page. For example, after page
                        // 1 loads, page becomes 2 and the next pull up requests "2". Any other
                        // code shows the server's msg and keeps page as it was.
                        if (baseData.code == 200) {
                            list.addAll(baseData.data);
                            adapter.notifyDataSetChanged();
                            page++;
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Runs for both outcomes, so the pull indicator stops even when the server
                        // reports an error.
                        pullToRefreshGridView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    /**
     * Holds the next page number to request. It starts at 1, rises by one after each successful
     * response, and is reset to 1 by a pull down or a new typed search.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Performs the same reset as a typed search, but does not save anything to history.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        goSearch();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        goSearch();
    }

    /**
     * Stays true until the first location broadcast arrives. After that, later broadcasts are
     * ignored, so the coordinates stay fixed for the life of the activity.
     */
    private boolean flag=true;
    /**
     * Boxed doubles that start at 0.0. String concatenation turns them into "0.0" until a location
     * arrives.
     */
    private Double latitude=0.0;
    private Double longitude=0.0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onInitLayoutAfter.
        unregisterReceiver(localtionBroadcast);
    }

    public class LocaltionBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (flag) {
                // getDoubleExtra returns the default 0 when an extra is missing. A broadcast
                // without coordinates still clears flag and leaves 0.0 in place.
                latitude = intent.getDoubleExtra("latitude",0);
                longitude = intent.getDoubleExtra("longitude",0);
                flag = false;
            }
        }
    }

}
