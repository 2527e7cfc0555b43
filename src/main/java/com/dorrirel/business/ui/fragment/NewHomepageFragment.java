/*
 * Builds the app's home screen. It binds the layout, sets up adapters and click routes for each
 * section, then starts independent network requests that each refill one section's list, flipper
 * or banner on the main thread. All requests go into the subscription set inherited from the base
 * fragment, and most success paths stop the pull-to-refresh spinner, so the first of those to
 * finish ends it. Pull-to-refresh repeats the same nine loads. When an app-wide flag is set it
 * also checks the server version, offers an update dialog, downloads the package on a worker
 * thread and reports progress through a Handler. A background thread separately scans the DCIM
 * folder for mp4 files into a static shared list.
 */
package com.dorrirel.business.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Banner;
import com.dorrirel.business.model.Forum;
import com.dorrirel.business.model.News;
import com.dorrirel.business.model.Version;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.CommonLinkActivity;
import com.dorrirel.business.ui.fragment.adapter.AgentAdapter;
import com.dorrirel.business.ui.fragment.adapter.HotBrandAdapter;
import com.dorrirel.business.ui.module.homemore.adapter.NewPurchaseMoreAdapter;
import com.dorrirel.business.ui.fragment.model.AgentData;
import com.dorrirel.business.ui.fragment.model.HomeActivityData;
import com.dorrirel.business.ui.fragment.model.HotBrandData;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.ui.fragment.model.entity.HomeActivity;
import com.dorrirel.business.ui.fragment.model.entity.HotBrand;
import com.dorrirel.business.ui.module.anyi.AYMainActivity;
import com.dorrirel.business.ui.module.bbs.BBSActivity;
import com.dorrirel.business.ui.module.bbs.BBSAdapter;
import com.dorrirel.business.ui.module.bbs.BBSDetailActivity;
import com.dorrirel.business.ui.module.company.CompanyCollectDetailsActvitity;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.company.model.CompanyCollectData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.driver.LoginDriverActivity;
import com.dorrirel.business.ui.module.homemore.AgentListActivity;
import com.dorrirel.business.ui.module.homemore.FindMoneyListActivity;
import com.dorrirel.business.ui.module.homemore.HomeDetailsActivity;
import com.dorrirel.business.ui.module.homemore.HotBrandListActivity;
import com.dorrirel.business.ui.module.homemore.NewPurchaseMoreActivity;
import com.dorrirel.business.ui.module.homemore.model.NewsData;
import com.dorrirel.business.ui.module.rushpurchase.RushPurchaseListActivity;
import com.dorrirel.business.ui.module.serviceprovider.ServiceProviderIndexActivity;
import com.dorrirel.business.ui.module.sharedfactory.ShareFactoryListActivity;
import com.dorrirel.business.ui.module.shopping.BuySellActivity;
import com.dorrirel.business.ui.module.shopping.FindGoodsActivity;
import com.dorrirel.business.ui.module.shopping.NewsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.SearchPreviewActivity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.view.CustomMultiChoiceDialog;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.ui.view.MyRecycleView;
import com.dorrirel.business.ui.view.MySwipeRefreshLayout;
import com.dorrirel.business.ui.view.RollHeaderView;
import android.support.v7.widget.DividerItemDecoration;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StorageUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullableScrollView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class NewHomepageFragment extends BaseFragment {
    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.viewFlipper_news)
    ViewFlipper viewFlipper_news;
    @Bind(R.id.myListView)
    MyListView myListView;

    @Bind(R.id.myGridView_hot_brand)
    MyGridView myGridView_hot_brand;

    private List<String> imgUrls = new ArrayList<>();
    private List<Banner> bannerUrls = new ArrayList<>();
    private NewPurchaseMoreAdapter newPurchaseGoodsAdapter;
    private HotBrandAdapter hotBrandAdapter;
    /**
     * Each loader clears and refills its list in place and then notifies the adapter built over
     * it, instead of assigning a new list to the field.
     */
    private List<CompanyCollect> collectList = new ArrayList<>();
    private List<HomeActivity> homeActivityList = new ArrayList<>();
    private List<News> newsList = new ArrayList<>();
    private List<Agent> agentList = new ArrayList<>();
    private List<HotBrand> hotBrandList = new ArrayList<>();

    @Bind(R.id.recyclerView_agent)
    MyRecycleView recyclerView_agent;
    private AgentAdapter agentAdapter;
    /**
     * Message codes for handler. The download thread sends APK_DOWN_PROGRESS after every read and
     * APK_DOWN_OVER once at the end; the two values only need to differ.
     */
    private final int APK_DOWN_OVER = 102;
    private final int APK_DOWN_PROGRESS = 120;
    /**
     * fileName, progress and downloadFinished are written by the download thread and read in
     * handleMessage on the handler's thread. The handler reads these fields rather than the
     * message payload, so it shows whatever value is current when it runs.
     */
    private String fileName;
    private int progress;
    private boolean downloadFinished = false;
    //自定义Dialog
    private CustomMultiChoiceDialog customMultiChoiceDialog;
    @Bind(R.id.tv_purchase_title)
    TextView tv_purchase_title;
    @Bind(R.id.tv_recommand_title)
    TextView tv_recommand_title;
    @Bind(R.id.tv_agent_title)
    TextView tv_agent_title;
    @Bind(R.id.tv_hotbrand_title)
    TextView tv_hotbrand_title;
    @Bind(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_hot_brand)
    ImageView iv_hot_brand;
    @Bind(R.id.iv_shade)
    ImageView iv_shade;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.iv_ad_three)
    ImageView iv_ad_three;
    @Bind(R.id.iv_ad_two)
    ImageView iv_ad_two;
    @Bind(R.id.iv_ad_one)
    ImageView iv_ad_one;
    @Bind(R.id.tv_search_content)
    TextView tv_search_content;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.iv_driver)
    ImageView iv_driver;
    @Bind(R.id.scrollView)
    PullableScrollView scrollView;
    @Bind(R.id.myListView_bbs)
    MyListView myListView_bbs;
    private BBSAdapter bbsAdapter;

    /**
     * getGoodsBanner replaces this list with the reply. click reads entries 0 to 2 for the three
     * goods tiles after checking the size, so the tiles do nothing while it is still the empty
     * initial list.
     */
    private List<BuySellBannerData> buySellBannerDataList = new ArrayList<>();
    private List<Forum> forumList = new ArrayList<>();
    @Bind(R.id.rollHeaderView_anyi)
    RollHeaderView rollHeaderView_anyi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        rollHeaderView_anyi.setFocusable(true);
        rollHeaderView_anyi.setFocusableInTouchMode(true);
        rollHeaderView_anyi.requestFocus();
        return view;
    }

    /**
     * Layout id handed to the base fragment. Every id the generated binder looks up must be
     * present in this layout.
     */
    @Override
    protected int getLayoutResouesId() {
        return R.layout.new_homepage_fragment;
    }

    /**
     * Sets up every section in this order: the scroll-to-top bus hook, the title fade, list
     * adapters with their item clicks, the initial loads, the refresh listener, the optional
     * version check and the video scan. Adapters are created before the loads start so each
     * success handler has an adapter to notify.
     */
    @Override
    protected void onInitLayoutAfter() {
        // Any String posted on the "goToTop" bus topic scrolls the page to the top. The scroll is
        // posted twice, which defers fullScroll by two passes of the main-thread queue, behind
        // view work already queued at that point.
        mCompositeSubscription.add(RxBus.getDefault().register("goToTop", String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                scrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        scrollView.post(new Runnable() {

                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
            }
        }));
        // The title bar also takes focus here, after the header did so in onCreateView.
        rl_title.setFocusable(true);
        rl_title.setFocusableInTouchMode(true);
        rl_title.requestFocus();

        // Fades the title bar in over the height of the roll header. Nothing changes until the
        // header has been laid out with a non-zero height, and negative scrollY values from
        // overscroll are ignored.
        scrollView.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(ScrollView who, int l, int scrollY, int oldl, int oldt) {
                if (rollHeaderView_anyi != null && rollHeaderView_anyi.getHeight() > 0) {
                    int lHeight = rollHeaderView_anyi.getHeight();
                    if (scrollY < lHeight) {
                        if (scrollY >= 0) {
                            // Alpha grows linearly to just under 200 while the header is still
                            // partly visible. With a 400 px header, scrollY 100 gives 50 and
                            // scrollY 200 gives 100. The search box stays at 120, with the light
                            // icon, white hint text and the shade shown.
                            int progress = (int) ((new Float(scrollY) / new Float(lHeight)) * 200);
                            rl_title.getBackground().setAlpha(progress);
                            rl_search.getBackground().setAlpha(120);
                            iv_search.setImageResource(R.drawable.icon_new_home_search);
                            tv_search_content.setTextColor(getResources().getColor(R.color.white));
                            iv_shade.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rl_title.getBackground().setAlpha(255);
                        rl_search.getBackground().setAlpha(255);
                        iv_search.setImageResource(R.drawable.icon_new_home_search2);
                        tv_search_content.setTextColor(getResources().getColor(R.color.gray));
                        iv_shade.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Sets the starting state for scrollY 0. The listener only runs on scroll changes, so the
        // bar would otherwise keep its drawable's own alpha until the first scroll.
        rl_title.getBackground().setAlpha(0);
        rl_search.getBackground().setAlpha(120);
        newPurchaseGoodsAdapter = new NewPurchaseMoreAdapter<CompanyCollect>(getActivity(), collectList);
        myListView.setAdapter(newPurchaseGoodsAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表项目点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter rather than collectList, so the position
                // matches what the list shows. Its id and company_name go to the details screen.
                CompanyCollect companyCollect = (CompanyCollect) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), CompanyCollectDetailsActvitity.class);
                intent.putExtra("id", companyCollect.id);
                intent.putExtra("company_name", companyCollect.company_name);
                startActivity(intent);
            }
        });
        // The agent list lays out top to bottom with a divider between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_agent.setLayoutManager(layoutManager);
        recyclerView_agent.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        agentAdapter = new AgentAdapter<Agent>(getActivity(), agentList);
        recyclerView_agent.setAdapter(agentAdapter);
        agentAdapter.setOnItemClickListener(new AgentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unlike the other lists, this click indexes agentList directly. The whole Agent
                // object is passed with type 1, and the same details screen receives type 0 from
                // the activity headlines.
                Agent agent = agentList.get(position);
                Intent intent = new Intent(getActivity(), HomeDetailsActivity.class);
                intent.putExtra("agent", agent);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // The grid shows the brand entries after the first one. getBrandList sends the first entry
        // to iv_hot_brand instead.
        hotBrandAdapter = new HotBrandAdapter<HotBrand>(getActivity(), hotBrandList);
        myGridView_hot_brand.setAdapter(hotBrandAdapter);
        myGridView_hot_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表项目点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the company page using the brand's company_id as friendId, the same extra
                // that the large hot-brand image sends.
                HotBrand hotBrand = (HotBrand) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), NewCompanyInfoActivity.class);
                intent.putExtra("friendId", hotBrand.company_id);
                startActivity(intent);
            }
        });
        bbsAdapter = new BBSAdapter(getActivity(), forumList);
        myListView_bbs.setAdapter(bbsAdapter);
        myListView_bbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表项目点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Forum forum = (Forum) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
                intent.putExtra("forum", forum);
                startActivity(intent);
            }
        });
        // Turns off focus for the brand grid and the purchase list, leaving focus with the header
        // views set earlier.
        myGridView_hot_brand.setFocusable(false);
        myListView.setFocusable(false);
        // All loads pass false, so no loading dialog appears. The loads run concurrently and can
        // finish in any order, and each one updates only its own section.
        getNeedList(false);
        getHomeActivityList(false);
        getNewsList(false);
        getAgentList(false);
        getBrandList(false);
        getGoodsBanner();
        getHomeForum(false);
        getDriverBanner();
        getAnyiBanner();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title),
                getResources().getColor(R.color.red_title));
        // Refresh repeats the same nine loads as the initial setup. A new section loader has to be
        // added in both places.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNeedList(false);
                getHomeActivityList(false);
                getNewsList(false);
                getAgentList(false);
                getBrandList(false);
                getGoodsBanner();
                getHomeForum(false);
                getDriverBanner();
                getAnyiBanner();
            }
        });
        // The flag is cleared before the check, so the version dialog appears once per time the
        // flag is set, even though this method runs again for each new view of the fragment.
        if (Application.isUpdateVersion) {
            Application.isUpdateVersion = false;
            updateVersion();
        }
        // videoList is static and shared by every instance. It is emptied here, and the scan fills
        // it on another thread, so it is still incomplete when this method returns.
        videoList.clear();
        doSearch(Environment.getExternalStorageDirectory() + "/DCIM");
    }

    /**
     * Loads banner type "6" into the driver image. The image is hidden on error or on an empty or
     * null reply. Otherwise it is sized to the full screen width and a quarter of that height, so
     * 1080 px wide gives 270 px tall. Only the first image URL is loaded, and a tap opens the
     * driver login screen.
     */
    void getDriverBanner() {
        mCompositeSubscription.add(BaseActivity.sShopApi.getBanner("6", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        iv_driver.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {
                        if (datas == null || datas.size() == 0) {
                            iv_driver.setVisibility(View.GONE);
                            return;
                        }
                        // Every image URL is collected, but only entry 0 is shown. The size check
                        // below always passes here, because an empty reply has already returned.
                        List<String> imgs = new ArrayList<>();
                        for (BuySellBannerData buySellBannerData : datas) {
                            imgs.add(buySellBannerData.getImg());
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.width = BaseActivity.widthPixels;
                        lp.height = BaseActivity.widthPixels / 4;
                        iv_driver.setLayoutParams(lp);
                        if (imgs.size() > 0) {
                            Picasso.with(context).load(imgs.get(0)).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv_driver);
                        }
                        iv_driver.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, LoginDriverActivity.class);
                                startActivity(intent);
                            }
                        });

                    }
                }));
    }

    /**
     * Feeds the roll header from banner type "8". A failed or empty reply hides it. Otherwise the
     * header is switched to network mode, given every image URL and shown. The tap listener is
     * attached in both cases and looks up the entry at the tapped position in the same reply.
     */
    void getAnyiBanner() {
        mCompositeSubscription.add(BaseActivity.sShopApi.getBanner("8", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        rollHeaderView_anyi.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {
                        if (datas == null || datas.size() == 0) {
                            rollHeaderView_anyi.setVisibility(View.GONE);
                        } else {
                            rollHeaderView_anyi.setIsNet(true);
                            List<String> imgs = new ArrayList<>();
                            for (BuySellBannerData buySellBannerData : datas) {
                                imgs.add(buySellBannerData.getImg());
                            }
                            rollHeaderView_anyi.setImgUrlData(imgs);
                            rollHeaderView_anyi.setVisibility(View.VISIBLE);
                        }
                        rollHeaderView_anyi.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int position) {
                                String title = datas.get(position).getTitle();
                                String link_url = datas.get(position).getLink();
                                // Two fixed titles open their own screens. For any other entry, a
                                // non-empty link opens in the web link screen, except when its
                                // last path segment is "brankquest", which opens the
                                // shared-factory list instead. For example, "a/b/brankquest" goes
                                // to the list, "a/b/page" opens in the web screen, and an empty
                                // link does nothing.
                                if (title.equals("ayqk")) {
                                    Intent intent = new Intent(context, AYMainActivity.class);
                                    startActivity(intent);
                                } else if (title.equals("dmqg")) {
                                    Intent intent = new Intent(context, RushPurchaseListActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (!link_url.equals("")) {
                                        String[] array = link_url.split("/");
                                        if (array[array.length - 1].equals("brankquest")) {
                                            Intent intent = new Intent(getActivity(), ShareFactoryListActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), CommonLinkActivity.class);
                                        intent.putExtra("link_url", link_url);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }));
    }

    /*
        活动
     */
    private void getHomeActivityList(boolean isShowDialog) {
        // Loads the activity headlines into the upper flipper. With two subscribeOn calls, the
        // request itself runs on io (the one nearest the source), while the doOnSubscribe action
        // runs on the main thread because of the subscribeOn below it. That is what lets it show
        // the dialog safely.
        Subscription subscription = BaseActivity.sSharedApi.activityList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeActivityData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        hideLoadingDialog();
                        // This error path also ends the refresh spinner, in addition to reporting
                        // the error and closing the dialog.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HomeActivityData baseData) {
                        // Only code 200 counts as success. Any other code shows the server message
                        // and leaves the current headlines in place.
                        if (baseData.code == 200) {
                            homeActivityList.clear();
                            homeActivityList.addAll(baseData.data);
                            // Existing headline views are removed first, so a refresh replaces
                            // them rather than appending. One view is inflated per item.
                            viewFlipper.removeAllViews();
                            for (int i = 0; i < homeActivityList.size(); i++) {
                                View view = View.inflate(getActivity(), R.layout.item_headline, null);
                                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                                // finalI fixes each view's index. The click reads homeActivityList
                                // at tap time, so it gets whatever item is at that index after
                                // later refreshes.
                                final int finalI = i;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), HomeDetailsActivity.class);
                                        intent.putExtra("homeActivity", homeActivityList.get(finalI));
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                });
                                textView.setText(homeActivityList.get(i).title);
                                // Headlines flip every 2200 ms. The interval is set again for each
                                // item with the same value.
                                viewFlipper.setFlipInterval(2200);
                                viewFlipper.addView(view);
                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

        addSubscription(subscription);
    }

    /*
    新闻
    */
    private void getNewsList(boolean isShowDialog) {
        // Loads news titles into the lower flipper in the same way as the headlines, flipping
        // every 3300 ms. A tap passes the item's newsId and title to the news details screen.
        Subscription subscription = BaseActivity.sShopApi.getNewsList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsData>() {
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
                    public void onNext(NewsData baseData) {
                        if (baseData.code == 200) {
                            // The list is cleared and refilled, and the flipper is emptied, before
                            // new views are added, so repeated refreshes do not stack duplicate
                            // news items.
                            newsList.clear();
                            newsList.addAll(baseData.data);
                            viewFlipper_news.removeAllViews();
                            for (int i = 0; i < newsList.size(); i++) {
                                View view = View.inflate(getActivity(), R.layout.item_head_news, null);
                                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                                final int finalI = i;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                                        intent.putExtra("newsId", newsList.get(finalI).id);
                                        intent.putExtra("title", newsList.get(finalI).title);
                                        startActivity(intent);
                                    }
                                });
                                textView.setText(newsList.get(i).title);
                                viewFlipper_news.setFlipInterval(3300);
                                viewFlipper_news.addView(view);

                            }
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /*
    代理
    */
    private void getAgentList(boolean isShowDialog) {
        // Fetches the agent list with fixed arguments and replaces agentList in place, then
        // notifies the adapter. On failure the error is reported and the dialog closed, and the
        // spinner is left as it was.
        Subscription subscription = BaseActivity.sSharedApi.leagueList("", "0", "1", "10")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AgentData>() {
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
                    public void onNext(AgentData baseData) {
                        if (baseData.code == 200) {
                            agentList.clear();
                            agentList.addAll(baseData.data);
                            agentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /*
    品牌
    */
    private void getBrandList(boolean isShowDialog) {
        // Splits the brand reply. Entry 0 becomes the large hot-brand image, and its company_id is
        // kept for the iv_hot_brand click; entries 1 onward fill the grid. A 5-entry reply gives
        // the image plus 4 grid cells, and a 1-entry reply leaves the grid empty. An empty reply
        // keeps the previous company_id and image.
        Subscription subscription = BaseActivity.sSharedApi.brandList("0", "1", "13")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HotBrandData>() {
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
                    public void onNext(HotBrandData baseData) {
                        if (baseData.code == 200) {
                            hotBrandList.clear();
                            // The loop starts at 1 on purpose so that entry 0 does not appear
                            // twice, once as the image and once in the grid.
                            for (int i = 1; i < baseData.data.size(); i++) {
                                hotBrandList.add(baseData.data.get(i));
                            }
                            if (baseData.data.size() > 0) {
                                company_id = baseData.data.get(0).company_id;
                                Picasso.with(context).load(baseData.data.get(0).img).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv_hot_brand);
                            }
                            hotBrandAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /*
    需求采购
    */
    private void getNeedList(boolean isShowDialog) {
        // Fetches the purchase needs with fixed arguments into collectList, which backs myListView
        // through newPurchaseGoodsAdapter.
        Subscription subscription = BaseActivity.sSharedApi.getHomeNeed("0", 1, 15, "0", "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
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
                            newPurchaseGoodsAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches forum posts into forumList and notifies bbsAdapter. On failure the previous posts
     * stay in the list.
     */
    private void getHomeForum(boolean isShowDialog) {
        Subscription subscription = BaseActivity.sSharedApi.homeForum()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<List<Forum>>>() {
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
                    public void onNext(BaseEntity<List<Forum>> baseData) {
                        if (baseData.code == 200) {
                            forumList.clear();
                            forumList.addAll(baseData.data);
                            bbsAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseData.msg);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        addSubscription(subscription);
    }

    /*
    点击
     */
    @OnClick({R.id.rl_search, R.id.tv_purchase_more, R.id.find_thing_ll, R.id.ll_find_money, R.id.find_company_ll, R.id.ll_shared_factory, R.id.ll_find_agent, R.id.ll_find_service,
            R.id.goods_ll1, R.id.goods_ll2, R.id.goods_ll3, R.id.tv_agent_more, R.id.tv_hotbrand_more, R.id.iv_hot_brand,R.id.tv_bbs_more})
    public void click(View view) {
        // Called by the generated binder's debounced listeners, and @OnClick is what makes the
        // binder attach them for exactly these ids. Each case opens one screen, and an id not
        // listed here does nothing.
        switch (view.getId()) {
            case R.id.rl_search:
                // The search screen starts with a fixed area name and area id "0" under the extras
                // named aeraName and aeraId.
                Intent i = new Intent(getActivity(), SearchPreviewActivity.class);
                i.putExtra("aeraName", "中国");
                i.putExtra("aeraId", "0");
                startActivity(i);
                break;
            case R.id.tv_purchase_more:
                startActivity(new Intent(getActivity(), NewPurchaseMoreActivity.class));
                break;
            case R.id.find_thing_ll:
                Intent findGoodsIntent = new Intent(getActivity(), FindGoodsActivity.class);
                findGoodsIntent.putExtra("type", "0");
                startActivity(findGoodsIntent);
                break;
            case R.id.ll_find_money:
                Intent findMoneyIntent = new Intent(getActivity(), FindMoneyListActivity.class);
                startActivity(findMoneyIntent);
                break;
            case R.id.find_company_ll:
                Intent intents = new Intent(getActivity(), BuySellActivity.class);
                intents.putExtra("type", "2");
                startActivity(intents);
                break;
            case R.id.ll_shared_factory:
                startActivity(new Intent(getActivity(), ShareFactoryListActivity.class));
                break;
            case R.id.ll_find_agent:
                startActivity(new Intent(getActivity(), AgentListActivity.class));
                break;
            case R.id.ll_find_service:
                startActivity(new Intent(getActivity(), ServiceProviderIndexActivity.class));
                break;
            case R.id.goods_ll1:
                // Each goods tile needs its banner entry. With 2 entries loaded, tiles one and two
                // open FindGoods with entries 0 and 1, and tile three returns without doing
                // anything.
                if (buySellBannerDataList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FindGoodsActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("data", buySellBannerDataList.get(0));
                startActivity(intent);
                break;
            case R.id.goods_ll2:
                if (buySellBannerDataList.size() <= 1) {
                    return;
                }
                Intent intent1 = new Intent(getActivity(), FindGoodsActivity.class);
                intent1.putExtra("type", "0");
                intent1.putExtra("data", buySellBannerDataList.get(1));
                startActivity(intent1);
                break;
            case R.id.goods_ll3:
                if (buySellBannerDataList.size() <= 2) {
                    return;
                }
                Intent intent2 = new Intent(getActivity(), FindGoodsActivity.class);
                intent2.putExtra("type", "0");
                intent2.putExtra("data", buySellBannerDataList.get(2));
                startActivity(intent2);
                break;
            case R.id.tv_agent_more:
                startActivity(new Intent(getActivity(), AgentListActivity.class));
                break;
            case R.id.tv_hotbrand_more:
                startActivity(new Intent(getActivity(), HotBrandListActivity.class));
                break;
            case R.id.iv_hot_brand:
                // Sends the company_id saved by getBrandList. Until that load succeeds, the field
                // still holds its initial empty value.
                Intent intent3 = new Intent(getActivity(), NewCompanyInfoActivity.class);
                intent3.putExtra("friendId", company_id);
                startActivity(intent3);
                break;
            case R.id.tv_bbs_more:
                startActivity(new Intent(getActivity(), BBSActivity.class));
                break;
        }
    }

    /**
     * Loads banner type "1" for the three ad images. The list field is set to the reply object
     * itself. Each slot is filled only when that entry exists and has an image, so with 2 entries
     * iv_ad_three keeps whatever it already showed.
     */
    void getGoodsBanner() {
        mCompositeSubscription.add(BaseActivity.sShopApi.getBanner("1", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {
                        buySellBannerDataList = datas;
                        if (buySellBannerDataList.size() > 0 && !ValidationUtils.isNull(buySellBannerDataList.get(0).getImg())) {
                            Picasso.with(context).load(buySellBannerDataList.get(0).getImg()).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv_ad_one);
                        }
                        if (buySellBannerDataList.size() > 1 && !ValidationUtils.isNull(buySellBannerDataList.get(1).getImg())) {
                            Picasso.with(context).load(buySellBannerDataList.get(1).getImg()).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv_ad_two);
                        }
                        if (buySellBannerDataList.size() > 2 && !ValidationUtils.isNull(buySellBannerDataList.get(2).getImg())) {
                            Picasso.with(context).load(buySellBannerDataList.get(2).getImg()).placeholder(R.drawable.empty_photo).config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(iv_ad_three);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }));
    }

    //检测版本信息
    private void updateVersion() {
        // Asks the server for its latest version. Unlike the section loaders, it always shows the
        // loading dialog while the request runs.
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
                            // The stored versionCode defaults to 0 when absent, so any positive
                            // server code counts as newer. The server's code arrives as a string
                            // and is parsed to int.
                            final int curVesioncode = (int) SPUtils.get("versionCode", 0);
                            if (Integer.parseInt(baseData.versionCode) > curVesioncode) {
                                //最新的版本号大于当前版本
                                boolean isForceUpdate = false;//是否强制更新
                                // The update is forced when the locally stored versionName appears
                                // in the comma-separated updateCode. For example, "1.2,1.3" with
                                // local "1.3" sets the flag, while "1.2" alone does not.
                                String updateCode = baseData.updateCode;
                                if (!ValidationUtils.isNull(updateCode)) {
                                    String localVersionName = SPUtils.get("versionName", "").toString();
                                    String[] arry = updateCode.split(",");
                                    for (int i = 0; i < arry.length; i++) {
                                        if (localVersionName.equals(arry[i])) {
                                            isForceUpdate = true;
                                        }
                                    }
                                }
                                // The dialog field is kept because download and handler later
                                // update and dismiss this same instance.
                                customMultiChoiceDialog = new CustomMultiChoiceDialog(context, "更新", baseData.versionName, baseData.content, isForceUpdate)
                                        .setButton_cancel_text(R.string.cancel, null)
                                        .setButton_ok_text(R.string.update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Downloading runs on a new thread because Android
                                                // does not allow network I/O on the main thread.
                                                // Progress returns to the UI through handler.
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


    /**
     * Streams the package at downloadUrl into a fixed .apk path under an app folder on external
     * storage, deleting any earlier file first. After each read it posts the percentage to
     * handler. When read returns zero or less, the loop stops and the file path is posted as
     * finished. On any exception both streams are closed and the dialog is dismissed.
     */
    private void download(String downloadUrl) {
        InputStream is = null;
        OutputStream os = null;
        try {
            java.net.URL url = new URL(downloadUrl);
            URLConnection conn = url.openConnection();
            // 获得文件的长度
            is = conn.getInputStream();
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
            // Reads in 1 KB chunks. count accumulates the bytes read, so the percentage is
            // count/contentLength*100. For example, 512000 of 1024000 bytes gives 50.
            byte[] buffer = new byte[1024];
            int count = 0;
            os = new FileOutputStream(fileName);
            // 写入到文件中
            do {
                int numread = is.read(buffer);
                count += numread;
                // 计算进度条位置
                progress = (int) (((float) count / contentLength) * 100);
                handler.sendMessage(handler.obtainMessage(APK_DOWN_PROGRESS, progress));
                if (numread <= 0) {
                    downloadFinished = true;
                    break;
                }
                os.write(buffer, 0, numread);
            }
            while (!downloadFinished);
            // downloadFinished is only set when the loop ends on a non-positive read, so an
            // exception thrown mid-stream skips the finish message.
            if (downloadFinished) {
                handler.sendMessage(handler.obtainMessage(APK_DOWN_OVER, fileName));
            }
            Log.e(TAG, "download-finish");
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.close(os);
            FileUtils.close(is);
            customMultiChoiceDialog.dismiss();
        }
    }

    /**
     * Created without an explicit Looper, so it handles messages on the looper of the thread that
     * builds the fragment. The download thread posts here so the dialog is updated on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APK_DOWN_PROGRESS:
                    // Uses the progress field rather than msg.obj, so several queued messages may
                    // all show the latest value.
                    customMultiChoiceDialog.setProgress(progress, progress + "%");
                    break;
                case APK_DOWN_OVER:
                    customMultiChoiceDialog.dismiss();
                    // Closes the dialog, then hands the saved file path to the installer helper.
                    StorageUtils.installAPK(context, fileName);
                    break;
            }
        }
    };

    /**
     * Left empty, so this fragment adds nothing of its own when the base class calls this hook.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(@SuppressWarnings("UnusedParameters") SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }


    /**
     * Set from the first brand in getBrandList and read by the iv_hot_brand click as friendId.
     */
    private String company_id = "";
    /**
     * 视频列表
     */
    public static List<String> videoList = Collections.synchronizedList(new ArrayList<String>());


    /**
     * Walks the folder on a new thread so the scan does not block setup. path is effectively
     * final, which lets the Runnable capture it.
     */
    private void doSearch(String path) {
        // 开启线程进行操作
        new Thread(new Runnable() {

            @Override
            public void run() {
                collectVideos(path);
            }
        }).start();
    }

    /**
     * Recurses depth-first through subfolders. A missing path, a non-directory, or a listing that
     * is null or empty adds nothing.
     */
    private void collectVideos(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] fileArray = file.listFiles();
            if (fileArray == null || fileArray.length == 0) {
                return;
            }
            for (File f : fileArray) {
                if (f.isDirectory()) {
                    collectVideos(f.getPath());
                } else if (f.getName().toLowerCase(Locale.ROOT).endsWith("mp4")) {
                    // Locks the same object the synchronized list uses as its mutex, so the
                    // contains check and the add happen together with respect to other threads.
                    // Paths already present are skipped, so a rescan does not add duplicates.
                    synchronized (videoList) {
                        if (!videoList.contains(f.getAbsolutePath())) {
                            videoList.add(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }
}
