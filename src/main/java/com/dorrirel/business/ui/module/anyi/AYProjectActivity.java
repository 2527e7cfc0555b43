/*
 * Shows a two-level category browser over a paged, pull-to-refresh product list. onInitLayoutAfter
 * binds views and calls getCateList, which stores the top categories, fills the tab strip and
 * selects category 0 through fenLei1. fenLei1 labels up to two subcategories and calls fenLei2,
 * which resets paging and calls getProducts. Tabs, subcategory labels and the popup all set
 * aPosition and bPosition before loading, because getProducts reads them to build the request ids.
 * The products list is shared with productAdapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.dorrirel.business.ui.module.anyi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.model.AnyiProduct;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.anyi.adapter.ProductAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.SupplierAdapter;
import com.dorrirel.business.ui.module.anyi.data.AYProjectData;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.popwindow.AYProjectWindow;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AYProjectActivity extends BaseActivity implements OnRefreshInterface, PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.horizontalScrollView)
    PluginScrollView pluginScrollView;

    @Bind(R.id.more_img)
    ImageView moreImg;

    @Bind(R.id.textView1)
    TextView textView1;

    @Bind(R.id.textView2)
    TextView textView2;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Bind(R.id.buy_sell_empty_ll)
    LinearLayout buySellEmptyLl;

    @Bind(R.id.all_ll)
    LinearLayout allLl;

    /**
     * Set only when the category request succeeds; until then it is null, so fenLei1, the
     * more-image branch of onClick and getProducts all rely on categories having loaded.
     */
    private List<AYProjectData> ayProjectDatas;
    private Context context = this;
    /**
     * aPosition indexes ayProjectDatas (the selected tab); bPosition indexes that category's child
     * list (the selected subcategory).
     */
    private int aPosition = 0;
    private int bPosition = 0;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    List<AnyiProduct> products = new ArrayList<>();
    List<AnyiCompany> suppliers = new ArrayList<>();
    ProductAdapter productAdapter;
    SupplierAdapter supplierAdapter;
    private List<TextView> textList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_ay_project);
        ButterKnife.bind(this);
        // Kept hidden until the category response arrives and onNext makes it visible.
        allLl.setVisibility(View.GONE);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hands this activity to the tab strip as its OnRefreshInterface; onBack below is the
        // method of that interface and receives a tab position.
        pluginScrollView.setInterface(this);
        // Defaults to -1 when the extra is absent, replacing the field's initial 0; only
        // getSuppliers reads it.
        cType = getIntent().getIntExtra("cType", -1);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setEmptyView(buySellEmptyLl);
        productAdapter = new ProductAdapter(this, products);
        listView.setAdapter(productAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NewGoodsDetailsActivity.class);
                // The refreshable list puts its header row at position 0, so list positions run
                // one ahead of products: tapping the first product gives position 1 and reads
                // products.get(0).
                intent.putExtra("goodsId", products.get(position - 1).id);
                intent.putExtra("purchaseType", 1);
                startActivity(intent);
            }
        });
        getCateList();
    }

    public static final String CTYPE = "cType";

    @Override
    public void onBack(int position) {
        // Set before fenLei1, because the product request that fenLei1 triggers reads aPosition
        // and bPosition.
        aPosition = position;
        // Resets to the first subcategory so an index chosen under the previous tab does not carry
        // over; this matches the fenLei2(0) call in fenLei1.
        bPosition = 0;
        fenLei1(position);
    }

    /**
     * 安忆项目分类
     */
    void fenLei1(int position) {
        // Only two label slots exist, so with three or more children just the first two are
        // labelled and the rest are reached through the more popup.
        List<AYProjectData.AYProjectChildData> ayProjectChildDatas = ayProjectDatas.get(position).getData();
        if (ayProjectChildDatas.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else if (ayProjectChildDatas.size() == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView1.setText(ayProjectChildDatas.get(0).getCname());
        } else if (ayProjectChildDatas.size() >= 2) {
            linearLayout.setVisibility(View.VISIBLE);
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView1.setText(ayProjectChildDatas.get(0).getCname());
            textView2.setText(ayProjectChildDatas.get(1).getCname());
        }
        // Always selects the first child; with no children getProducts falls back to a bId of "0".
        fenLei2(0);
    }

    /**
     * The position is a child index, from a label (0 or 1) or from the popup (any index). For any
     * index other than 0 or 1, for example popup choice 3, both labels turn gray because the
     * selected child has no label. page is reset because a new filter starts from its first page.
     */
    void fenLei2(int position) {
        page = 1;
        moreImg.setImageResource(R.drawable.img_change);
        if (position == 0) {
            textView1.setTextColor(getResources().getColor(R.color.theme_red));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
        } else if (position == 1) {
            textView1.setTextColor(getResources().getColor(R.color.content_gray));
            textView2.setTextColor(getResources().getColor(R.color.theme_red));
        } else {
            textView1.setTextColor(getResources().getColor(R.color.content_gray));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
        }
        // Type 0 replaces the list instead of appending.
        getProducts(0);
    }

    @OnClick({R.id.more_img, R.id.textView1, R.id.textView2})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView1: {
                bPosition = 0;
                fenLei2(0);
                break;
            }
            case R.id.textView2: {
                bPosition = 1;
                fenLei2(1);
                break;
            }
            case R.id.more_img: {
                // Without subcategories there is nothing for the popup to list, so only a message
                // is shown.
                if (ayProjectDatas.get(aPosition).getData().size() == 0) {
                    showMessage("暂无其他分类");
                    return;
                }
                // Shows the open-state image while the popup is up; fenLei2 switches it back when
                // a choice is made.
                moreImg.setImageResource(R.drawable.image_chage2);
                AYProjectWindow window = new AYProjectWindow(context, ayProjectDatas.get(aPosition).getData(), new AYProjectWindow.OnBackInterface() {
                    @Override
                    public void onBack(int position) {
                        // The popup index refers to the same child list the labels use, so it can
                        // be stored directly as bPosition.
                        bPosition = position;
                        fenLei2(position);
                    }
                });
                window.showDropView(view);
                break;
            }
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * 所有项目
     */
    void getCateList() {

        mCompositeSubscription.add(anyiApi.getCategoryList("1")
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.<List<AYProjectData>>showLoading(this))
                .subscribe(new Subscriber<List<AYProjectData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<AYProjectData> categories) {
                        // Kept for the index lookups in fenLei1, onClick and getProducts.
                        ayProjectDatas = categories;
                        textList.clear();
                        for (int i = 0; i < categories.size(); i++) {
                            TextView textView = new TextView(context);
                            textView.setText(categories.get(i).getBname());
                            textList.add(textView);
                            // Called on each pass with the list built so far, so the last pass
                            // hands the strip all n tabs.
                            pluginScrollView.setTextList(textList);//设置tab
                        }
                        allLl.setVisibility(View.VISIBLE);
                        // Selects the first tab, which assumes the response holds at least one
                        // category.
                        fenLei1(0);
                    }
                }));
    }

    /**
     * Builds the ids from the selected indices. bId stays "0" when bPosition is past the end of
     * the child list: with one child and bPosition 0, size 1 >= 1 gives child 0's cid, while with
     * no children bId is "0". Both ids must be decimal strings, or parseInt throws before any
     * request starts.
     */
    private void getProducts(final int type) {
        String aId = ayProjectDatas.get(aPosition).getBid();
        String bId = "0";
        if (ayProjectDatas.get(aPosition).getData().size() >= bPosition + 1) {
            bId = ayProjectDatas.get(aPosition).getData().get(bPosition).getCid();
        }
        // The later subscribeOn(mainThread) makes the doOnSubscribe above it run on the main
        // thread, so the dialog can be shown there. The earlier subscribeOn(io) still decides
        // where the request itself runs, and observeOn brings the results back to the main thread.
        Subscription subscription = anyiApi.getMallList(
                Integer.parseInt(aId),
                Integer.parseInt(bId), 2, page, 10
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<AnyiProduct>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pull indicator is stopped on both failure and success, or it would
                        // keep spinning.
                        listView.onRefreshComplete();
                        showOnError(e);
                        hideLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiProduct>> listBaseData) {
                        listView.onRefreshComplete();
                        // Any code other than 200 only shows the server message and leaves the
                        // current list untouched.
                        if (listBaseData.code == 200) {
                            if (listBaseData.data == null || listBaseData.data.size() == 0) {
                                showMessage(getResources().getString(R.string.no_more_messages));
                                //下拉刷新重置list和adapter
                                if (page == 1) {
                                    // Only the first page clears the list; an empty later page
                                    // keeps what is already loaded and just reports that there is
                                    // no more.
                                    products.clear();
                                    productAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Type 0 replaces the list. Type 1 appends. Either way page
                                // moves on to the next one to ask for.
                                if (type == 0) {
                                    products.clear();
                                }
                                // page is advanced only after a non-empty success. The first load
                                // asks for page 1 and leaves page at 2; a pull-up then asks for
                                // page 2 and appends; a pull-down resets to 1.
                                page++;
                                products.addAll(listBaseData.data);
                                productAdapter.notifyDataSetChanged();
                            }
                        } else ToastUtils.showShort(listBaseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Overwritten from the intent in onInitLayoutAfter.
     */
    private int cType = 0;

    /**
     * Uses the same id selection as getProducts, adds cType, and replaces suppliers with the whole
     * response; it reads page but never advances it.
     */
    private void getSuppliers() {
        String aId = ayProjectDatas.get(aPosition).getBid();
        String bId = "0";
        if (ayProjectDatas.get(aPosition).getData().size() >= bPosition + 1) {
            bId = ayProjectDatas.get(aPosition).getData().get(bPosition).getCid();
        }

        Subscription subscription = anyiApi.getCompanyList(
                Integer.parseInt(aId),
                Integer.parseInt(bId), 2,
                cType, page, 10
        )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> listBaseData) {
                        if (listBaseData.code == 200) {
                            suppliers.clear();
                            suppliers.addAll(listBaseData.data);
                            supplierAdapter.notifyDataSetChanged();
                        } else ToastUtils.showShort(listBaseData.msg);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The next page to request. It starts at 1, is reset by fenLei2 and pull-down, and grows only
     * in getProducts after a non-empty success.
     */
    private int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset first so the replacing load (type 0) always asks for page 1.
        page = 1;
        getProducts(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current page so the next page is appended after the items already shown.
        getProducts(1);
    }
}
