/*
 * Shows a driver's waybills in a pull-to-refresh list, fetched from the shared API as either all
 * waybills or one filtered set, depending on the tab title. The view is inflated once and kept, so
 * setup and the first load happen only on the first onCreateView. A full reload clears the shared
 * wayBillList, notifies the adapter and requests again. Pulling down, the refreshDriverWayBillList
 * broadcast and an OK result from the screen opened by a tap each start one. Each new request
 * unsubscribes the previous one, and results are appended to the same list the adapter reads.
 */
package com.dorrirel.business.ui.module.driver;

import android.app.Activity;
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
import com.dorrirel.business.ui.module.driver.adapter.WayBillListAdapter;
import com.dorrirel.business.ui.module.driver.model.DriverWayBillData;
import com.dorrirel.business.ui.module.driver.model.entity.DriverWayBill;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.BaseFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WaybillListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    public static final String TITLE = "title";
    private String mTitle = "Defaut Value";
    @Bind(R.id.pullToRefresh_ListView)
    PullToRefreshListView pullToRefresh_ListView;
    private View view;
    private WayBillListAdapter wayBillListAdapter;
    /**
     * Shared by reference with the adapter, so rows change by editing this list and then calling
     * notifyDataSetChanged.
     */
    private List<DriverWayBill> wayBillList = new ArrayList<>();
    private int type = 0;
    private RefreshBroadcast refreshBroadcast;
    private Subscription listSubscription;


    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_waybill_list_item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached tree is returned as is, without binding, registering or
        // loading again.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_waybill_list_item, null);
            ButterKnife.bind(this, view);
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
            }
            // Only a pull from the top starts a refresh, which arrives in onPullDownToRefresh.
            pullToRefresh_ListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefresh_ListView.setOnRefreshListener(this);
            pullToRefresh_ListView.setOnItemClickListener(this);
            wayBillListAdapter = new WayBillListAdapter<>(getActivity(), wayBillList);
            pullToRefresh_ListView.setAdapter(wayBillListAdapter);
            //注册广播接收器
            refreshBroadcast = new RefreshBroadcast();
            IntentFilter filter = new IntentFilter("refreshDriverWayBillList");
            // Registered on the activity here and unregistered in onDestroy. In between, any
            // intent with this action reloads the list.
            getActivity().registerReceiver(refreshBroadcast, filter);

            refreshListData();
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshBroadcast);
    }


    @Override
    protected void onInitLayoutAfter() {
    }

    //获取司机的运单列表
    private void getWayBillList() {

        // The tab titled 全部 requests type 0; every other title requests type 1.
        if (mTitle.equals("全部")) {
            type = 0;

        } else {
            type = 1;
        }
        // Dropping the earlier request keeps two responses from both appending to the list, which
        // would show rows twice.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        String mobile = SPUtils.get("driver_mobile", "").toString();
        // Division binds tighter than concatenation, so the time is sent in whole seconds:
        // 12345678 ms becomes "12345". With mobile "m", the token is built from
        // {"mobile":"m","create_time":"12345"}.
        Subscription subscription = BaseActivity.sSharedApi.carrDeliveryList(AES2.getToken(toJson(mobile, "" + System
                .currentTimeMillis() / 1000)), "" + type).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) after
                        // this doOnSubscribe, while the request itself stays on the io scheduler.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DriverWayBillData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does not run after an error, so the dialog and the pull
                        // indicator are released here too.
                        showOnError(e);
                        hideLoadingDialog();
                        pullToRefresh_ListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(DriverWayBillData baseData) {
                        // Only code 200 adds rows. Any other code shows the server msg and leaves
                        // the list as it was, and either way the pull indicator is released.
                        if (baseData.code == 200) {
                            wayBillList.addAll(baseData.data);
                            wayBillListAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        pullToRefresh_ListView.onRefreshComplete();

                    }
                });
        listSubscription = subscription;
        addSubscription(subscription);
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }


    /**
     * The title stored here is read back in onCreateView and picks the request type.
     */
    public static WaybillListFragment newInstance(String title) {
        WaybillListFragment tabFragment = new WaybillListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        refreshListData();

    }

    private void refreshListData() {

        // Clearing first makes the next response replace the rows rather than extend them.
        // Notifying at once empties the list on screen while the request runs.
        wayBillList.clear();
        wayBillListAdapter.notifyDataSetChanged();
        getWayBillList();


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Unlike a pull-down, this fetches without clearing, so the response is appended to the
        // rows already shown.
        getWayBillList();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item from the parent's adapter rather than wayBillListAdapter keeps position
        // aligned if the list wraps its adapter with header rows.
        DriverWayBill driverWayBill = (DriverWayBill) parent.getAdapter().getItem(position);
        Intent intent;
        if (driverWayBill.status == 21) {
            //状态为21时，进入装货界面
            intent = new Intent(getActivity(), DriverTruckLoadingActivity.class);
        } else {
            //其他状态时，进入详情界面
            intent = new Intent(getActivity(), DriverWayBillDetailsActivity.class);
        }

        intent.putExtra("companylogo", driverWayBill.companylogo);
        intent.putExtra("companyname", driverWayBill.companyname);
        intent.putExtra("deliveryid", driverWayBill.deliveryid);

        // Request code 102 is the one onActivityResult answers with a reload.
        startActivityForResult(intent, 102);

    }

    /**
     * 接收从intent回来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen returns without reloading.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 102:
                    refreshListData();
                    break;

                default:
                    break;
            }
        }
    }

    //注册广播当当前状态改变的时候刷新数据
    public class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter matches only the action, so any such intent triggers a full reload
            // whatever its extras.
            refreshListData();
        }

    }


    public String toJson(String mobile, String creatTime) {

        // 使用Gson转为json
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("create_time", creatTime);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

}
