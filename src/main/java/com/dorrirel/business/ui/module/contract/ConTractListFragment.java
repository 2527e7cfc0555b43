/*
 * Shows one tab of contracts in a pull-to-refresh list; newInstance stores its title and type in
 * the fragment arguments. The root view is inflated once and kept in view, so later onCreateView
 * calls return it as it is. With arguments present, the fragment registers for the activity's
 * CONTRACT and CONTRACTSTATUS RxBus keys, and either event resets page to 1 and empties the list.
 * Tapping a row opens ContractDetailsActivity with the row's barid.
 */
package com.dorrirel.business.ui.module.contract;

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
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.module.contract.adapter.ContractListAdapter;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;
import com.dorrirel.business.utils.RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ConTractListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    public static final String TITLE = "title";
    public static final String TYPE = "type";
    @Bind(R.id.contract_list_view)
    PullToRefreshListView contractListView;

    /**
     * Kept as is when the fragment has no arguments.
     */
    private String mTitle = "Defaut Value";
    private String mType;
    private ContractListAdapter contractListAdapter;
    private List<ContractListData> contractListDatas;

    private View view;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated.
     */
    public static ConTractListFragment newInstance(String title, String type) {
        ConTractListFragment tabFragment = new ConTractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(TYPE, type);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls skip inflation and binding and return the view built the first time.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contract_tab, null);
            ButterKnife.bind(this, view);
            // Without arguments, the list setup and the RxBus registrations are skipped, and
            // contractListDatas and the adapter stay null.
            if (getArguments() != null) {
                mTitle = getArguments().getString(TITLE);
                mType = getArguments().getString(TYPE);
                contractListView.setMode(PullToRefreshBase.Mode.BOTH);
                contractListView.setOnRefreshListener(this);
                contractListDatas = new ArrayList<>();
                contractListAdapter = new ContractListAdapter(getActivity(), contractListDatas);
                contractListView.setAdapter(contractListAdapter);
                // The subscription is added to mCompositeSubscription so it is held with the
                // fragment's other subscriptions.
                mCompositeSubscription.add(RxBus.getDefault()
                        .register(ConTractListActivity.CONTRACT, String.class)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                page = 1;
                                contractListDatas.clear();
                                contractListAdapter.notifyDataSetChanged();
                            }
                        }));
                mCompositeSubscription.add(RxBus.getDefault()
                        .register(ConTractListActivity.CONTRACTSTATUS, String.class)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                page = 1;
                                contractListDatas.clear();
                                contractListAdapter.notifyDataSetChanged();
                            }
                        }));
            }
        }
        return view;
    }

    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_order_tab;
    }

    @Override
    protected void onInitLayoutAfter() {
        contractListView.setOnItemClickListener(this);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    /**
     * Starts at 1. Both RxBus handlers and pull-down reset it to 1.
     */
    private int page = 1;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the page counter is reset here.
        page = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list's own adapter, so the position is resolved against the same
        // adapter the clicked view came from.
        ContractListData contractListData = (ContractListData) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), ContractDetailsActivity.class);
        intent.putExtra(ConTractListActivity.CONTRACTID, contractListData.getBarid());
        startActivity(intent);
    }
}
