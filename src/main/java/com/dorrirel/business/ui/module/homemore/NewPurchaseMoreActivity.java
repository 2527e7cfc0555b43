/*
 * Loads demands page by page from getHomeNeed into collectList, which the adapter shows directly.
 * Pull down resets to page 1, clears and redraws before fetching, while pull up fetches the next
 * page. The page counter only moves on after a page with data, so an empty later page is asked for
 * again on the next pull.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.CompanyCollectDetailsActvitity;
import com.dorrirel.business.ui.module.company.model.CompanyCollectData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.homemore.adapter.NewPurchaseMoreAdapter;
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
 * 采购需求 (more): the home page's demand list, paged. A row opens the demand's details.
 */
public class NewPurchaseMoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private HeaderView headerView;
    private PullToRefreshListView listview;
    private TextView tv_empty;

    /**
     * Shared with the adapter, so changing it and notifying redraws the rows.
     */
    private List<CompanyCollect> collectList = new ArrayList<>();
    private NewPurchaseMoreAdapter<CompanyCollect> adapter;
    private int page = 1;
    /**
     * Unlike the other lists, page and pageSize go to the request as ints, not strings.
     */
    private int pageSize = 15;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_new_purchase_more);
        headerView = (HeaderView) findViewById(R.id.headerView);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        headerView.getHx_id_header_title().setText("采购需求");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new NewPurchaseMoreAdapter<CompanyCollect>(this, collectList);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked demand is read through the parent's adapter, not looked up in
                // collectList by position.
                CompanyCollect companyCollect = (CompanyCollect) parent.getAdapter().getItem(position);
                Intent intent = new Intent(NewPurchaseMoreActivity.this, CompanyCollectDetailsActvitity.class);
                intent.putExtra("id", companyCollect.id);
                // The company name goes along with the id for the detail screen.
                intent.putExtra("company_name", companyCollect.company_name);
                startActivity(intent);
            }
        });
        getNeedList();
    }

    private void getNeedList() {
        // Same filters as the home page list: source "0", type "0", areaid "0".
        Subscription subscription = sSharedApi.getHomeNeed("0", page, pageSize, "0", "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CompanyCollectData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError hides the dialog and stops the pull indicator itself, since
                        // onCompleted does not run after an error.
                        showOnError(e);
                        hideLoadingDialog();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(CompanyCollectData baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data == null || baseData.data.size() == 0) {
                                // An empty first page shows tv_empty; an empty later page toasts
                                // that there is no more data.
                                if (page == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort(getString(R.string.no_more_data));
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                collectList.addAll(baseData.data);
                                // Moved on only after a page with data, so after two full pages of
                                // 15 the next request is page 3.
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 reply the list is left as it was and only the server's
                            // msg is shown.
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Called for every reply so the pull gesture always ends.
                        listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the page and clearing with an immediate notify empties the list on screen
        // before the first page is requested again.
        page = 1;
        collectList.clear();
        adapter.notifyDataSetChanged();
        getNeedList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the page after the last one received.
        getNeedList();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Lets the header adjust to the tinted status bar.
        headerView.setKitkat(systemBarConfig);
    }
}
