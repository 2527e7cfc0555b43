/*
 * Shows the user's purchase list grouped by seller in an expandable list and lets the user change
 * quantities, delete single items or whole seller groups, and submit the checked items.
 * getPurchaseList loads the data, attaches the per-goods name values to each item, rebuilds the
 * adapter and recounts the checked goods; the adapter reports back through three callback objects.
 * Quantity changes are sent to the server first and update the local count and total only on
 * success, while any deletion reloads the whole list. numCommit fills goodsDataList and goodsNum,
 * which commit then passes on, so it has to run after each change to the check state.
 */
package com.dorrirel.business.ui.module.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.PurchaseCountInterface;
import com.dorrirel.business.implement.PurchaseDelInterface;
import com.dorrirel.business.implement.PurchasePriceInterface;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.contract.MakeContractOneActivity;
import com.dorrirel.business.ui.module.purchase.adapter.PurchaseExpandableListViewAdapter;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsNamesData;
import com.dorrirel.business.ui.module.purchase.entity.data.PurchaseOrderData;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.PurcharseEditView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PurchaseOrderActivity extends BaseActivity {
    @Bind(R.id.tab_ll)
    LinearLayout tabLl;
    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.commit_tv)
    TextView commitTv;
    @Bind(R.id.purchase_list_empty_ll)
    LinearLayout purchaseListEmptyLl;
    private Context context = this;
    private Activity act = this;
    /**
     * status is handed to the adapter when it is built, so a change only shows after setAdapter
     * runs.
     */
    private int status = 0;//管理状态 0表示正常 1表示删除
    /**
     * Checked-goods count from the last numCommit call; commit refuses to continue while it is
     * zero or less.
     */
    private int goodsNum = 0;
    private List<GoodListData> goodListDatas;
    private List<GoodsNamesData> goodsNamesDatas;
    /**
     * Adapter callback for quantity changes: onBack sends the given count directly, while
     * onAddBack first asks the user to type one.
     */
    private PurchaseCountInterface countChangeIF = new PurchaseCountInterface() {
        @Override
        public void onBack(int num, final int groupPosition, final int childPosition, final List<GoodListData> groupDatas) {
            getGoodsCount(num, groupPosition, childPosition, groupDatas);
        }

        @Override
        public void onAddBack(final int groupPosition, final int childPosition, final List<GoodListData> groupDatas) {
            new PurcharseEditView(act, "", new PurcharseEditView.Callback() {
                @Override
                public void success(boolean bl, EditText edit) {
                    int num;
                    // Empty or non-numeric input returns here without sending any request.
                    try {
                        num = Integer.parseInt(edit.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    getGoodsCount(num, groupPosition, childPosition, groupDatas);
                }
            }).show(headerView);
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view and fails if one is missing.
        setContentView(R.layout.activity_purchase_order);
        ButterKnife.bind(this);
        headerView.setRightText(getResources().getString(R.string.pur_edit));
        // Starts empty so that setAdapter and the edit toggle work before the first load returns.
        goodListDatas = new ArrayList<>();
        getPurchaseList();
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Switches between normal and delete mode, swaps the header label and rebuilds the adapter
        // so it picks up the new status.
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 0) {
                    status = 1;
                    headerView.setRightText(getResources().getString(R.string.finish));
                } else {
                    status = 0;
                    headerView.setRightText(getResources().getString(R.string.pur_edit));
                }
                setAdapter();
            }
        });
    }

    /**
     * Called by the adapter when check states change: recounts the checked goods from the
     * activity's own list, then totals the list the adapter passed in.
     */
    private PurchasePriceInterface purchasePriceInterface = new PurchasePriceInterface() {
        @Override
        public void onBack(List<GoodListData> data) {
            goodsNum = numCommit(goodListDatas);
            getTotal(data);
        }
    };
    /**
     * Checked goods collected by numCommit; the list is cleared and refilled on each call and
     * handed on by commit.
     */
    private List<GoodsData> goodsDataList = new ArrayList<>();
    /**
     * type 1 deletes the whole seller group at groupPosition; any other type deletes only the item
     * at childPosition. Both run only after the user confirms the dialog.
     */
    private PurchaseDelInterface purchaseDelInterface = new PurchaseDelInterface() {
        @Override
        public void onBack(final int type, final int groupPosition, final int childPosition, final List<GoodListData> groupDatas) {
            new CommonPopView(act, "提示", "确定", "取消", "是否删除该商品？", new CommonPopView.Callback() {
                @Override
                public void success(boolean bl) {
                    if (bl) {
                        if (type == 1) {
                            removeGoodsList(groupDatas.get(groupPosition).getSelluserid());
                        } else {
                            GoodsData data = groupDatas.get(groupPosition).getGoods().get(childPosition);
                            removeGoods(data.getGoodsid(), data.getHash());
                        }
                        // Recounts right after the delete request is started, so it counts the
                        // list as it was; a successful delete reloads and recounts again.
                        goodsNum = numCommit(groupDatas);
                    }
                }
            }).show(headerView);
        }
    };
    /**
     * Image base address from the last load, copied onto every checked item by numCommit.
     */
    private String imageAddress;

    @OnClick(R.id.commit_tv)
    void commit() {
        // goodsNum is only as current as the last numCommit call.
        if (goodsNum <= 0) {
            //请选择要提交申请的商品
            createPointOut(getString(R.string.please_change_lease_one_goods), headerView);
        } else {
            //选择了商品
            CommitPurData commitPurData = new CommitPurData();
            // The checked goods go to MakeContractOneActivity under the extra key "goods".
            commitPurData.setGoodsDataList(goodsDataList);
            startActivity(new Intent(context, MakeContractOneActivity.class).putExtra("goods", commitPurData));

        }
    }

    /**
     * Builds a new adapter over goodListDatas with the current status and the three callbacks,
     * then expands every group so all items are visible.
     */
    private void setAdapter() {
        adapter = new PurchaseExpandableListViewAdapter(context, goodListDatas, status, countChangeIF, purchasePriceInterface, purchaseDelInterface);
        expandableListView.setAdapter(adapter);
        expandableListView.setEmptyView(purchaseListEmptyLl);
        expandableListView.setGroupIndicator(null);
        for (int i = 0; i < goodListDatas.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    private PurchaseExpandableListViewAdapter adapter;

    /**
     * Walks every item of every group, copies the seller's logo, name and id plus imageAddress
     * onto each checked item, and collects those items in goodsDataList. The commit button turns
     * red when at least one item is checked and gray otherwise. Example: two groups with 1 and 2
     * checked items return 3.
     */
    private int numCommit(List<GoodListData> data) {
        goodsDataList.clear();
        int num = 0;
        for (GoodListData d : data) {
            for (GoodsData t : d.getGoods()) {
                if (t.isCheck()) {
                    t.setCompanyLogo(d.getCompanyLogo());
                    t.setSellername(d.getSellername());
                    t.setSelluserid(d.getSelluserid());
                    t.setAddressUrl(imageAddress);
                    goodsDataList.add(t);
                    num++;
                }
            }
        }
        if (num >= 1) {
            commitTv.setBackgroundResource(R.color.theme_red);
        } else {
            commitTv.setBackgroundResource(R.color.gray_button);
        }
        return num;
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    void getPurchaseList() {
        mCompositeSubscription.add(contractApi.getServicePurchaseOrder(AES2.getTokenUseId(), "0").compose(RxUtils.applySchedulers()).compose(RxUtils.validate()).subscribe(new Subscriber<PurchaseOrderData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the old data stays on screen; the adapter is refreshed only if one
                // was already built.
                showOnError(e);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(PurchaseOrderData purchaseOrderData) {
                // An empty or missing list hides the list and tab bar, shows the empty view, and
                // resets goodsNum and goodsDataList to nothing through numCommit on an empty list.
                if (purchaseOrderData.getGoods_list() == null || purchaseOrderData.getGoods_list().size() == 0) {
                    showMessage(getResources().getString(R.string.no_more_messages));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    expandableListView.setVisibility(View.GONE);
                    purchaseListEmptyLl.setVisibility(View.VISIBLE);
                    tabLl.setVisibility(View.GONE);
                    goodsNum = numCommit(new ArrayList<GoodListData>());
                    return;
                }
                tabLl.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
                purchaseListEmptyLl.setVisibility(View.GONE);
                // goodListDatas is replaced rather than merged, which is why setAdapter rebuilds
                // the adapter below.
                goodListDatas = purchaseOrderData.getGoods_list();
                goodsNamesDatas = purchaseOrderData.getGoods_names();
                imageAddress = purchaseOrderData.getImageAddress();
                // Each item gets the values of the goodsNamesDatas entry whose keys equals its
                // goodsid; groups without goods are skipped, and a later match overwrites an
                // earlier one.
                for (GoodListData g : goodListDatas) {
                    if (g.getGoods() != null && g.getGoods().size() != 0) {
                        for (GoodsData d : g.getGoods()) {
                            for (GoodsNamesData n : goodsNamesDatas) {
                                if (d.getGoodsid().equals(n.getKeys())) {
                                    d.setValuesData(n.getValues());
                                }
                            }
                        }
                    }
                }
                setAdapter();
                // Recounts from the newly loaded items so goodsNum and goodsDataList no longer
                // point at the old list.
                goodsNum = numCommit(goodListDatas);
                // Returning true consumes group clicks, so tapping a header cannot collapse its
                // group.
                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        return true;
                    }
                });
                // Shows the edit toggle again, which removeGoods and removeGoodsList hide before
                // reloading.
                headerView.setRightIsVisible(true);
                headerView.setRightTextIsVisible(true);
                expandableListView.setVisibility(View.VISIBLE);
            }
        }));
    }


    /**
     * Sums price times count over items that are checked and not marked as changed, rounds to two
     * decimals and shows the total and the number of items. Example: prices "12.5" and "3" with
     * counts "2" and "1" give 28.00, shown as "￥28.0" because the rounded value is printed as a
     * double, and the label reads 2 items rather than 3 units.
     */
    private void getTotal(List<GoodListData> data) {
        double total = 0;
        int num = 0;
        DecimalFormat myformat = new DecimalFormat("0.00");
        for (GoodListData g : data) {
            for (GoodsData d : g.getGoods()) {
                if (!d.isChange() && d.isCheck()) {
                    total += Double.parseDouble(d.getPrice()) * Double.parseDouble(d.getCount());
                    num++;
                }
            }
        }
        total = Double.parseDouble(myformat.format(total));
        priceTv.setText("￥" + total);
        numTv.setText("包含" + num + "件商品");
    }

    /**
     * Sends the new quantity of one item to the server. Only after the server accepts it is the
     * local count set, the list redrawn and the total recomputed from groupDatas; on error the
     * shown count stays unchanged.
     */
    void getGoodsCount(int num, final int groupPosition, final int childPosition, final List<GoodListData> groupDatas) {
        final String numStr = String.valueOf(num);
        mCompositeSubscription.add(contractApi.getGoodsCount(groupDatas.get(groupPosition).getGoods().get(childPosition).getGoodsid(), AES2.getTokenUseId(), groupDatas.get(groupPosition).getGoods().get(childPosition).getHash(), numStr).compose(RxUtils.applySchedulers()).compose(RxUtils.validateEntity()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                groupDatas.get(groupPosition).getGoods().get(childPosition).setCount(numStr);
                adapter.notifyDataSetChanged();
                getTotal(groupDatas);
            }
        }));
    }

    void removeGoods(String id, String keys) {
        mCompositeSubscription.add(contractApi.removeGoods(id, AES2.getTokenUseId(), keys).compose(RxUtils.applySchedulers()).compose(RxUtils.validateEntity()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                // A successful delete hides the toggle and the list and zeroes the totals, then
                // reloads the whole list, which restores them.
                headerView.setRightIsVisible(false);
                headerView.setRightTextIsVisible(false);
                expandableListView.setVisibility(View.GONE);
                priceTv.setText("￥" + 0);
                numTv.setText("包含0件商品");
                getPurchaseList();
            }
        }));
    }

    void removeGoodsList(String sellId) {
        // Deletes every item of one seller, sending the seller id through AES2.getSellId; on
        // success it clears and reloads the screen the same way removeGoods does.
        mCompositeSubscription.add(contractApi.removeGoodsList(AES2.getTokenUseId(), AES2.getSellId(sellId)).compose(RxUtils.applySchedulers()).compose(RxUtils.validateEntity()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                headerView.setRightIsVisible(false);
                headerView.setRightTextIsVisible(false);
                expandableListView.setVisibility(View.GONE);
                priceTv.setText("￥" + 0);
                numTv.setText("包含0件商品");
                getPurchaseList();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishPointOut();
    }
}
