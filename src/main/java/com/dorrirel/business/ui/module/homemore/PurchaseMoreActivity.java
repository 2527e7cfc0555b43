/*
 * Lists purchase entries page by page from the purchase API, filtered by a city and a type that
 * the user picks from drop-down popups. Each filter list is fetched on the first tap of its label
 * and then reused. Picking an entry stores it, resets paging and reloads the list. getPurMoreList
 * is the single loader: it reads the current filters and page counter and either replaces or
 * appends the results. Pull-down reloads from page one, pull-up asks for the next page, and
 * tapping a row opens its details by id.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.implement.PurchaseTypeInterface;
import com.dorrirel.business.network.MyFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.CompanyCollectDetailsActvitity;
import com.dorrirel.business.ui.module.homemore.adapter.PurchaseMoreAdapter;
import com.dorrirel.business.ui.module.homemore.cityview.adapter.CityDataInterface;
import com.dorrirel.business.ui.module.homemore.cityview.bean.CitiesBean;
import com.dorrirel.business.ui.module.homemore.model.CityData;
import com.dorrirel.business.ui.module.homemore.model.PurchaseMoreData;
import com.dorrirel.business.ui.module.homemore.model.TypeData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.popwindow.CityListPopWindow;
import com.dorrirel.business.ui.view.popwindow.PurchaseTypePopWindow;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

//采购更多
public class PurchaseMoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.purchase_more_city_tv)
    TextView purchaseMoreCityTv;
    @Bind(R.id.purchase_more_type_tv)
    TextView purchaseMoreTypeTy;
    @Bind(R.id.purchase_more_list_view)
    PullToRefreshListView pullToRefreshListView;
    @Bind(R.id.order_list_empty_ll)
    LinearLayout orderListEmptyLl;
    /**
     * This is the adapter's backing list. It is changed in place and never reassigned after setup,
     * so notifyDataSetChanged is enough to redraw.
     */
    private List<PurchaseMoreData> purchaseMoreDataList;
    private PurchaseMoreAdapter adapter;
    /**
     * The selected city here and the selected type below are null until the user picks one; while
     * null, the request sends "0" for that filter.
     */
    private CitiesBean.DatasBean.AddressListBean addressListBean;
    private TypeData typeData;
    private Context context = this;
    /**
     * Filter options are cached after a fetch; while a list is empty, the next tap on its label
     * fetches it again.
     */
    private List<CityData> cityDataList = new ArrayList<>();
    private List<TypeData> typeDataList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, grows by one after each non-empty result, and is
     * set back to 1 before each full reload.
     */
    private int page = 1;
    String type = "";
    String areId = "";

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_purchase_more);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // BOTH allows pulling down and pulling up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setEmptyView(orderListEmptyLl);
        pullToRefreshListView.setOnItemClickListener(this);

        purchaseMoreDataList = new ArrayList<>();
        adapter = new PurchaseMoreAdapter(context, purchaseMoreDataList);
        pullToRefreshListView.setAdapter(adapter);
        getPurMoreList(1);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    @OnClick({R.id.purchase_more_city_tv, R.id.purchase_more_type_tv})
    void onClick(View view) {
        // Each label fetches its option list only while the cache is empty and then opens the
        // popup; once the cache is filled, the popup opens at once with the cached options.
        switch (view.getId()) {
            case R.id.purchase_more_city_tv:
                if (cityDataList.size() == 0) {
                    getCity(view);
                } else {
                    clickCityText(view);
                }
                break;
            case R.id.purchase_more_type_tv:
                if (typeDataList.size() == 0) {
                    getType(view);
                } else {
                    clickTypeText(view);
                }
                break;
        }
    }

    /**
     * dataType 1 replaces the list and any other value appends to it. The page sent is the page
     * field, so a caller that wants a fresh list sets page to 1 first.
     */
    void getPurMoreList(final int dataType) {
        if (typeData != null) {
            type = typeData.getId();
        } else {
            type = "0";
        }
        if (addressListBean != null) {
            areId = addressListBean.getId();
        } else {
            areId = "0";
        }
        mCompositeSubscription.add(MyFactory.getPurchaseMoreApi().getPurMoreList("1", String.valueOf(page), "10", type, areId)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.<List<PurchaseMoreData>>validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<PurchaseMoreData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        // The refresh is closed on failure as well, so the list leaves its
                        // refreshing state even when no data arrives.
                        pullToRefreshListView.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(List<PurchaseMoreData> purchaseMoreDatas) {
                        pullToRefreshListView.onRefreshComplete();
                        // Rows are cleared only when a response arrives, so old rows stay visible
                        // during a reload; they are still cleared if the new first page comes back
                        // empty.
                        if (dataType == 1) {
                            purchaseMoreDataList.clear();
                        }
                        if (purchaseMoreDatas != null && purchaseMoreDatas.size() != 0) {
                            // Example: the first load fetches page 1 with rows and moves page to
                            // 2, then a pull-up requests page 2 and appends it. An empty page
                            // leaves page unchanged, so the next pull-up asks for the same page
                            // again.
                            page += 1;
                            purchaseMoreDataList.addAll(purchaseMoreDatas);
                            adapter.notifyDataSetChanged();

                        } else {
                            adapter.notifyDataSetChanged();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        }
                    }
                }));
    }

    void getCity(final View view) {
        mCompositeSubscription.add(MyFactory.getPurchaseMoreApi().getCityList()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.<List<CityData>>validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<CityData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the cache stays empty, so the next tap on the label retries
                        // the fetch.
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<CityData> cityData) {
                        // Results are added to the cache, and the popup then opens anchored to the
                        // label that was tapped.
                        cityDataList.addAll(cityData);
                        clickCityText(view);
                    }
                }));
    }

    void getType(final View view) {
        mCompositeSubscription.add(MyFactory.getPurchaseMoreApi().getTypeList()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.<List<TypeData>>validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<TypeData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<TypeData> typeData) {
                        typeDataList.addAll(typeData);
                        clickTypeText(view);
                    }
                }));
    }

    void clickCityText(View view) {
        // The label is set to mode 1 when the popup opens and to mode 2 when the popup calls
        // setonBackPress.
        DMUtils.orderListSelect(context, purchaseMoreCityTv, 1);
        new CityListPopWindow(context, CitiesBean.getCityToBean(cityDataList), new OnBackInterface() {
            @Override
            public void setonBackPress() {
                DMUtils.orderListSelect(context, purchaseMoreCityTv, 2);
            }
        }, new CityDataInterface() {
            @Override
            public void onBack(CitiesBean.DatasBean.AddressListBean bean) {
                // The chosen city becomes the area filter; page is reset and dataType 1 is passed,
                // so the list is rebuilt from the first page.
                addressListBean = bean;
                purchaseMoreCityTv.setText(addressListBean.getName());
                page = 1;
                getPurMoreList(1);
            }
        }).showDropView(view);
    }

    void clickTypeText(View view) {
        DMUtils.orderListSelect(context, purchaseMoreTypeTy, 1);
        new PurchaseTypePopWindow(context, typeDataList, new OnBackInterface() {
            @Override
            public void setonBackPress() {
                DMUtils.orderListSelect(context, purchaseMoreTypeTy, 2);
            }
        }, new PurchaseTypeInterface() {
            @Override
            public void onBack(TypeData bean) {
                // The chosen type replaces the type filter, and the list is cleared and reloaded
                // from the first page, as for a city.
                typeData = bean;
                purchaseMoreTypeTy.setText(bean.getTypename());
                page = 1;
                getPurMoreList(1);
            }
        }).showDropView(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, CompanyCollectDetailsActvitity.class);
        // Positions from the pull-to-refresh list count its header as row 0, so position - 1 is
        // the index in purchaseMoreDataList; the entry's id goes to the details screen as the
        // extra "id".
        intent.putExtra("id", purchaseMoreDataList.get(position - 1).getId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting page back to 1 before calling with dataType 1 makes the reload fetch page 1 and
        // replace every row.
        page = 1;
        getPurMoreList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // dataType 0 appends and page is left as it is, so this requests the page after the last
        // non-empty one.
        getPurMoreList(0);

    }
}
