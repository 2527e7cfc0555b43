/*
 * Shows a paged, pull-to-refresh list of waybills, filtered by a status passed in as the
 * fragment's title argument. onCreateView inflates the layout once, binds the list, attaches the
 * adapter and loads page 1. Pulling down restarts from page 1, and pulling up asks for the next
 * page. Each request builds a JSON of user id, current time in seconds, status, page and page
 * size, and passes it through AES2.getToken into getOrderList. Results are appended to
 * wayBillList, and curPage moves on. Tapping a row opens WayBillDetailsActivity, and an OK result
 * from it reloads from page 1.
 */
package com.drarilin.business.module.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.BaseFragment;
import com.drarilin.business.module.waybill.adapter.WayBillListAdapter2;
import com.drarilin.business.module.waybill.model.WayBillData2;
import com.drarilin.business.module.waybill.model.entity.WayBill2;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WaybillFragmentChild extends BaseFragment implements
        PullToRefreshBase
                .OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private View view;

    @Bind(R.id.pullToRefresh_ListView)
    PullToRefreshListView pullToRefresh_ListView;

private WayBillListAdapter2 wayBillListAdapter;


    public final static String TITLE = "title";

    /**
     * Read from the TITLE argument in onCreateView and sent as the status filter. If the fragment
     * has no arguments, this default text is what gets sent.
     */
    private String mTitle = "Defaut Value";

    private List<WayBill2> wayBillList = new ArrayList<WayBill2>();

    /**
     * The next page to request. It is reset to 1 by refreshListData and goes up by one after each
     * accepted response.
     */
    private int curPage = 1;

    private int pageSize = 10;

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_waybill_item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later call returns it as it is, without binding again or
        // reloading.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_waybill_item, null);
            ButterKnife.bind(this, view);
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
            }
            pullToRefresh_ListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefresh_ListView.setOnRefreshListener(this);
            pullToRefresh_ListView.setOnItemClickListener(this);

            // The adapter must exist before refreshListData runs, because that method calls
            // notifyDataSetChanged on it.
            wayBillListAdapter = new WayBillListAdapter2<>(getActivity(), wayBillList);
            pullToRefresh_ListView.setAdapter(wayBillListAdapter);
            refreshListData();
        }
        return view;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    /**
     * 获取运单列表
     */
    private void getWayBillList() {
        // The "全部" tab sends an empty status. Because mTitle itself is overwritten, every later
        // request from this fragment also sends an empty status.
        if (mTitle.equals("全部")) {
            mTitle = "";
        }
        // The loading dialog is shown on the main thread because of the later
        // subscribeOn(mainThread). The request itself runs on the io scheduler, and observeOn
        // brings the callbacks back to the main thread so they can touch views.
        Subscription subscription = BaseActivity.sSharedApi.getOrderList(AES2.getToken(toJson(SPUtilsL.getUserid(), System.currentTimeMillis() / 1000 + "", mTitle, curPage + "", pageSize + "")))
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WayBillData2>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {//失败回调
                        showOnError(e);
                        hideLoadingDialog();
                        // Stops the pull indicator on failure as well as success, so the list is
                        // not left stuck in a refreshing state.
                        pullToRefresh_ListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(WayBillData2 baseData) {//成功回调
                        if (baseData.code == 200) {
                            // An empty page after the first one only shows a toast and leaves
                            // curPage where it was. An empty first page takes the else branch
                            // instead, adding nothing and moving curPage to 2. For example, after
                            // a refresh, ten items fill the list and set curPage to 2; an empty
                            // page 2 then keeps it at 2.
                            if (baseData.data.size() == 0 && curPage != 1) {
                                ToastUtils.showShort("没有更多数据!");
                            } else {
                                wayBillList.addAll(baseData.data);
                                wayBillListAdapter.notifyDataSetChanged();
                                curPage++;
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        pullToRefresh_ListView.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {

    }

    /**
     * The title is stored under TITLE so that onCreateView can read it back after the fragment is
     * recreated.
     */
    public static WaybillFragmentChild newInstance(String title) {
        WaybillFragmentChild tabFragment = new WaybillFragmentChild();
        Bundle bundle = new Bundle();
        bundle.putString(WaybillFragmentChild.TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshListData();
    }

    /**
     * 刷新订单列表
     */
    private void refreshListData() {
        // The page is reset and the list is emptied before the fetch, so page 1 is not appended
        // after old rows.
        curPage = 1;
        wayBillList.clear();
        wayBillListAdapter.notifyDataSetChanged();
        getWayBillList();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Continues from the current curPage without clearing the list.
        getWayBillList();
    }


    /**
     * item点击事件，将启动新的WayBillDetailsActivity
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the item through the clicked AdapterView's own adapter, using the position it
        // reported.
        WayBill2 wayBill = (WayBill2) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), WayBillDetailsActivity.class);
        intent.putExtra("orderId", wayBill.id);
        intent.putExtra("carrier_tel", wayBill.carrier_tel);
        // Request code 102 is the one onActivityResult checks before reloading.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK && requestCode == 102) {
            refreshListData();
        }
    }


    public String toJson(String userid, String creatTime, String status, String page, String pageSize) {
        // LinkedHashMap keeps insertion order, so Gson writes the keys in the order userid,
        // create_time, status, page, pageSize. For example, status "" with page "1" and pageSize
        // "10" gives ..."status":"","page":"1","pageSize":"10"}.
        Map map = new LinkedHashMap<String, String>();
        map.put("userid", userid);
        map.put("create_time", creatTime);
        map.put("status", status);
        map.put("page", page);
        map.put("pageSize", pageSize);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

}
