/*
 * Loads brands page by page from brandList into hotBrandList, which the three-column grid's
 * adapter shows directly. Pull down resets the page to 1 and clears the list, and pull up asks for
 * the next page. The page counter advances only when a page brings data, and the grid is redrawn
 * from onNext on every successful reply.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.adapter.HotBrandAdapter;
import com.dorrirel.business.ui.fragment.model.HotBrandData;
import com.dorrirel.business.ui.fragment.model.entity.HotBrand;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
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
 * 热门品牌: paged grid of all brands (the home page shows the first 13). A brand opens its
 * company's page.
 */
public class HotBrandListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {

    private HeaderView headerView;
    private PullToRefreshGridView gridView;
    private TextView tv_empty;

    private List<HotBrand> hotBrandList = new ArrayList<>();
    private HotBrandAdapter<HotBrand> adapter;
    private int page = 1;
    /**
     * 12 per page fills four rows of the three-column grid.
     */
    private int pageSize = 12;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_hot_brand_list);
        headerView = (HeaderView) findViewById(R.id.headerView);
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        headerView.getHx_id_header_title().setText("热门品牌");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new HotBrandAdapter<HotBrand>(this, hotBrandList);
        // Set on the inner GridView, since the pull-to-refresh wrapper holds it.
        gridView.getRefreshableView().setNumColumns(3);
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken through the parent's adapter rather than by indexing
                // hotBrandList with the position.
                HotBrand hotBrand = (HotBrand) parent.getAdapter().getItem(position);
                Intent intent = new Intent(HotBrandListActivity.this, NewCompanyInfoActivity.class);
                // The company page is opened with the brand's company_id under the "friendId" key.
                intent.putExtra("friendId", hotBrand.company_id);
                startActivity(intent);
            }
        });
        getBrandList();
    }

    private void getBrandList() {
        // The first argument is always "0"; page and pageSize are sent as strings.
        Subscription subscription = sSharedApi.brandList("0", page + "", pageSize + "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotBrandData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        // Ends the pull gesture after a failed request as well.
                        gridView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(HotBrandData baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data == null || baseData.data.size() == 0) {
                                // No data on page 1 shows tv_empty; no data on a later page only
                                // toasts that there is no more.
                                if (page == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort(getString(R.string.no_more_data));
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                hotBrandList.addAll(baseData.data);
                                // Only a page that brought data moves the counter on, so an empty
                                // reply is asked for again on the next pull.
                                page++;
                            }
                            // After a pull down, this is where the cleared list is redrawn, once
                            // the reply with code 200 arrives.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        gridView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Resets to the first page and empties the list so the reply replaces the old brands
        // instead of adding to them.
        page = 1;
        hotBrandList.clear();
        getBrandList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Fetches the page after the last one received.
        getBrandList();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Lets the header adjust to the tinted status bar.
        headerView.setKitkat(systemBarConfig);
    }
}
