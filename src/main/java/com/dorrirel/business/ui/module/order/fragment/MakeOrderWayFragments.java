/*
 * Shows one of two ways to start an order, chosen by the title argument passed through
 * newInstance: a paged contract list that can be pulled both ways, or a business friend list that
 * can only be pulled down. getData, onPullDownToRefresh and onItemClick all switch on the same
 * mTitle, so a title matching neither case loads nothing and reacts to nothing. Both lists live in
 * one inflated view, and a successful load makes its own list visible and hides the other. Picking
 * an item opens MakeOrderNewActivity, after first fetching contract details in the contract case.
 */
package com.dorrirel.business.ui.module.order.fragment;

import android.content.Intent;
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
import com.dorrirel.business.model.ContractData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.contract.adapter.ContractListAdapter;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;
import com.dorrirel.business.ui.module.order.MakeOrderNewActivity;
import com.dorrirel.business.ui.module.order.adapter.BusinessAreaBaseAdapter;
import com.dorrirel.business.ui.module.work.model.BusinessFriend;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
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

public class MakeOrderWayFragments extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    public static final String TITLE = "title";
    /**
     * Replaced by the TITLE argument in onCreateView. The switches compare it against exact title
     * strings, and a null title would make those switches throw NullPointerException.
     */
    private String mTitle = "Defaut Value";
    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only the first
     * time; later calls return the same view.
     */
    private View view;
    @Bind(R.id.contract_list_view)
    PullToRefreshListView contractListView;
    //合同订单
    private List<ContractListData> contractListDatas = new ArrayList<>();
    private ContractListAdapter contractListAdapter;
    /**
     * Next contract page to request, starting at 1. It advances only after a non-empty page
     * arrives and is reset by a pull down.
     */
    private int page = 1;

    @Bind(R.id.friend_refresh_lv)
    PullToRefreshListView friend_refresh_lv;
    private BusinessAreaBaseAdapter adapter;
    private List<Friend> list = new ArrayList<>();
    /**
     * Stays "0" unless a cUserId is stored, in which case getFriendList replaces it before
     * building the second token.
     */
    private String cuserid = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
            }
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_make_order_way, null);
            ButterKnife.bind(this, view);
            // BOTH lets the contract list fire onPullDownToRefresh to reload and onPullUpToRefresh
            // to fetch the next page.
            contractListView.setMode(PullToRefreshBase.Mode.BOTH);
            contractListView.setOnRefreshListener(this);
            contractListAdapter = new ContractListAdapter(getActivity(), contractListDatas);
            contractListView.setAdapter(contractListAdapter);
            contractListView.setOnItemClickListener(this);

            // Only pull down is allowed here, so onPullUpToRefresh, which always loads contracts,
            // is not reached from the friend list.
            friend_refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            friend_refresh_lv.setOnRefreshListener(this);
            adapter = new BusinessAreaBaseAdapter(getActivity(), list);
            friend_refresh_lv.setAdapter(adapter);
            friend_refresh_lv.setOnItemClickListener(this);


            // The first load happens once, right after both adapters are attached, because the
            // enclosing check skips this block when the view already exists.
            getData();
        }
        return view;
    }

    private void getData() {
        switch (mTitle) {
            case "合同下单":
                getContractList();
                break;
            case "商友下单":
                getFriendList();
                break;
        }
    }

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_make_order_way;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    /**
     * This is the only shown way to set TITLE. The text must equal one of the titles matched in
     * getData for the fragment to load anything.
     */
    public static MakeOrderWayFragments newInstance(String text) {
        MakeOrderWayFragments tabFragment = new MakeOrderWayFragments();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, text);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Appends the current page to contractListDatas. The subscription is held in
     * mCompositeSubscription along with the fragment's other requests.
     */
    void getContractList() {
        mCompositeSubscription.add(
                contractApi.getContractList(AES2.getTokenUseId(), "1", "", "", "3", "" + page, "10")
                        .compose(RxUtils.applySchedulers())
                        .compose(RxUtils.validate())
                        .compose(RxUtils.showLoading(this))
                        .subscribe(new Subscriber<List<ContractListData>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showOnError(e);
                                // The refresh indicator is ended on failure too, so the list
                                // leaves its refreshing state whatever the outcome.
                                contractListView.onRefreshComplete();
                            }

                            @Override
                            public void onNext(List<ContractListData> datas) {
                                // A null or empty page means the end was reached. page stays
                                // unchanged, so a further pull up asks for the same page again.
                                if (datas == null || datas.size() == 0) {
                                    contractListView.onRefreshComplete();
                                    showMessage(getResources().getString(
                                            R.string.no_more_messages));
                                } else {
                                    // page advances only when data arrives, so after pages 1 and 2
                                    // have loaded, page is 3 and the next pull up requests page 3.
                                    page++;
                                    contractListDatas.addAll(datas);
                                    contractListAdapter.notifyDataSetChanged();
                                    contractListView.onRefreshComplete();
                                    contractListView.setVisibility(View.VISIBLE);
                                    friend_refresh_lv.setVisibility(View.GONE);
                                }
                            }
                        }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (mTitle) {
            case "合同下单":
                // Reset before fetching so the reload starts from page 1 with an empty list rather
                // than appending a duplicate first page.
                page = 1;
                contractListDatas.clear();
                contractListAdapter.notifyDataSetChanged();
                getContractList();
                break;
            case "商友下单":
                // The friend list has no paging, so it is cleared and fetched whole each time;
                // without the clear the same friends would be added twice.
                list.clear();
                adapter.notifyDataSetChanged();
                getFriendList();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getContractList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mTitle) {
            case "合同下单":
                // The row's ContractListData supplies the seller, title and bar id; the detail
                // request adds only the project name.
                ContractListData contractData = (ContractListData) parent.getAdapter().getItem(position);
                getContractDetails(contractData.getBarid(), contractData);
                break;
            case "商友下单":
                Friend friend = (Friend) parent.getAdapter().getItem(position);
                Intent i = new Intent(getActivity(), MakeOrderNewActivity.class);
                i.putExtra("friendId", friend.userid);
                i.putExtra("companyname", friend.companyname);
                // companylogo must be non-null. An empty logo list sends an empty imgUrl instead
                // of failing on get(0).
                if (friend.companylogo.size() > 0) {
                    i.putExtra("imgUrl", friend.companylogo.get(0));
                } else {
                    i.putExtra("imgUrl", "");
                }

                // type "2" marks a friend order, against "1" for the contract path in
                // getContractDetails.
                i.putExtra("type", "2");
                startActivity(i);
                break;
        }
    }

    private void getContractDetails(String contractId, final ContractListData contractData) {
        // The token encrypts the stored user id together with the current time in seconds, so a
        // new token is built for each request.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), (System.currentTimeMillis() / 1000) + ""));
        // With two subscribeOn calls in RxJava 1, the one nearest the source (io) runs the
        // request. The later mainThread one runs doOnSubscribe, so the loading dialog is shown on
        // the main thread.
        Subscription subscription = contractApi.getBargainInfo(contractId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContractData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden on both completion and error, since either one ends
                        // the stream.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ContractData baseData) {
                        // Nothing is started when the request fails; the activity opens only once
                        // the details arrive.
                        Intent intent = new Intent(getActivity(), MakeOrderNewActivity.class);
                        intent.putExtra("companyname", contractData.getSellername());
                        intent.putExtra("bartitle", contractData.getBartitle());
                        intent.putExtra("barId", contractData.getBarid());
                        intent.putExtra("projectName", baseData.data.data.projectname);
                        //合同下单
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });
        // Registered through addSubscription so it is held with the fragment's other requests.
        addSubscription(subscription);
    }

    private void getFriendList() {

        // 获取用户身份  useId是自己   cUserId 是 business
        if (!ValidationUtils.isNull(SPUtils.getCUserId())) {
            // Replaces the "0" default only when ValidationUtils.isNull rejects the stored
            // cUserId; the field keeps that value for later loads.
            cuserid = SPUtils.get("cUserId", "").toString();
        }
        String tradeTypeId = SPUtils.getTradeTypeId();
        String usid = SPUtils.get("useid", "").toString();

        // Sends two tokens, one for the user's own id and one for cuserid, each built from the id,
        // the current time in seconds and the trade type id.
        Subscription subscription = BaseActivity.sSharedApi.getFriendList2(AES2.getToken(JsonUtils.toNewUserJson(usid, (System.currentTimeMillis() / 1000) + "", tradeTypeId)), AES2.getToken(JsonUtils.toNewUserJson(cuserid, (System.currentTimeMillis() / 1000) + "", tradeTypeId)), "1")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BusinessFriend>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        friend_refresh_lv.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BusinessFriend baseData) {

                        // Only code 200 adds rows; any other code shows the server message and
                        // leaves the list as it was.
                        if (baseData.code == 200) {
                            list.addAll(baseData.data);
                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        // These run for every response, so the friend list is shown and the
                        // contract list hidden even when the server reports a failure code.
                        friend_refresh_lv.onRefreshComplete();
                        contractListView.setVisibility(View.GONE);
                        friend_refresh_lv.setVisibility(View.VISIBLE);
                    }
                });
        addSubscription(subscription);
    }

}
