/*
 * Builds the app's home screen: a banner carousel, a horizontal list of recommended goods, a
 * horizontal list of purchase requests and a pager of news tabs, plus links to other screens.
 * onCreateView binds the views and builds the news pager from MainActivity's static lists. The
 * onInitLayoutAfter hook wires pull-to-refresh, starts the three network loads, begins a
 * background scan of DCIM for mp4 files and registers a receiver that reloads the recommended
 * goods. Each load runs on the io scheduler and delivers on the main thread, where it refills the
 * list given to an adapter and notifies it. When Application.isUpdateVersion is set, a version
 * check may offer an update; its APK is downloaded on a worker thread and reported back through
 * handler, which installs the file only if its signature matches the installed app.
 */
package com.dorrirel.business.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.model.Banner;
import com.dorrirel.business.model.BannerData;
import com.dorrirel.business.model.CateId;
import com.dorrirel.business.model.Goods;
import com.dorrirel.business.model.NewsType;
import com.dorrirel.business.model.RecommendGoods;
import com.dorrirel.business.model.Version;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.adapter.PurchaseGoodAdapter;
import com.dorrirel.business.ui.fragment.adapter.RecommendGoodAdapter;
import com.dorrirel.business.ui.module.company.CompanyCollectDetailsActvitity;
import com.dorrirel.business.ui.module.company.model.CompanyCollectData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.homemore.NewPurchaseMoreActivity;
import com.dorrirel.business.ui.module.homemore.NewsNoticeMoreActivity;
import com.dorrirel.business.ui.module.homemore.ProductRecommandMoreActivity;
import com.dorrirel.business.ui.module.purchase.PurchaseOrderActivity;
import com.dorrirel.business.ui.module.serviceprovider.ServiceProviderIndexActivity;
import com.dorrirel.business.ui.module.shopping.AreaSelectActivity;
import com.dorrirel.business.ui.module.shopping.BuySellActivity;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.NewsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.SearchPreviewActivity;
import com.dorrirel.business.ui.view.CustomMultiChoiceDialog;
import com.dorrirel.business.ui.view.MyViewPager;
import com.dorrirel.business.ui.view.NoPreloadViewPager;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.ui.view.SimpleViewPagerIndicator;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StorageUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullableScrollView;
import com.drarilin.business.LogisticsStartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment {
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    /**
     * Banner image addresses in the same order as bannerUrls, so a position reported by
     * rollHeaderView indexes both lists alike.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * Holds the banners from the last response with code 200; the header click listener reads
     * link_url and title from it at tap time.
     */
    private List<Banner> bannerUrls = new ArrayList<>();
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.ll_seller_district)
    LinearLayout ll_seller_district;//卖家专区
    @Bind(R.id.ll_customer_district)
    LinearLayout ll_customer_district;//买家专区
    @Bind(R.id.ll_service_district)
    LinearLayout ll_service_district;//服务专区
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.scrollView)
    PullableScrollView scrollView;
    @Bind(R.id.iv_msg)
    ImageView iv_msg;
    @Bind(R.id.ll_select_area)
    LinearLayout ll_select_area;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.iv_shade)
    ImageView iv_shade;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.tv_search_content)
    TextView tv_search_content;
    @Bind(R.id.iv_new_msg)
    ImageView iv_new_msg;
    @Bind(R.id.tv_recommand_more)
    TextView tv_recommand_more;
    @Bind(R.id.tv_purchase_more)
    TextView tv_purchase_more;
    @Bind(R.id.tv_news_more)
    TextView tv_news_more;
    @Bind(R.id.iv_goto_logistics)
    ImageView iv_goto_logistics;

    /**
     * Created in onInitLayoutAfter over goodsList; getRecommendGoodsList refills that list and
     * calls notifyDataSetChanged on this adapter.
     */
    private RecommendGoodAdapter recyclerAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.recyclerView_purchase)
    RecyclerView recyclerView_purchase;
    @Bind(R.id.ll_recommand_list)
    LinearLayout ll_recommand_list;
    @Bind(R.id.viewPager)
    MyViewPager viewPager;
    /**
     * Built over collectList; getNeedList refills that list and notifies this adapter.
     */
    private PurchaseGoodAdapter purchaseGoodAdapter;//求购
    @Bind(R.id.viewpager_indicator)
    SimpleViewPagerIndicator mIndicator;

    /**
     * One NewsFragment per entry of MainActivity.newsTypeList, in the same order as titleList, so
     * a tab index and a page index name the same news type. MyAdapter serves pages straight from
     * this array.
     */
    private Fragment[] mFragments;


    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must come after super.onCreateView, which yields the inflated view, and before
        // initNewsType, which uses mIndicator and viewPager; before binding those fields are null.
        ButterKnife.bind(this, view);
        initNewsType();
        return view;
    }

    /**
     * Builds tab titles and news pages from MainActivity.newsTypeList, then links indicator and
     * pager both ways: tapping a title moves the pager, and swiping or selecting a page moves and
     * redraws the indicator.
     */
    private void initNewsType() {
        // titleList is a field that outlives the view, so clearing it keeps one title per news
        // type when onCreateView runs again.
        titleList.clear();
        for (NewsType newsType : MainActivity.newsTypeList) {
            titleList.add(newsType.typename);
        }
        // Each page gets the shared MainActivity.newsListList and its own index as a string; for
        // example, the third news type gets "2". An empty newsTypeList gives a zero-length array
        // and a pager with no pages.
        mFragments = new NewsFragment[MainActivity.newsTypeList.size()];
        for (int i = 0; i < MainActivity.newsTypeList.size(); i++) {
            mFragments[i] = NewsFragment.newInstance(MainActivity.newsListList, "" + i);
        }

        mIndicator.setIndicatorColor(getResources().getColor(R.color.red_title));
        // The titles array passes in list order, so the position handed to click matches the page
        // index in mFragments.
        mIndicator.setTitles(getActivity(), titleList.toArray(new String[titleList.size()]), new Callback() {
            @Override
            public void click(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // The child fragment manager makes the news pages children of this fragment rather than of
        // the activity.
        fm = getChildFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // onPageScrolled passes the fractional offset so the indicator tracks the swipe;
        // onPageSelected redraws the titles for the new selection.
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.generateTitleView(position);
            }
        });
    }

    private FragmentManager fm;


    /**
     * Serves pages from mFragments by position and creates none itself, so the page count and
     * contents are fixed once initNewsType fills the array.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * One handler for the ten views listed in the annotation; it picks the action by view id, and
     * any other id falls through and does nothing.
     */
    @OnClick({R.id.iv_msg, R.id.tv_news_more, R.id.ll_select_area, R.id.rl_search, R.id.ll_seller_district, R.id.ll_customer_district, R.id.ll_service_district, R.id.iv_goto_logistics, R.id.tv_recommand_more, R.id.tv_purchase_more})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                // Nothing happens unless isLogin() is true. Trade type ids "1" and "4" each get a
                // toast and stay on this screen; any other id opens PurchaseOrderActivity.
                if (isLogin()) {
                    if (SPUtils.getTradeTypeId().equals("1")){
                        ToastUtils.showShort("供应商身份不支持进入采购单");
                        return;
                    }

                    if (SPUtils.getTradeTypeId().equals("4")){
                        ToastUtils.showShort("服务商身份不支持进入采购单");
                        return;
                    }

                    startActivity(new Intent(getActivity(), PurchaseOrderActivity.class));
                }
                break;
            case R.id.tv_news_more:
                startActivity(new Intent(getActivity(), NewsNoticeMoreActivity.class));
                break;
            case R.id.ll_select_area:
                // Request code 102 ties the picker's answer to onActivityResult. The area name
                // currently shown is passed under the key "aeraName".
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                intent.putExtra("aeraName", tv_area.getText().toString().trim());
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_search:
                // Sends both the shown area name and areaId; areaId stays "0" until an area has
                // been picked.
                Intent i = new Intent(getActivity(), SearchPreviewActivity.class);
                i.putExtra("aeraName", tv_area.getText().toString().trim());
                i.putExtra("aeraId", areaId);
                startActivity(i);
                break;
            case R.id.ll_seller_district:
                // The same BuySellActivity opens for the seller and customer tiles; only the
                // "type" extra differs, "2" here and "0" for the customer tile.
                startActivity(new Intent(getActivity(), BuySellActivity.class).putExtra("type", "2"));
                break;
            case R.id.ll_customer_district:
                startActivity(new Intent(getActivity(), BuySellActivity.class).putExtra("type", "0"));
                break;
            case R.id.ll_service_district:
                startActivity(new Intent(getActivity(), ServiceProviderIndexActivity.class));
                break;
            case R.id.iv_goto_logistics:
                startActivity(new Intent(getActivity(), LogisticsStartActivity.class));
                break;
            case R.id.tv_recommand_more:
                startActivity(new Intent(getActivity(), ProductRecommandMoreActivity.class));
                break;
            case R.id.tv_purchase_more:
                startActivity(new Intent(getActivity(), NewPurchaseMoreActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            CateId areaData = (CateId) data.getExtras().getSerializable("data");
            tv_area.setText(areaData.name);
            areaId = areaData.id;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onInitLayoutAfter() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title));
        // A pull reruns the three loads without a loading dialog. The spinner is turned off in
        // onNext of the goods load (only for code 200) and of the purchase load (for any code);
        // the banner load never touches it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecommendGoodsList(false);
                getBannerList(false);
                getNeedList(false);
            }
        });

        // The flag is cleared before the check runs, so one setting of the flag gives at most one
        // version prompt, even if the layout is initialised again.
        if (Application.isUpdateVersion) { // 更新版本
            Application.isUpdateVersion = false;
            updateVersion();
        }


        // The first load uses the same calls as pull-to-refresh, passing false so no loading
        // dialog is shown.
        getRecommendGoodsList(false);
        getBannerList(false);
        getNeedList(false);

        // Under the videoList lock, clearing scanThread stops any earlier scan from adding
        // results, and only then is the list emptied. doSearch then installs the new thread, and
        // an older thread that checks later sees a different thread and drops its match.
        synchronized (videoList) {
            scanThread = null;
            videoList.clear();
        }
        doSearch(Environment.getExternalStorageDirectory() + "/DCIM");
        // Any "refreshHomePage" broadcast reloads only the recommended goods; the receiver is
        // unregistered in onDestroy.
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                getRecommendGoodsList(false);
            }
        });
        IntentFilter filter = new IntentFilter("refreshHomePage");
        getActivity().registerReceiver(commonBroadcastReceiver, filter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Item positions from this adapter index goodsList, which the click listener below reads
        // to find the tapped goods.
        recyclerAdapter = new RecommendGoodAdapter(getActivity(), goodsList);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(new RecommendGoodAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转商品详情
                Goods goods = goodsList.get(position);
                // Opens the goods details for the tapped item, passing its id and a fixed
                // purchaseType of 1.
                Intent intent = new Intent(getActivity(), NewGoodsDetailsActivity.class);
                intent.putExtra("goodsId", goods.id);
                intent.putExtra("purchaseType", 1);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_purchase.setLayoutManager(layoutManager2);
        purchaseGoodAdapter = new PurchaseGoodAdapter(getActivity(), collectList);
        recyclerView_purchase.setAdapter(purchaseGoodAdapter);
        purchaseGoodAdapter.setOnItemClickListener(new PurchaseGoodAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes collectList, the same list the adapter was built over.
                CompanyCollect companyCollect = collectList.get(position);
                Intent intent = new Intent(getActivity(), CompanyCollectDetailsActvitity.class);
                intent.putExtra("id", companyCollect.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onInitLayoutAfter on the same activity.
        getActivity().unregisterReceiver(commonBroadcastReceiver);
    }

    /**
     * 获取Banner轮播图片
     */
    private void getBannerList(final boolean isShowDialog) {
        // The request runs on the io scheduler. Because subscribeOn(mainThread) comes after
        // doOnSubscribe, the optional loading dialog is shown from the main thread, and results
        // are delivered there too.
        Subscription subscription = BaseActivity.sShopApi.getBannerList()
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
                    public void onNext(BannerData baseData) {
                        // Only code 200 replaces the banners; any other code keeps the previous
                        // bannerUrls and images.
                        if (baseData.code == 200) {
                            bannerUrls.clear();
                            bannerUrls.addAll(baseData.data);
                            imgUrls.clear();
                            for (Banner banner : bannerUrls) {
                                imgUrls.add(banner.banner_url);
                            }

                            // An empty banner list leaves the header showing whatever images it
                            // already had.
                            if (imgUrls.size() != 0) {
                                rollHeaderView.setIsNet(true);
                                rollHeaderView.setImgUrlData(imgUrls);
                            }
                        }
                    }
                });
        // The listener is set again on every call and reads bannerUrls at tap time, so it uses the
        // latest list. A banner whose link_url is null builds the intent but starts nothing.
        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("link_url", bannerUrls.get(position).link_url);
                intent.putExtra("title", bannerUrls.get(position).title);
                intent.putExtra("isBanner", true);
                if (!ValidationUtils.isNull(bannerUrls.get(position).link_url))
                    startActivity(intent);
            }
        });
        addSubscription(subscription);
    }

    //定义集合
    public static List<String> videoList = new ArrayList<String>();

    /**
     * The only scan thread whose results are still added to videoList.
     */
    private static volatile Thread scanThread;

    /**
     * 从指定路径查找指定文件
     */
    private void doSearch(final String path) {
        // The scan walks the file tree on its own thread, so the directory walk never blocks the
        // caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getResult(path);
            }
        });
        // scanThread is set before start so the new thread already matches when it finds its first
        // file; setting it after start could drop early results.
        scanThread = thread;
        thread.start();
    }

    /**
     * Walks path depth first on the scan thread, recursing into subdirectories. A missing path, a
     * plain file, or a directory that is empty or unreadable (listFiles returns null) adds
     * nothing.
     */
    private void getResult(final String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] tmp = file.listFiles();
            if (tmp != null && tmp.length != 0) {
                for (File f : tmp) {
                    if (f.isDirectory()) {
                        getResult(f.getPath());
                    } else {
                        // This test is case-insensitive and has no dot: "a.MP4" and "xmp4" are
                        // kept.
                        if (f.getName().toLowerCase(Locale.ROOT).endsWith("mp4")) {
                            //这里进行过滤文件，得到自己想要的.
                            synchronized (videoList) {
                                // Checked under the same lock that onInitLayoutAfter takes, so a
                                // scan that has been replaced cannot add to a list emptied for the
                                // new scan.
                                if (Thread.currentThread() == scanThread) {
                                    videoList.add(f.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private CommonBroadcastReceiver commonBroadcastReceiver;


    /**
     * Stays "0" until onActivityResult stores a picked area; it is sent to the search screen as
     * "aeraId".
     */
    private String areaId = "0";
    private List<String> titleList = new ArrayList<>();
    /**
     * 推荐商品
     */
    private List<Goods> goodsList = new ArrayList<>();
    private List<CompanyCollect> collectList = new ArrayList<>();

    /**
     * A 200 response with no goods hides the recommended section and keeps the old goodsList;
     * otherwise the section is shown and the list replaced. The refresh spinner stops only for
     * code 200.
     */
    private void getRecommendGoodsList(final boolean isShowDialog) {
        Subscription subscription = BaseActivity.sShopApi.getRecommendGoodsList()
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
                    public void onNext(RecommendGoods baseData) {
                        if (baseData.code == 200) {
                            if (baseData.data.size() == 0) {
                                ll_recommand_list.setVisibility(View.GONE);
                            } else {
                                ll_recommand_list.setVisibility(View.VISIBLE);
                                goodsList.clear();
                                goodsList.addAll(baseData.data);
                                recyclerAdapter.notifyDataSetChanged();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 采购推荐商品
     */
    private void getNeedList(final boolean isShowDialog) {
        // Unlike the other loads, onError always calls hideLoadingDialog, and a response other
        // than 200 shows baseData.msg as a toast while keeping the old collectList.
        Subscription subscription = BaseActivity.sSharedApi.getHomeNeed("0", 0, 0, "0", "0")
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
                .subscribe(new Subscriber<CompanyCollectData>() {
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
                    public void onNext(CompanyCollectData baseData) {
                        if (baseData.code == 200) {
                            collectList.clear();
                            collectList.addAll(baseData.data);
                            purchaseGoodAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 更新版本
     */
    private CustomMultiChoiceDialog customMultiChoiceDialog;

    private String fileName;

    /**
     * Always shows a loading dialog, then compares the server's version with the one stored in
     * SPUtils and offers the update dialog only when the server's is higher.
     */
    private void updateVersion() {
        Subscription subscription = BaseActivity.sAuthApi.getVersion()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Version>() {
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
                    public void onNext(final Version baseData) {
                        if (baseData.code == 200) {
                            // The stored "versionCode" defaults to 0. For example, a server
                            // versionCode of "12" against a stored 11 opens the dialog; an equal
                            // or lower code does nothing.
                            int curVesioncode = (Integer) SPUtils.get("versionCode", 0);

                            if (Integer.parseInt(baseData.versionCode) > curVesioncode) {
                                // 判断是否是强制更新

                                boolean isForceUpdate = false;
                                String updateCode = baseData.updateCode;
                                // The update is forced when the stored versionName equals one
                                // entry of the comma-separated updateCode. For example,
                                // "1.0.1,1.0.3" with a local "1.0.3" forces it. Entries are not
                                // trimmed, so " 1.0.3" would not match.
                                if (!ValidationUtils.isNull(updateCode)) {
                                    String localVersionName = SPUtils.get("versionName", "").toString();
                                    String[] arry = updateCode.split(",");
                                    for (int i = 0; i < arry.length; i++) {
                                        if (localVersionName.equals(arry[i])) {
                                            isForceUpdate = true;
                                        }
                                    }
                                }

                                // isForceUpdate is handed to the dialog. The cancel button has no
                                // listener of its own; only the update button starts the download.
                                customMultiChoiceDialog = new CustomMultiChoiceDialog(context, "更新", baseData.versionName, baseData.content, isForceUpdate)
                                        .setButton_cancel_text(R.string.cancel, null)
                                        .setButton_ok_text(R.string.update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // download blocks on network and file I/O, so it
                                                // runs on a new thread and reports back through
                                                // handler.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        download(baseData.address);
                                                    }
                                                }).start();
                                            }
                                        });
                                customMultiChoiceDialog.show();
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    //下载apk
    private void download(final String downloadUrl) {
        // Streams the APK from downloadUrl into dorrirel.apk in the dorrirel directory of external
        // storage, replacing any earlier file. Progress and completion are posted to handler. On
        // any exception the update dialog is dismissed and no install message is sent.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection conn = url.openConnection();
            inputStream = conn.getInputStream();
            // Used only to turn bytes read into a percentage.
            int contentLength = conn.getContentLength();
            Log.e(TAG, "contentLength = " + contentLength);
            String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/";
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdirs();
            }

            fileName = dirName + "dorrirel.apk";
            File apkFile = new File(fileName);
            if (apkFile.exists()) {
                apkFile.delete();
            }

            byte[] buffer = new byte[1024];
            int count = 0;
            outputStream = new FileOutputStream(fileName);
            while (true) {
                int numread = inputStream.read(buffer);
                count += numread;
                // Percentage of bytes read so far; for example, 512000 of 1024000 bytes gives 50.
                progress = (int) (((float) count / contentLength) * 100);

                // 下载进度
                handler.sendMessage(handler.obtainMessage(APK_DOWN_PROGRESS, progress));

                // read returns -1 at end of stream. The check comes after the progress message, so
                // one last progress update is sent before the loop ends and the download is marked
                // finished.
                if (numread <= 0) {
                    // 下载完成通知安装
                    downloadFinished = true;
                    break;
                }

                outputStream.write(buffer, 0, numread);

                if (downloadFinished)
                    break;
            }

            if (downloadFinished) {
                // The message carries fileName; handler dismisses the dialog and installs from
                // that path.
                handler.sendMessage(handler.obtainMessage(APK_DOWN_OVER, fileName));
            }

            Log.e(TAG, "download-finish");
            outputStream.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            customMultiChoiceDialog.dismiss();
        } finally {
            // Both streams are passed to FileUtils.close on every path, including after an
            // exception partway through the copy.
            FileUtils.close(outputStream);
            FileUtils.close(inputStream);
        }

    }

    /**
     * True only when the archive can be parsed, has the same package name as this app and carries
     * an equal signature array, in the same order, to the installed package. Missing information
     * or a failed lookup gives false.
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null
                    || !installed.packageName.equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Written by the download thread and read by handler when it shows the progress.
     */
    private int progress;
    /**
     * what codes for handler; 102 marks completion and 120 carries progress.
     */
    private final int APK_DOWN_OVER = 102;  // 下载完成
    private final int APK_DOWN_PROGRESS = 120;  // 进度下载
    /**
     * Set when read reports end of stream; download sends the completion message only when this is
     * true.
     */
    private boolean downloadFinished = false; // 判断是否下载完毕

    /**
     * Handler() takes the looper of the thread that constructs the fragment, so download's
     * messages are handled there rather than on the download thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APK_DOWN_OVER:
                    // The dialog closes first; the file is then installed only if its signature
                    // matches the installed app, and otherwise the mismatch is only logged.
                    customMultiChoiceDialog.dismiss();
                    if (isSignedAsInstalledApp(fileName)) {
                        StorageUtils.installAPK(context, fileName);
                    } else {
                        Log.e(TAG, "apk signature mismatch");
                    }
                    break;
                case APK_DOWN_PROGRESS:
                    // 显示当前进度
                    customMultiChoiceDialog.setProgress(progress, progress + "%");
                    break;
                default:
                    break;
            }
        }
    };

}
