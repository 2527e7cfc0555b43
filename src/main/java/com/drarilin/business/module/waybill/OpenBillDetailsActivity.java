/*
 * Lists bill entries for one applying user in a paged pull-to-refresh list. refreshData clears the
 * shared list, resets page to 1 and fetches, while pulling up fetches the current page and appends
 * it. Every request sends the stored user id, the intent's applyUserId, page, pageSize and the
 * current time in seconds as JSON passed through AES2.getToken. The adapter shares the same list
 * and can ask for a full reload through its callback.
 */
package com.drarilin.business.module.waybill;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.implement.CommonInterface;
import com.drarilin.business.module.waybill.adapter.OpenBillDetailsAdapter;
import com.drarilin.business.module.waybill.model.WayBillData2;
import com.drarilin.business.module.waybill.model.entity.WayBill2;
import com.drarilin.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 货单详情
 */
public class OpenBillDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.pullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    private OpenBillDetailsAdapter adapter;
    /**
     * The next page to request. It starts at 1 and advances only after a 200 response that either
     * adds items or is for page 1.
     */
    private int page = 1;
    private int pageSize = 10;
    public String applyUserId;

    /**
     * Shared with the adapter and filled in place, so notifyDataSetChanged is enough to show new
     * items.
     */
    private List<WayBill2> list = new ArrayList<WayBill2>();

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_open_bill_details);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.openbill_list_title));

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        // When the adapter reports reload as true, the list is rebuilt from page 1.
        adapter = new OpenBillDetailsAdapter(this, this, list, new CommonInterface() {
            @Override
            public void callback(boolean reload) {
                if(reload){
                    refreshData();
                }
            }
        });

        pullToRefreshListView.setAdapter(adapter);

        // This must be set before refreshData below, because the request body includes it.
        applyUserId = getIntent().getStringExtra("id");

        refreshData();
    }

    private void getDetials(String token) {
        Subscription subscription = sSharedApi.getOpenOrderList(token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WayBillData2>() {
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
                    public void onNext(WayBillData2 baseData) {
                        if(baseData.code == 200) {
                            // An empty page after the first marks the end of the data, and page is
                            // not advanced. Example: page 1 returns 10 items, so page becomes 2;
                            // page 2 returns none, so a toast shows and page stays 2. An empty
                            // first page still moves page to 2.
                            if (page != 1 && baseData.data.size() == 0) {
                                ToastUtils.showShort("没有更多数据!");
                            } else {
                                list.addAll(baseData.data);
                                adapter.notifyDataSetChanged();
                                page++;
                            }
                        }else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Ends the pull indicator after every response, as onError does after a
                        // failure.
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    public String toJson(String userid, String applyUserId, String page, String pageSize, String creatTime) {
        // Insertion order fixes the JSON key order: userid, applyUserId, page, pageSize,
        // create_time.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("applyUserId", applyUserId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    private void refreshData(){
        // Resets paging so the fetch below asks for page 1 into an empty list.
        list.clear();
        page = 1;
        getDetials(AES2.getToken(toJson(SPUtilsL.getUserid(), applyUserId, "" + page, "" + pageSize, "" + System.currentTimeMillis() / 1000l)));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as it stands, which already points one past the last page that returned items.
        getDetials(AES2.getToken(toJson(SPUtilsL.getUserid(), applyUserId, "" + page, "" + pageSize, "" + System.currentTimeMillis() / 1000l)));
    }
}
