/*
 * Runs a service-provider home screen: a banner carousel, a grid of recommended goods, four
 * category tiles and a title bar with back, message and search controls. onInitLayoutAfter
 * inflates and binds the layout, then starts three Rx requests for banners, categories and
 * recommended goods. Each request runs on the io scheduler, delivers its result on the main thread
 * and is registered through addSubscription. Results are written into the list fields in place,
 * and the adapter, the carousel and the click handlers read those lists later. Pull-to-refresh
 * repeats only the banner and goods requests, so the category list the tiles depend on is fetched
 * once per screen.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Banner;
import com.dorrirel.business.model.BannerData;
import com.dorrirel.business.model.Goods;
import com.dorrirel.business.model.RecommendGoods;
import com.dorrirel.business.model.ServiceCategoryData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.purchase.ServicePurchaseOrderActivity;
import com.dorrirel.business.ui.module.serviceprovider.adpater.ServiceProviderAdapter;
import com.dorrirel.business.ui.module.shopping.NewsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.SearchPreviewActivity;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.SPUtils;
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

public class ServiceProviderIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Carousel image urls, rebuilt from bannerUrls on each successful banner load so that index i
     * in both lists refers to the same banner.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<Banner> bannerUrls = new ArrayList<>();
    /**
     * Backing list shared with adapter. It is only cleared and refilled, never reassigned, so
     * notifyDataSetChanged keeps showing the current contents.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private ServiceProviderAdapter adapter;

    /**
     * Categories in server order. click reads entries 0 to 3 for the four tiles, and the list
     * stays empty if the category request fails or returns a code other than 200.
     */
    private List<ServiceCategoryData.ServiceData> serviceDataList = new ArrayList<>();

    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;

    @Bind(R.id.myGridView)
    MyGridView myGridView;

    @Bind(R.id.scrollView)
    PullableScrollView scrollView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;

    @Bind(R.id.rl_search)
    RelativeLayout rl_search;

    @Bind(R.id.ll_service_finance)
    LinearLayout ll_service_finance;

    @Bind(R.id.ll_service_express)
    LinearLayout ll_service_express;

    @Bind(R.id.ll_service_buy_sell)
    LinearLayout ll_service_buy_sell;

    @Bind(R.id.ll_service_production)
    LinearLayout ll_service_production;

    @Bind(R.id.iv_shade)
    ImageView iv_shade;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_msg)
    ImageView iv_msg;

    @Bind(R.id.tv_search_content)
    TextView tv_search_content;

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be inflated before ButterKnife.bind, because bind requires every
        // annotated view to exist.
        setContentView(R.layout.activity_service_provider);
        ButterKnife.bind(this);

        //初始化广告
        getBannerList(false);

        //初始化推荐商品列表
        adapter = new ServiceProviderAdapter(this, goodsList);
        // The adapter wraps goodsList while it is still empty; rows appear once
        // getRecommendGoodsList fills the list.
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title), getResources().getColor(R.color.red_title));
        // A refresh reloads banners and goods without a loading dialog and does not reload
        // categories. The spinner is stopped by the goods request, on data or on error, not by the
        // banner request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBannerList(false);
                getRecommendGoodsList(false);
            }
        });

        // On first load the category request always shows the loading dialog and the goods request
        // asks for it too, while the banners load without one.
        getServiceCategory();
        getRecommendGoodsList(true);

    }

    private void getRecommendGoodsList(final boolean isShowDialog) {
        // subscribeOn(io) nearest the source runs the request off the main thread. The later
        // subscribeOn(mainThread) only governs doOnSubscribe, so the dialog is shown on the main
        // thread. The other two requests use the same chain.
        Subscription subscription = serviceProviderApi.get_service_recommend_list("0", "8","1")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog)
                            showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendGoods>() {
                    // onCompleted hides the dialog whether or not this call showed it, while
                    // onError hides it only when isShowDialog is true.
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        if (isShowDialog)
                            hideLoadingDialog();
                    }

                    @Override
                    public void onNext(RecommendGoods data) {
                        // Only a code 200 response replaces the goods; every response stops the
                        // refresh indicator.
                        if (data.code == 200) {
                            goodsList.clear();
                            goodsList.addAll(data.data);
                            adapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Fetches the tile categories once. There is no refresh path for them, and a failed call
     * leaves serviceDataList as it was, which is empty on first load.
     */
    private void getServiceCategory() {
        Subscription subscription = serviceProviderApi.getCategoryList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceCategoryData>() {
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
                    public void onNext(ServiceCategoryData data) {
                        // Only a code 200 response replaces the categories. No view is redrawn,
                        // since the tiles read serviceDataList only when tapped.
                        if (data.code == 200) {
                            serviceDataList.clear();
                            serviceDataList.addAll(data.data);
                        }
                    }
                });

        addSubscription(subscription);
    }

    @OnClick({R.id.iv_back, R.id.iv_msg, R.id.rl_search, R.id.ll_service_finance, R.id.ll_service_express, R.id.ll_service_buy_sell,
            R.id.ll_service_production})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back://左上角返回
                onBackPressed();
                break;
            case R.id.iv_msg://采购单
                // The purchase-order screen needs a logged-in user whose trade type id is neither
                // "1" nor "4". Those two types get a toast and stay on this screen.
                if (isLogin()){
                    if (SPUtils.getAllTradeTypeId().equals("1")) {
                        ToastUtils.showShort("供应商身份不支持进入采购单");
                    }else if (SPUtils.getAllTradeTypeId().equals("4")) {
                        ToastUtils.showShort("服务商身份不支持进入采购单");
                    }else {
                        Intent intent = new Intent(this, ServicePurchaseOrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_search://搜索
                // The search screen is told it was opened from here through the isServiceProvider
                // extra set to true.
                Intent intent = new Intent(this, SearchPreviewActivity.class);
                intent.putExtra("isServiceProvider", true);
                startActivity(intent);
                break;
            case R.id.ll_service_finance://金融服务
                if (serviceDataList.size() <= 0) {
                    break;
                }
                Intent financeIntent = new Intent(this, ServiceWayActivity.class);
                financeIntent.putExtra("serviceName", getString(R.string.service_finance));
                // Tiles map to categories by position: finance 0, express 1, buy/sell 2,
                // production 3. A tile does nothing until the category list holds its entry.
                financeIntent.putExtra("serviceId", serviceDataList.get(0).id);
                startActivity(financeIntent);

                break;
            case R.id.ll_service_express://物流服务
                // Example: with two categories loaded, size 2 passes the finance check (size > 0)
                // and the express check (size > 1). Buy/sell (needs > 2) and production (needs >
                // 3) break without starting anything.
                if (serviceDataList.size() <= 1) {
                    break;
                }
                Intent expressIntent = new Intent(this, ServiceWayActivity.class);
                expressIntent.putExtra("serviceName", getString(R.string.service_express));
                expressIntent.putExtra("serviceId", serviceDataList.get(1).id);
                startActivity(expressIntent);
                break;
            case R.id.ll_service_buy_sell://采购销售
                if (serviceDataList.size() <= 2) {
                    break;
                }
                Intent buySellIntent = new Intent(this, ServiceWayActivity.class);
                buySellIntent.putExtra("serviceName", getString(R.string.service_buy_sell));
                buySellIntent.putExtra("serviceId", serviceDataList.get(2).id);
                startActivity(buySellIntent);
                break;
            case R.id.ll_service_production://生产服务
                if (serviceDataList.size() <= 3) {
                    break;
                }
                Intent productionIntent = new Intent(this, ServiceWayActivity.class);
                productionIntent.putExtra("serviceName", getString(R.string.service_production));
                productionIntent.putExtra("serviceId", serviceDataList.get(3).id);
                startActivity(productionIntent);
                break;
            default:
                break;
        }
    }

    private void getBannerList(final boolean isShowDialog) {
        Subscription subscription = sShopApi.getBannerList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog)
                            showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        if (isShowDialog)
                            hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BannerData data) {
                        if (data.code == 200) {
                            bannerUrls.clear();
                            bannerUrls.addAll(data.data);

                            // imgUrls is rebuilt from the new banners in the same order, so a
                            // carousel position maps straight to an index in bannerUrls.
                            imgUrls.clear();
                            for (Banner banner : bannerUrls) {
                                imgUrls.add(banner.banner_url);
                            }

                            rollHeaderView.setIsNet(true);
                            rollHeaderView.setImgUrlData(imgUrls);
                        }
                    }
                });

        // This listener is set on every call, both on the first load and on each refresh. It reads
        // bannerUrls at click time, so a tap always uses the most recently loaded banners.
        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {
                Intent intent = new Intent(ServiceProviderIndexActivity.this, NewsDetailsActivity.class);
                intent.putExtra("link_url", bannerUrls.get(position).link_url);
                intent.putExtra("title", bannerUrls.get(position).title);
                intent.putExtra("isBanner", true);
                // The intent is built first but only started when ValidationUtils.isNull returns
                // false for link_url, so a banner whose link fails that check does nothing on tap.
                if (!ValidationUtils.isNull(bannerUrls.get(position).link_url)){
                    startActivity(intent);
                }
            }
        });
        addSubscription(subscription);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's adapter, which is backed by goodsList, so position
        // indexes the current recommended goods.
        Goods goods = (Goods) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, ServiceGoodsDetailsActivity.class);
        intent.putExtra("goodsId", goods.id);
        // purchaseType is sent as an int and type as a String, so the receiving screen must read
        // each with the matching getter.
        intent.putExtra("purchaseType",2);
        intent.putExtra("type","1");
        startActivity(intent);
    }
}
