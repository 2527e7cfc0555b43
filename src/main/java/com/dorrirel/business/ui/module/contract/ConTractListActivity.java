/*
 * Shows a paged, pull-to-refresh list of contracts filtered by start date, stop date and status.
 * The filters come from a date picker popup and a status drop-down. Each status change, and each
 * date pick once both dates are set, resets page to 1, empties the list and fetches again.
 * getContractList sends the filters with page and a page size of 10; each non-empty result is
 * appended and page advances by one. Tapping a row opens ContractDetailsActivity with that row's
 * barid.
 */
package com.dorrirel.business.ui.module.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.implement.OrderStatusInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.contract.adapter.ContractListAdapter;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.ui.view.popwindow.OrderStatusPop;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConTractListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String GETLIST = "getList";
    /**
     * ConTractListFragment also uses this key and CONTRACTSTATUS as RxBus event keys.
     */
    public static final String CONTRACT = "conTract";
    /**
     * Intent extra key for the contract id passed to ContractDetailsActivity.
     */
    public static final String CONTRACTID = "contractId";
    public static final String CONTRACTSTATUS = "conTractStatus";
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.status_rel)
    LinearLayout statusRel;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.list_view)
    PullToRefreshListView listView;
    @Bind(R.id.contract_list_empty_ll)
    LinearLayout contractListEmptyLl;

    private ContractListAdapter contractListAdapter;
    private List<ContractListData> contractListDatas;

    private PopBirthHelper popBirthHelper;

    /**
     * An empty string means no date chosen yet. A date-triggered refetch waits until both are set.
     */
    public String timeStampStart = "";
    public String timeStampStop = "";
    /**
     * "0" means all, "1" running and "2" finished, as set in Click.
     */
    public String statusType = "0";
    /**
     * Tells the shared date picker which field to fill: 1 for start, 2 for stop. onClick sets it
     * before showing the picker.
     */
    private int type = 1;
    private int NowPosition = 0;
    private Context context = this;
    /**
     * Filled from resources in onInitLayoutAfter. Being static, they keep the last values loaded.
     */
    public static String[] mTitles = null;
    public static String[] mTitleIds = null;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_contract_list);
        ButterKnife.bind(this);
        startTimeTv.setOnClickListener(this);
        stopTimeTv.setOnClickListener(this);

        headerView.getHx_id_header_title().setText(getString(R.string.contract_list));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Trade types "1" and "4" may not create contracts. The right-button handler checks this
        // again, because the button is only made invisible.
        final boolean canCreateContract = !SPUtils.getTradeTypeId().equals("1") && !SPUtils.getTradeTypeId().equals("4");
        if (canCreateContract) {
            headerView.setRightText(getString(R.string.new_contract));
        } else {
            headerView.getHx_id_header_rigtht_text().setVisibility(View.INVISIBLE);
        }
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canCreateContract) {
                    return;
                }
                Intent intent = new Intent(ConTractListActivity.this, MakeContractOneActivity.class);
                startActivity(intent);
            }
        });
        headerView.setRightIsVisible(true);
        headerView.setRightTextIsVisible(canCreateContract);
        mTitles = getResources().getStringArray(R.array.contarct_name);
        mTitleIds = getResources().getStringArray(R.array.contarct_id);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // The empty layout is shown whenever the adapter has no rows.
        listView.setEmptyView(contractListEmptyLl);
        contractListDatas = new ArrayList<>();
        contractListAdapter = new ContractListAdapter(this, contractListDatas);
        listView.setAdapter(contractListAdapter);
        // Type 0 appends, which here fills the list that was just emptied.
        getContractList(0);
        popBirthHelper = new PopBirthHelper(this);
        popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date) {
                // The chosen date fills whichever field last opened the picker.
                if (type == 1) {
                    timeStampStart = TimeUtils.getDateStamp(date);
                    startTimeTv.setText(date);
                } else {
                    timeStampStop = TimeUtils.getDateStamp(date);
                    stopTimeTv.setText(date);
                }
                // Picking only a start date leaves timeStampStop empty, so nothing is fetched.
                // Once both are set, every later pick of either date refetches from page 1.
                if (!timeStampStart.equals("") && !timeStampStop.equals("")) {
                    page = 1;
                    contractListDatas.clear();
                    contractListAdapter.notifyDataSetChanged();
                    getContractList(0);
                }
            }
        });
        // On dismiss, the field that opened the picker gets orderListSelect mode 2, matching the
        // mode 1 call made when it opened.
        popBirthHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (type == 1) {
                    DMUtils.orderListSelect(context, startTimeTv, 2);
                } else {
                    DMUtils.orderListSelect(context, stopTimeTv, 2);
                }
            }
        });
    }

    @OnClick({R.id.status_tv})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.status_tv:
                DMUtils.orderListSelect(context, statusTv, 1);
                new OrderStatusPop(this, new OrderStatusInterface() {
                    @Override
                    public void onBack(int status) {
                        // Only 0, 1 and 2 are mapped. Any other value keeps the old statusType but
                        // still triggers the refetch below.
                        if (status == 0) {
                            statusType = "0";
                            statusTv.setText(getResources().getString(R.string.order_status_all));
                        } else if (status == 1) {
                            statusType = "1";
                            statusTv.setText(getResources().getString(R.string.order_status_runing));
                        } else if (status == 2) {
                            statusType = "2";
                            statusTv.setText(getResources().getString(R.string.order_status_finish));
                        }
                        page = 1;
                        contractListDatas.clear();
                        contractListAdapter.notifyDataSetChanged();
                        getContractList(0);
                    }
                }, new OnBackInterface() {
                    @Override
                    public void setonBackPress() {
                        DMUtils.orderListSelect(context, statusTv, 2);
                    }
                }, statusType).showDropView(statusRel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_tv:
                DMUtils.orderListSelect(context, startTimeTv, 1);
                type = 1;
                popBirthHelper.show(v);
                break;
            case R.id.stop_time_tv:
                DMUtils.orderListSelect(context, stopTimeTv, 1);
                type = 2;
                popBirthHelper.show(v);
                break;
        }
    }

    /**
     * The parameter hides the field of the same name. A value of 1 clears the list when a response
     * arrives, and any other value appends.
     */
    void getContractList(final int type) {
        // The page and the page size of "10" are sent as strings, together with the current date
        // and status filters.
        contractApi.getContractList(AES2.getTokenUseId(), SPUtils.get_IDType(), timeStampStart, timeStampStop, statusType, String.valueOf(page), "10")
                .compose(RxUtils.<List<ContractListData>>applySchedulers())
                .compose(RxUtils.<List<ContractListData>>validate())
                .compose(RxUtils.<List<ContractListData>>showLoading(this))
                .subscribe(new Subscriber<List<ContractListData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is not advanced on failure, so the next pull-up requests the same
                        // page again.
                        showOnError(e);
                        listView.onRefreshComplete();
                        contractListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<ContractListData> datas) {
                        if (type == 1) {
                            contractListDatas.clear();
                        }
                        // An empty page leaves page unchanged, and the list stays empty if type
                        // was 1.
                        if (datas == null || datas.size() == 0) {
                            listView.onRefreshComplete();
                            contractListAdapter.notifyDataSetChanged();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            // Example: page 1 returns 10 rows, so page becomes 2 and the next
                            // pull-up asks for page 2.
                            page = page + 1;
                            listView.onRefreshComplete();
                            contractListDatas.addAll(datas);
                            contractListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Shared by every fetch path. It always names the next page to request.
     */
    private int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the call so the request asks for page 1. Type 1 then replaces the rows
        // instead of appending them.
        page = 1;
        getContractList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current page and appends the result to the rows already shown.
        getContractList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list's own adapter, so the position is resolved against the same
        // adapter the clicked view came from.
        ContractListData contractListData = (ContractListData) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, ContractDetailsActivity.class);
        intent.putExtra(CONTRACTID, contractListData.getBarid());
        startActivity(intent);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
