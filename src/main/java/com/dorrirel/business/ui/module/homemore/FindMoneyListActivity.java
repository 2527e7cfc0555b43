/*
 * Fetches finance products page by page from getFinanceList, appending each non-empty page to
 * bankingList, which the adapter shows directly. Pull down and a search both go through
 * refreshData, which resets to page 1 and clears the list before fetching. Pull up fetches the
 * next page with the same search term. The page counter only advances when a page brings data, so
 * an empty reply leaves the next pull asking for the same page again.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.adapter.FindMoneyAdapter;
import com.dorrirel.business.ui.module.homemore.model.BankingData;
import com.dorrirel.business.ui.module.homemore.model.entity.Banking;
import com.dorrirel.business.ui.view.HeaderView;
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
 * 找资金: paged list of finance products with a search box. A row opens FindMoneyDetailActivity
 * for its product; the row's apply button (FindMoneyAdapter) opens the application form.
 */
public class FindMoneyListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private HeaderView headerView;
    private EditText et_search_content;
    private PullToRefreshListView listview;
    private TextView tv_empty;

    /**
     * Shared with the adapter, so adding to or clearing this list and notifying is how rows
     * change.
     */
    private List<Banking> bankingList = new ArrayList<>();
    private FindMoneyAdapter<Banking> adapter;
    /**
     * Next page to request, starting at 1; after two full pages of 10 it stands at 3.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The current search term; it starts as an empty string and is sent with every page request.
     */
    private String content = "";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_find_money_list);
        headerView = (HeaderView) findViewById(R.id.headerView);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        headerView.getHx_id_header_title().setText("找资金");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new FindMoneyAdapter<Banking>(this, bankingList);
        // BOTH lets the list be pulled down (refresh) and pulled up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, which maps the clicked position
                // past any header views the list adds, instead of indexing bankingList directly.
                Banking banking = (Banking) parent.getAdapter().getItem(position);
                // The detail screen forwards its id to the application form, which takes the
                // product id (as FindMoneyAdapter's apply button sends it).
                Intent intent = new Intent(FindMoneyListActivity.this, FindMoneyDetailActivity.class);
                intent.putExtra("id", banking.productid);
                startActivity(intent);
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter starts a search; event
                // is null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Stored in the field so later page loads, including pull up, keep filtering
                    // by this term.
                    content = et_search_content.getText().toString().trim();
                    refreshData();
                    // Returning true consumes the action so the editor does not handle it further.
                    return true;
                }
                return false;
            }
        });
        // The first page is loaded as soon as the screen opens.
        getFinanceList();
    }

    private void getFinanceList() {
        // page and pageSize are sent as strings.
        Subscription subscription = sSharedApi.getFinanceList(content, page + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankingData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        // The refresh indicator is stopped here too, or a failed pull would leave
                        // it spinning.
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BankingData baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data == null || baseData.data.size() == 0) {
                                // An empty first page means no results at all and shows tv_empty;
                                // an empty later page only toasts that nothing is left.
                                if (page == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort(getString(R.string.no_more_data));
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                bankingList.addAll(baseData.data);
                                // Advanced only after data arrives, so the next pull up asks for
                                // the following page.
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Runs for every reply, whatever its code, to end the pull gesture.
                        listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Notifying right after the clear removes the old rows before the new reply arrives.
     */
    private void refreshData() {
        page = 1;
        bankingList.clear();
        adapter.notifyDataSetChanged();
        getFinanceList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads the page after the last one received, keeping the current search term.
        getFinanceList();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
