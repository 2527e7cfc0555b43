/*
 * Builds a landing screen with a banner carousel and four list sections: products, plus three
 * groups of companies. Each section is fetched from a remote API and shown under its own header.
 * onInitLayoutAfter inflates and binds the layout, starts the banner load, gives each MyListView
 * an adapter over a list held in a field, starts the four list loads, then installs listeners.
 * Each list loader runs its request on an io thread and handles the reply on the main thread. It
 * refills its list in place, shows or hides its section and stops the pull-to-refresh spinner.
 * Taps on rows, banner images and the four "more" links open other screens using ids taken from
 * the loaded data.
 */
package com.dorrirel.business.ui.module.anyi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.model.AnyiProduct;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.anyi.adapter.CompanyAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.FinanceAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.ProductAdapter;
import com.dorrirel.business.ui.module.anyi.adapter.SupplierAdapter;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.NewsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullableScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 安义铝材首页
 */
public class AYMainActivity extends BaseActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;//标题

    /**
     * Assigned in onInitLayoutAfter and read only inside click listeners, so it is set before any
     * of them can fire.
     */
    Context context;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.scrollView)
    PullableScrollView scrollView;

    @Bind(R.id.myListView_product)
    MyListView myListView_product;

    @Bind(R.id.myListView_supplier)
    MyListView myListView_supplier;

    @Bind(R.id.myListView_company)
    MyListView myListView_company;

    @Bind(R.id.myListView_finance)
    MyListView myListView_finance;

    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;//滑动展示的网页头部

    /**
     * Each section has a View and a RelativeLayout pair. Its loader hides both when a successful
     * reply has no rows and shows both when rows arrive. The logistics pair is driven by
     * getCompanies.
     */
    @Bind(R.id.vw_ay_product)
    View vw_ay_product;
    @Bind(R.id.rl_ay_product)
    RelativeLayout rl_ay_product;

    @Bind(R.id.vw_ay_supply)
    View vw_ay_supply;
    @Bind(R.id.rl_ay_supply)
    RelativeLayout rl_ay_supply;

    @Bind(R.id.vw_ay_logistics)
    View vw_ay_logistics;
    @Bind(R.id.rl_ay_logistics)
    RelativeLayout rl_ay_logistics;

    @Bind(R.id.vw_ay_finance)
    View vw_ay_finance;
    @Bind(R.id.rl_ay_finance)
    RelativeLayout rl_ay_finance;

    /**
     * Each of these lists is created here and never reassigned in this class. Its adapter is built
     * on this same reference, and the loader refills it in place with clear and addAll before
     * calling notifyDataSetChanged. Row-click listeners read it by position.
     */
    ProductAdapter productAdapter;
    List<AnyiProduct> products = new ArrayList<>();


    /**
     * suppliers, companies and financies all hold AnyiCompany rows from getCompanyList. They
     * differ only in the fourth request argument their loaders pass: 1, 4 and 8.
     */
    SupplierAdapter supplierAdapter;
    List<AnyiCompany> suppliers = new ArrayList<>();
    CompanyAdapter companyAdapter;
    List<AnyiCompany> companies = new ArrayList<>();
    FinanceAdapter financeAdapter;
    List<AnyiCompany> financies = new ArrayList<>();

    /**
     * setContentView and ButterKnife.bind must run before anything reads a bound field, or those
     * fields are still null. getBanner runs before context is assigned, which works because
     * context is read only when a banner is tapped.
     */
    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_aymain);
        ButterKnife.bind(this);

        getBanner();


        context = this;

        headerView.getHx_id_header_title().setText("安义铝材馆");
        // The left header button behaves like the system back key.
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**产品**/
        productAdapter = new ProductAdapter<AnyiProduct>(this, products);
        myListView_product.setAdapter(productAdapter);
        // The first loads pass false, so doOnSubscribe skips showLoadingDialog and the screen
        // fills in without a blocking dialog.
        getProducts(false);

        /**企业**/
        supplierAdapter = new SupplierAdapter<AnyiCompany>(this, suppliers);
        myListView_supplier.setAdapter(supplierAdapter);
        getSuppliers(false);

        /**企业**/
        companyAdapter = new CompanyAdapter<AnyiCompany>(this, companies);
        myListView_company.setAdapter(companyAdapter);
        getCompanies(false);

        /**企业**/
        financeAdapter = new FinanceAdapter<AnyiCompany>(this, financies);
        myListView_finance.setAdapter(financeAdapter);
        getFinancies(false);

        // The same color is passed three times, so the refresh spinner does not cycle through
        // colors.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title), getResources().getColor(R.color.red_title));


        // Replies are delivered on the main thread through observeOn, so none can be handled until
        // this method has returned and all listeners are in place.
        initEvent();
    }

    /**
     * The binder attaches listeners to exactly these four ids. The switch below tells them apart
     * by the clicked view's id.
     */
    @OnClick({R.id.tv_product_more, R.id.tv_supplier_more, R.id.tv_company_more, R.id.tv_finance_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_more:
                startActivity(new Intent(context, AYProjectActivity.class));
                break;
            case R.id.tv_supplier_more:
                // The cType extras 1, 4 and 8 match the fourth argument that getSuppliers,
                // getCompanies and getFinancies pass to getCompanyList. The listing screen opened
                // by "more" therefore lines up with the preview section above it.
                startActivity(new Intent(context, AYCompanyActivity.class).putExtra("cType", 1));
                break;
            case R.id.tv_company_more:
                startActivity(new Intent(context, AYCompanyActivity.class).putExtra("cType", 4));
                break;
            case R.id.tv_finance_more:
                startActivity(new Intent(context, AYCompanyActivity.class).putExtra("cType", 8));
                break;
            // None of the four bound ids reaches this branch; any other view passed in is ignored.
            default:
                break;
        }
    }


    private void initEvent() {


        // A pull starts all four loads at once, with no dialog. Every loader's onNext and onError
        // stop the spinner, so it disappears when the first of the four replies arrives, not the
        // last. For example, if suppliers answer first, the spinner stops while products are still
        // loading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProducts(false);
                getSuppliers(false);
                getCompanies(false);
                getFinancies(false);
            }
        });


        myListView_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // goodsId is the id of the product at the tapped position. purchaseType is always
                // 1 from this screen.
                Intent intent = new Intent(context, NewGoodsDetailsActivity.class);
                intent.putExtra("goodsId", products.get(position).id);
                intent.putExtra("purchaseType", 1);
                startActivity(intent);
            }
        });

        myListView_supplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Supplier, company and finance rows all open the same company screen, keyed by
                // that row's userid under the friendId extra.
                Intent intent = new Intent(context, NewCompanyInfoActivity.class);
                intent.putExtra("friendId", suppliers.get(position).userid);
                startActivity(intent);
            }
        });

        myListView_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NewCompanyInfoActivity.class);
                intent.putExtra("friendId", companies.get(position).userid);
                startActivity(intent);
            }
        });

        myListView_finance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NewCompanyInfoActivity.class);
                intent.putExtra("friendId", financies.get(position).userid);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Passes the system bar configuration supplied by the base class on to the header view.
        headerView.setKitkat(config);
    }

    private void getProducts(final boolean isShowDialog) {
        // The arguments to getMallList are fixed, so each call asks for the same product set and
        // replaces the previous rows.
        Subscription subscription = anyiApi.getMallList(0, 0, 1, 1, 4)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The io subscribeOn is nearest the source and decides where the request runs.
                    // The later main-thread subscribeOn decides where this doOnSubscribe runs, so
                    // showLoadingDialog is called on the UI thread.
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在UI线程
                .subscribe(new Subscriber<BaseEntity<List<AnyiProduct>>>() {
                    // RxJava calls either onCompleted or onError, never both, so each of them
                    // hides the dialog itself.
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error clears the dialog and stops the spinner. The rows from the
                        // previous load stay in place.
                        showOnError(e);
                        hideLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiProduct>> baseData) {
                        // Any code other than 200 shows the server's message as a toast and leaves
                        // the list and section visibility as they were. The spinner is still
                        // stopped below.
                        if (baseData.code == 200) {
                            // An empty result hides the section, stops the spinner and returns.
                            // The old rows in products are not cleared.
                            if (baseData.data.size() == 0) {
                                vw_ay_product.setVisibility(View.GONE);
                                rl_ay_product.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            vw_ay_product.setVisibility(View.VISIBLE);
                            rl_ay_product.setVisibility(View.VISIBLE);

                            // The rows are replaced, not appended: with 4 old rows and a reply of
                            // 3, the list ends with exactly those 3. notifyDataSetChanged must
                            // follow the change so the adapter redraws from the new contents.
                            products.clear();
                            products.addAll(baseData.data);
                            productAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }

                });
        // The subscription is handed to the base class through addSubscription instead of being
        // kept in a field here.
        addSubscription(subscription);
    }

    private void getSuppliers(final boolean isShowDialog) {
        // Same flow as getProducts, but for the supplier section and the suppliers list. The
        // fourth argument to getCompanyList is 1.
        Subscription subscription = anyiApi.getCompanyList(0, 0, 1, 1, 1, 4)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在UI线程
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        if (baseData.code == 200) {
                            // An empty successful reply hides the supplier section, stops the
                            // spinner and returns, leaving suppliers as it was.
                            if (baseData.data.size() == 0) {
                                vw_ay_supply.setVisibility(View.GONE);
                                rl_ay_supply.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            vw_ay_supply.setVisibility(View.VISIBLE);
                            rl_ay_supply.setVisibility(View.VISIBLE);
                            suppliers.clear();
                            suppliers.addAll(baseData.data);
                            supplierAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }

                });
        addSubscription(subscription);
    }

    private void getCompanies(final boolean isShowDialog) {
        // Fourth argument 4. Results fill companies and control the
        // vw_ay_logistics/rl_ay_logistics section.
        Subscription subscription = anyiApi.getCompanyList(0, 0, 1, 4, 1, 4)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在UI线程
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data.size() == 0) {
                                vw_ay_logistics.setVisibility(View.GONE);
                                rl_ay_logistics.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            vw_ay_logistics.setVisibility(View.VISIBLE);
                            rl_ay_logistics.setVisibility(View.VISIBLE);
                            companies.clear();
                            companies.addAll(baseData.data);
                            companyAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }

                });
        addSubscription(subscription);
    }

    private void getFinancies(final boolean isShowDialog) {
        // Fourth argument 8. Results fill financies and control the finance section.
        Subscription subscription = anyiApi.getCompanyList(0, 0, 1, 8, 1, 4)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定 subscribe() 发生在 UI线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在UI线程
                .subscribe(new Subscriber<BaseEntity<List<AnyiCompany>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(BaseEntity<List<AnyiCompany>> baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data.size() == 0) {
                                vw_ay_finance.setVisibility(View.GONE);
                                rl_ay_finance.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            vw_ay_finance.setVisibility(View.VISIBLE);
                            rl_ay_finance.setVisibility(View.VISIBLE);
                            financies.clear();
                            financies.addAll(baseData.data);
                            financeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);

                    }

                });
        addSubscription(subscription);
    }


    void getBanner() {
        // Unlike the four list loaders, scheduling, checking and loading feedback come from the
        // RxUtils transformers. The subscription goes straight into mCompositeSubscription. The
        // subscriber receives the banner list itself and makes no code check of its own.
        mCompositeSubscription.add(sShopApi.getBanner("5", 1)
                .compose(RxUtils.<List<BuySellBannerData>>applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.<List<BuySellBannerData>>showLoading(this))
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the carousel is hidden and no click listener is set.
                        showOnError(e);
                        rollHeaderView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {

                        // A null or empty list hides the carousel, but the click listener below is
                        // still set.
                        if (datas == null || datas.size() == 0) {
                            rollHeaderView.setVisibility(View.GONE);
                        } else {
                            rollHeaderView.setIsNet(true);
                            // Only image URLs go to the carousel, in reply order. A tap at
                            // position p reads its link from datas.get(p), so datas is captured by
                            // the listener and must keep that same order.
                            List<String> imgs = new ArrayList<>();
                            for (BuySellBannerData data : datas) {
                                imgs.add(data.getImg());
                            }
                            rollHeaderView.setImgUrlData(imgs);
                            rollHeaderView.setVisibility(View.VISIBLE);
                        }
                        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int pos) {
                                // The intent is built first but started only when
                                // ValidationUtils.isNull reports that the link is not null. A
                                // banner without a link ignores taps. The title extra is always an
                                // empty string.
                                Intent intent = new Intent(context, NewsDetailsActivity.class);
                                intent.putExtra("link_url", datas.get(pos).getLink());//请求地址
                                intent.putExtra("title", "");
                                intent.putExtra("isBanner", true);//是否为轮播广告
                                if (!ValidationUtils.isNull(datas.get(pos).getLink())) {
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                })
        );
    }
}
