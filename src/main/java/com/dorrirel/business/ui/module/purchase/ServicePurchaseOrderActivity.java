/*
 * Shows the user's service purchase list, grouped by seller, in an ExpandableListView whose groups
 * stay expanded. It lets the user change quantities, delete goods and pass the checked goods on to
 * order creation. getPurchaseList replaces goodListDatas with the server's list, copies value data
 * from goods_names onto matching goods, rebuilds the adapter and recounts the checked goods. The
 * adapter reports back through three callback fields: count changes are sent to the server, the
 * price callback recomputes totals, and deletes call a removal API and then reload the list.
 * numCommit rebuilds the shared goodsDataList and goodsNum, which commit reads. The header's right
 * button switches status between 0 and 1 and rebuilds the adapter in that mode.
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
import com.dorrirel.business.ui.module.purchase.adapter.ServicePurchaseExpandableListViewAdapter;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsNamesData;
import com.dorrirel.business.ui.module.purchase.entity.data.PurchaseOrderData;
import com.dorrirel.business.ui.module.serviceorder.CreateServiceOrderActivity;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.PurcharseEditView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class ServicePurchaseOrderActivity extends BaseActivity {

    /**
     * context and act both refer to this activity; they are kept for the anonymous callbacks
     * below, where this means the inner object.
     */
    private Context context = this;
    private Activity act = this;
    @Bind(R.id.header_view)
    HeaderView headerView;
    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;

    /**
     * Replaced by setAdapter on every mode switch and every reload; getGoodsCount's success
     * handler calls notifyDataSetChanged on whichever instance is current.
     */
    private ServicePurchaseExpandableListViewAdapter purchaseExpandableListViewAdapter;
    /**
     * 编辑
     */
    private int status = 0;
    /**
     * groupData
     */
    private List<GoodListData> goodListDatas;
    /**
     * Holds goods_names from the last successful response and is used only to copy values onto
     * goods whose id matches an entry's key.
     */
    private List<GoodsNamesData> goodsNamesDatas;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.commit_tv)
    TextView commitTv;
    /**
     * 商品总件数
     */
    private int goodsNum = 0;
    /**
     * Count callbacks from the adapter: onBack sends a known count straight to the server, while
     * onAddBack first asks for a number in a PurcharseEditView popup anchored to the header.
     */
    private PurchaseCountInterface countChangeIF = new PurchaseCountInterface() {
        @Override
        public void onBack(int count, int groupPosition, int childPosition, List<GoodListData> goodListDatas) {
            getGoodsCount(count, groupPosition, childPosition, goodListDatas);
        }

        @Override
        public void onAddBack(final int groupPosition, final int childPosition, final List<GoodListData> goodListDatas) {
            new PurcharseEditView(act, "", new PurcharseEditView.Callback() {
                @Override
                public void success(boolean success, EditText editText) {
                    // The entered text is parsed as a whole number; text that is not an integer
                    // is ignored.
                    int num;
                    // Empty input also throws NumberFormatException, so it is ignored as well. No
                    // range check is made here, so any integer that parses, such as 0, is sent as
                    // entered.
                    try {
                        num = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    getGoodsCount(num, groupPosition, childPosition, goodListDatas);
                }
            }).show(headerView);
        }
    };
    /**
     * The price callback updates both the checked count and the price and item labels.
     */
    private PurchasePriceInterface purchasePriceInterface = new PurchasePriceInterface() {
        @Override
        public void onBack(List<GoodListData> goodListDatas) {
            // The outer class name is needed because the parameter shadows the field. The count is
            // taken from the activity's list, while getTotal uses the list the adapter passes in.
            goodsNum = numCommit(ServicePurchaseOrderActivity.this.goodListDatas);
            getTotal(goodListDatas);
        }
    };
    /**
     * Holds the checked goods collected by numCommit, with seller and image fields filled in.
     * commit passes this list to the next screen.
     */
    private List<GoodsData> goodsDataList = new ArrayList<>();
    /**
     * Delete callback: after the user confirms, type 1 removes every good of the seller at
     * groupPosition. Any other type removes the single item at childPosition, identified by its
     * goods id and hash.
     */
    private PurchaseDelInterface purchaseDelInterface = new PurchaseDelInterface() {
        @Override
        public void onBack(final int type, final int groupPosition, final int childPosition, final List<GoodListData> goodListDatas) {
            new CommonPopView(act, "提示", "确定", "取消", "是否删除该商品？", new CommonPopView.Callback() {
                @Override
                public void success(boolean success) {
                    if (success) {
                        if (type == 1) {
                            removeGoodsList(goodListDatas.get(groupPosition).getSelluserid());
                        } else {
                            GoodsData data = goodListDatas.get(groupPosition).getGoods().get(childPosition);
                            removeGoods(data.getGoodsid(), data.getHash());
                        }
                        // This recount runs as soon as the request is sent, on the list as it was
                        // before the server answers. The reload in the removal success handler
                        // counts again afterwards.
                        goodsNum = numCommit(goodListDatas);
                    }
                }
            }).show(headerView);
        }
    };
    /**
     * 图片专用的地址
     */
    private String imageAddress;

    /**
     * setContentView and ButterKnife.bind have to run before any bound view is touched. The header
     * text and the list load depend on that.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_service_purchase_order);
        ButterKnife.bind(this);
        headerView.setRightText(getResources().getString(R.string.pur_edit));
        // Starting with an empty list lets the edit toggle call setAdapter before the first
        // response arrives without working on a null list.
        goodListDatas = new ArrayList<>();
        getPurchaseList();

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With status 0 the button reads pur_edit, and with status 1 it reads finish. The mode
        // reaches the rows only by building a new adapter with the new status.
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // When a String event is posted under this tag, the screen closes. The subscription is
        // held in mCompositeSubscription along with the API calls.
        mCompositeSubscription.add(RxBus.getDefault().register("createServiceSendScuess", String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        finish();
                    }
                }));
    }

    /**
     * For example, with two checked goods goodsNum is 2, and those two entries are wrapped in
     * CommitPurData and sent under the extra key "data".
     */
    @OnClick(R.id.commit_tv)
    void commit() {
        // goodsNum is only refreshed by numCommit, which runs from the price callback, after a
        // delete and after a reload. If nothing is checked, submission is blocked.
        if (goodsNum <= 0) {
            createPointOut(getString(R.string.please_change_lease_one_goods), headerView);
        } else {
            CommitPurData commitPurData = new CommitPurData();
            commitPurData.setGoodsDataList(goodsDataList);
            startActivity(new Intent(context, CreateServiceOrderActivity.class)
                    .putExtra("data", commitPurData));
        }
    }

    @Bind(R.id.tab_ll)
    LinearLayout tabLl;

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Both branches differ only in the mode argument, 0 or 1. The empty view is set again
        // because a new adapter is attached each time.
        if (status == 0) {// 完成
            purchaseExpandableListViewAdapter = new ServicePurchaseExpandableListViewAdapter(this,
                    goodListDatas, 0, countChangeIF, purchasePriceInterface, purchaseDelInterface);
            expandableListView.setAdapter(purchaseExpandableListViewAdapter);
            expandableListView.setEmptyView(servicePurchaseListEmptyLl);
        } else {// 编辑
            purchaseExpandableListViewAdapter = new ServicePurchaseExpandableListViewAdapter(this,
                    goodListDatas, 1, countChangeIF, purchasePriceInterface, purchaseDelInterface);
            expandableListView.setAdapter(purchaseExpandableListViewAdapter);
            expandableListView.setEmptyView(servicePurchaseListEmptyLl);
        }
        // Every group is expanded here because group clicks are consumed (see getPurchaseList), so
        // users cannot expand groups themselves.
        expandableListView.setGroupIndicator(null);
        // For example, three seller groups means groups 0, 1 and 2 are expanded. A new adapter
        // starts collapsed, so this has to follow every setAdapter.
        for (int i = 0; i < goodListDatas.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 收集选中的商品并返回其件数
     */
    private int numCommit(List<GoodListData> goodListDatas) {
        // Cleared first so items from an earlier count are not added a second time.
        goodsDataList.clear();
        int num = 0;
        for (GoodListData gooListData : goodListDatas) {
            for (GoodsData data : gooListData.getGoods()) {
                if (data.isCheck()) {
                    data.setCompanyLogo(gooListData.getCompanyLogo());
                    data.setSellername(gooListData.getSellername());
                    data.setSelluserid(gooListData.getSelluserid());
                    data.setAddressUrl(imageAddress);
                    goodsDataList.add(data);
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
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Hands the system bar configuration to the header view so it can adjust itself.
        headerView.setKitkat(systemBarConfig);
    }

    //region api
    @Bind(R.id.service_purchase_list_empty_ll)
    LinearLayout servicePurchaseListEmptyLl;

    /**
     * Loads the purchase list for the current user's token with the fixed argument "1". Responses
     * pass through applySchedulers and validate before onNext runs.
     */
    void getPurchaseList() {
        mCompositeSubscription.add(contractApi.getServicePurchaseOrder(AES2.getTokenUseId(), "1")
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<PurchaseOrderData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the data already shown stays in place; notifying the adapter
                        // only redraws it.
                        showOnError(e);
                        if (purchaseExpandableListViewAdapter != null) {
                            purchaseExpandableListViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(PurchaseOrderData data) {
                        if (data.getGoods_list() != null && data.getGoods_list().size() != 0) {
                            tabLl.setVisibility(View.VISIBLE);
                            // 采购单有内容
                            servicePurchaseListEmptyLl.setVisibility(View.GONE);
                            expandableListView.setVisibility(View.VISIBLE);
                            goodListDatas = data.getGoods_list();
                            goodsNamesDatas = data.getGoods_names();
                            imageAddress = data.getImageAddress();
                            // Setting the loop variable to null only skips the name matching for a
                            // group without goods. The group itself stays in goodListDatas.
                            for (GoodListData goodListData : goodListDatas) {
                                if (goodListData.getGoods() == null || goodListData.getGoods().size() == 0) {
                                    goodListData = null;
                                }
                                if (goodListData != null) {
                                    for (GoodsData goodsData : goodListData.getGoods()) {
                                        // Each item is compared with every name entry by goods id.
                                        // If several keys match, the last matching entry's values
                                        // are the ones kept.
                                        for (GoodsNamesData goodsNamesData : goodsNamesDatas) {
                                            if (goodsData.getGoodsid().equals(goodsNamesData.getKeys())) {
                                                goodsData.setValuesData(goodsNamesData.getValues());
                                            }
                                        }
                                    }
                                }
                            }
                            setAdapter();
                            // goodsNum starts from the check flags as they arrive from the server,
                            // so goods that come back checked count toward commit without user
                            // action.
                            goodsNum = numCommit(goodListDatas);
                            //设置group不可以点击折叠
                            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    return true;
                                }
                            });

                            headerView.setRightIsVisible(true);
                            headerView.setRightTextIsVisible(true);
                            expandableListView.setVisibility(View.VISIBLE);
                        } else {
                            // 采购单暂无内容
                            showMessage(getResources().getString(R.string.no_more_messages));
                            if (purchaseExpandableListViewAdapter != null) {
                                purchaseExpandableListViewAdapter.notifyDataSetChanged();
                            }
                            // 显示空view
                            servicePurchaseListEmptyLl.setVisibility(View.VISIBLE);
                            expandableListView.setVisibility(View.GONE);
                            tabLl.setVisibility(View.GONE);
                            // Counting an empty list clears goodsDataList, makes goodsNum 0 and
                            // greys the submit button, which blocks commit.
                            goodsNum = numCommit(new ArrayList<GoodListData>());
                        }
                    }
                }));
    }

    /**
     * 计算总价
     */
    private void getTotal(List<GoodListData> goodListDatas) {
        double sum = 0;
        int num = 0;
        for (GoodListData goodListData : goodListDatas) {
            for (GoodsData data : goodListData.getGoods()) {
                if (!data.isChange() && data.isCheck()) {
                    sum += Double.parseDouble(data.getPrice()) * Double.parseDouble(data.getCount());
                    num++;
                }
            }
        }
        DecimalFormat myformat = new DecimalFormat("0.00");
        // The sum is rounded by formatting it to two decimals and parsing it back, which drops
        // trailing zeros. For example, 12.5×2 + 3.333×1 = 28.333 becomes "28.33" and shows as
        // ￥28.33, while 10 shows as ￥10.0.
        sum = Double.parseDouble(myformat.format(sum));
        priceTv.setText("￥" + sum);
        numTv.setText("包含" + num + "件商品");
    }

    /**
     * 修改商品数量
     */
    void getGoodsCount(int count, final int groupPosition, final int childPosition, final List<GoodListData> goodListDatas) {
        // The count is sent as a string, and the same string is stored locally on success, so the
        // model matches what the server accepted.
        final String num = String.valueOf(count);
        // The item is identified to the server by its goods id and hash, both read from the list
        // at the given positions.
        mCompositeSubscription.add(contractApi.getGoodsCount(goodListDatas.get(groupPosition).getGoods().get(childPosition).getGoodsid(),
                AES2.getTokenUseId(), goodListDatas.get(groupPosition).getGoods().get(childPosition).getHash(), num)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // The local count changes only after the server call succeeds; on error
                        // the item keeps its old count and the totals stay as they were.
                        goodListDatas.get(groupPosition).getGoods().get(childPosition).setCount(num);
                        purchaseExpandableListViewAdapter.notifyDataSetChanged();
                        // 重新计算总件数价格
                        getTotal(goodListDatas);
                    }
                }));
    }

    /**
     * 删除采购商品
     */
    void removeGoods(String id, String hash) {
        // Removes one item by goods id and hash. On success the screen is reset to zero and
        // reloaded from the server.
        mCompositeSubscription.add(contractApi.removeGoods(id, AES2.getTokenUseId(), hash)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // The UI is cleared to zero before the reload. getPurchaseList shows the
                        // list again if any goods remain, or the empty view if none do.
                        headerView.setRightIsVisible(false);
                        headerView.setRightTextIsVisible(false);
                        expandableListView.setVisibility(View.GONE);
                        priceTv.setText("￥" + 0);
                        numTv.setText("包含" + 0 + "件商品");
                        getPurchaseList();
                    }
                }));
    }

    /**
     * 删除该卖家的采购商品
     */
    void removeGoodsList(String selluserid) {
        // Removes all of one seller's goods. The seller id is passed through AES2.getSellId before
        // it is sent.
        mCompositeSubscription.add(contractApi.removeGoodsList(AES2.getTokenUseId(), AES2.getSellId(selluserid))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // Same reset and reload as removeGoods. getPurchaseList then shows the
                        // remaining groups, or the empty view if none remain.
                        headerView.setRightIsVisible(false);
                        headerView.setRightTextIsVisible(false);
                        expandableListView.setVisibility(View.GONE);
                        priceTv.setText("￥" + 0);
                        numTv.setText("包含" + 0 + "件商品");
                        getPurchaseList();
                    }
                }));
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown to dismiss the prompt that commit can open with
        // createPointOut.
        finishPointOut();
    }
}
