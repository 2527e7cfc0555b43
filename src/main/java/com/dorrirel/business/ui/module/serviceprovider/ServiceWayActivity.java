/*
 * Shows a paged, pull-to-refresh list of service entries for the service id passed in the intent,
 * and opens a company screen for a tapped entry. onInitLayoutAfter binds the views, sets the title
 * from the intent and loads page one. getDataList fetches the page numbered by curPager and
 * appends it to serviceDataList, which the adapter displays. Pulling down clears the list and
 * resets to page one before fetching, pulling up fetches the next page, and curPager advances only
 * after a successful page that is not empty.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.serviceprovider.adpater.ServiceWayAdapter;
import com.dorrirel.business.ui.module.serviceprovider.model.SearchServiceData;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceEntity;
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
 * 企业选择列表
 */
public class ServiceWayActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.service_refresh_listview)
    PullToRefreshListView service_refresh_listview;
    @Bind(R.id.ll_show_no_content)
    LinearLayout ll_show_no_content;

    private ServiceWayAdapter adapter;
    private String serviceId = "";
    /**
     * Next page to request, starting at 1; a page that is not empty moves it up by one, and a
     * pull-down sets it back to 1.
     */
    private int curPager = 1;
    /**
     * Shared with the adapter as its backing list, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<ServiceEntity> serviceDataList = new ArrayList<>();

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_service_way);
        ButterKnife.bind(this);
        String serviceName = getIntent().getStringExtra("serviceName");
        serviceId = getIntent().getStringExtra("serviceId");
        headerView.getHx_id_header_title().setText(serviceName);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
        // on this activity.
        service_refresh_listview.setMode(PullToRefreshBase.Mode.BOTH);
        service_refresh_listview.setOnRefreshListener(this);
        adapter = new ServiceWayAdapter(this, serviceDataList);
        service_refresh_listview.setAdapter(adapter);
        service_refresh_listview.setOnItemClickListener(this);
        getDataList();
    }

    private void getDataList() {
        // All arguments except serviceId and the page number are fixed; curPager plus an empty
        // string turns the page number into text.
        Subscription subscription = serviceProviderApi.searchService(
                "", "1", "0", serviceId, curPager + "", "10", "", "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread, where the dialog can be shown, because the
                        // subscribeOn(mainThread) placed after this doOnSubscribe decides its
                        // thread, while the request itself stays on the io scheduler.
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
                        showOnError(e);
                        service_refresh_listview.onRefreshComplete();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(SearchServiceData baseData) {
                        if (baseData.code == 200) {
                            // An empty first page means there are no results, so the placeholder
                            // replaces the list; an empty later page keeps what is shown and
                            // reports that there is no more.
                            if (baseData.data.size() == 0) {
                                if (curPager == 1) {
                                    ll_show_no_content.setVisibility(View.VISIBLE);
                                    service_refresh_listview.setVisibility(View.GONE);
                                } else {
                                    ll_show_no_content.setVisibility(View.GONE);
                                    service_refresh_listview.setVisibility(View.VISIBLE);
                                    ToastUtils.showShort("没有更多数据!");
                                }
                            } else {
                                service_refresh_listview.setVisibility(View.VISIBLE);
                                ll_show_no_content.setVisibility(View.GONE);
                                serviceDataList.addAll(baseData.data);
                                adapter.notifyDataSetChanged();
                                // For example, page 1 returns 10 items, so the list holds 10 and
                                // curPager becomes 2, and the next pull-up asks for page 2.
                                curPager++;
                            }
                        } else {
                            // A code other than 200 shows the server message and leaves curPager
                            // unchanged, so the same page is requested again.
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Closes the pull indicator for every response.
                        service_refresh_listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        curPager = 1;
        // The list is cleared and the adapter notified before the request, so stale rows disappear
        // even if the fetch fails.
        serviceDataList.clear();
        adapter.notifyDataSetChanged();
        getDataList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDataList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter rather than from serviceDataList, so the
        // position is resolved by the adapter the list view actually holds.
        ServiceEntity business = (ServiceEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, NewCompanyInfoActivity.class);
        intent.putExtra("friendId", business.userid);
        startActivity(intent);
    }
}
