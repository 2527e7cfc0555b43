/*
 * Shows goods listings under a two-level category choice, with a banner carousel, pull-to-refresh
 * paging and a pop-up grid of second-level categories. getBanner runs at startup and, from onNext
 * or onError, calls getBuySell, which loads the first-level categories, fills the tab strip and
 * requests listings for the chosen pair through getBuySellList. The shared fields tabPosition,
 * tabPosition2 and page hold the current pair and the next page; onBack, tabClick and the pop-up
 * callback reset them, then either show the listings already held on the category object or
 * request page one. Location results fill latitude and longitude, which every listing request
 * sends.
 */
package com.dorrirel.business.ui.module.shopping;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.shopping.adapter.FindGoodsAdapter;
import com.dorrirel.business.ui.module.shopping.adapter.FindGoodsPopAdapter;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsFirData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsSecData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ScrollViewUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.widget.NewPopWindow;
import com.dorrirel.business.widget.buysellview.PluginScrollView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FindGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshInterface, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Lets the anonymous listeners and subscribers below use the activity as a Context without
     * writing FindGoodsActivity.this.
     */
    private Context context = this;
    @Bind(R.id.headerView)
    HeaderView headerView;

    private NewPopWindow popupWindow;
    /**
     * Read from the TYPE extra in onInitLayoutAfter; "0" picks the goods title and any other value
     * the company title, and getBuySellList remaps it before each listing request.
     */
    private String type;

    /**
     * Intent extra keys read at startup: TYPE carries the listing type string and DATA an optional
     * BuySellBannerData that preselects the categories.
     */
    public static final String TYPE = "type";
    public static final String DATA = "data";

    @Bind(R.id.horizontalScrollView)
    PluginScrollView pluginScrollView; //分类
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;

    @Bind(R.id.all_ll)
    LinearLayout allLl; //top分类布局

    /**
     * tabPosition indexes findGoodsFirDatas; tabPosition2 indexes that category's getData list and
     * is set to -1 when the category has no second level, so requests send an empty catid.
     */
    private int tabPosition = 0;  //当前一级分类
    private int tabPosition2 = 0;  //当前二级分类

    private FindGoodsAdapter buySellAdapter;
    /**
     * Backing list of the grid adapter; it is cleared and refilled in place and the adapter
     * notified, while getBuySellList also swaps in a new adapter over this same list.
     */
    private List<FindGoodsData> buySellListDatas = new ArrayList<>();
    @Bind(R.id.buy_sell_empty_ll)
    LinearLayout buySellEmptyLl;

    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    @Bind(R.id.more_img)
    ImageView moreImg;

    @Bind(R.id.list_view)
    GridView pullToRefreshListView;

    /**
     * Consumed once by getBuySell to preselect the tabs, then set back to null so later category
     * handling starts from the first tab.
     */
    private BuySellBannerData buySellBannerData = null; //传进来的数据
    private int tabPostion = -1;
    private boolean soloData = false;
    /**
     * Next page number to request, starting at 1; getBuySellList sends it and increments it only
     * when a page comes back non-empty, and category changes reset it to 1 or to the page saved on
     * the category.
     */
    private int page = 1;
    private List<BuySellBannerData> buySellBannerDataList = new ArrayList<>();

    //百度定位
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    /**
     * Both stay 0.0 until the first location result, so a listing request made before then sends
     * "0.0" for each.
     */
    private double latitude;
    private  double longitude;

    /**
     * Builds the screen: binds views, titles the header for the listing type, starts location,
     * prepares the pop-up grid and the listing grid, then begins the load chain with getBanner.
     * textList, the pop-up views and findGoodsSecDatas are created here, before the asynchronous
     * callbacks that use them can run.
     */
    @Override
    protected void onInitLayoutAfter() {

        setContentView(R.layout.activity_find_thing);
        // Must run after setContentView, since the views are looked up in the inflated layout, and
        // before any bound field below is used.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra(TYPE);

        // The TYPE extra is required: without it type is null and this equals call throws a
        // NullPointerException.
        if (type.equals("0")) {
            headerView.setTitle(getResources().getString(R.string.find_thing));

        } else {
            headerView.setTitle(getResources().getString(R.string.find_company));
        }
        headerView.setRightIcon(R.drawable.icon_new_home_search);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        // The search icon opens SearchPreviewActivity with a fixed area name and an area id of
        // "0".
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SearchPreviewActivity.class);
                i.putExtra("aeraName", "中国");
                i.putExtra("aeraId", "0");
                startActivity(i);
            }
        });

        //百度定位+地理反搜索
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered before getLocation starts the client, so it is in place for
        // the first result; the application context keeps the client independent of this
        // activity's context.
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        getLocation();


        // The pop-up content is inflated once with no parent and reused by every showPopView call;
        // container is the grid inside it that click fills with second-level categories.
        containView = LayoutInflater.from(this).inflate(R.layout.pop_buy_viewgroup, null);
        container = (GridView) containView
                .findViewById(R.id.view_group);
        LinearLayout otherLl = (LinearLayout) containView.findViewById(R.id.other_ll);

        // Tapping the other_ll region of the pop-up closes it when it is showing.
        otherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Starts empty so click can build an adapter before any categories arrive; onBack and
        // getBuySell later replace it with the selected category's second-level list.
        findGoodsSecDatas = new ArrayList<>();
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textList = new ArrayList<>();
        // The tab strip reports first-level selections back through onBack, since this activity is
        // passed as its OnRefreshInterface.
        pluginScrollView.setInterface(this);
        // Mode BOTH enables pull-down, handled by onPullDownToRefresh to reload page one, and
        // pull-up, handled by onPullUpToRefresh to fetch the next page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);
        // The empty layout shows in place of the grid whenever the adapter has no items.
        pullToRefreshListView.setEmptyView(buySellEmptyLl);
        buySellAdapter = new FindGoodsAdapter(context, buySellListDatas);
        pullToRefreshListView.setAdapter(buySellAdapter);
        pullToRefreshListView.setOnItemClickListener(this);
        // Read before getBanner starts the chain, so getBuySell finds it when the categories
        // arrive; null when the intent carries no DATA extra.
        buySellBannerData = (BuySellBannerData) getIntent().getSerializableExtra(FindGoodsActivity.DATA);
        getBanner();
    }


    /**
     * Toggles the second-level category pop-up: a tap while it shows closes it; otherwise a fresh
     * adapter is built over findGoodsSecDatas each time, so the grid lists the current first-level
     * tab's categories.
     */
    @OnClick({R.id.more_img})
    void click(View view) {
        switch (view.getId()) {
            case R.id.more_img:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    buySellPopAdapter = new FindGoodsPopAdapter(context, findGoodsSecDatas, new OnRefreshInterface() {
                        // Called with the index picked in the pop-up. Only the first three
                        // second-level categories have a label, so a pick of index 3 or more greys
                        // all three labels, yet the index still becomes tabPosition2 and drives
                        // the request.
                        @Override
                        public void onBack(int position) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            // Example: position 1 colours child 1 red and children 0 and 2 grey;
                            // position 4 leaves all three grey. The casts rely on the first three
                            // children of linearlayout being TextViews.
                            for (int i = 0; i <= 2; i++) {
                                if (position <= 2) {
                                    if (position == i) {
                                        ((TextView) linearlayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.theme_red));
                                    } else {
                                        ((TextView) linearlayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.content_gray));
                                    }
                                } else {
                                    ((TextView) linearlayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.content_gray));
                                }
                            }
                            tabPosition2 = position;
                            // The grid is emptied first so the previous category's listings do not
                            // stay visible while a request runs.
                            buySellListDatas.clear();
                            buySellAdapter.notifyDataSetChanged();
                            page = 1;
                            // An empty held list means nothing is held for this pair yet, so page
                            // one is requested with flag 0 (page was just set to 1); otherwise the
                            // held listings and their saved page are restored without a request.
                            if (findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getFindGoodsDataList().size() == 0) {
                                //请求数据
                                getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 0);
                            } else {
                                buySellListDatas.clear();
                                page = findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getPage();
                                buySellListDatas.addAll(findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getFindGoodsDataList());
                                buySellAdapter.notifyDataSetChanged();
                                // The grid's height is recomputed from its new items after the
                                // first notify, then the adapter is notified again.
                                ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                                buySellAdapter.notifyDataSetChanged();
                                pullToRefreshListView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    container.setAdapter(buySellPopAdapter);
                    buySellPopAdapter.notifyDataSetChanged();
                    // The icon switches to its open image here; the dismiss listener in
                    // showPopView switches it back however the pop-up closes.
                    moreImg.setImageResource(R.drawable.image_chage2);
                    // Offsets of -1 place the drop-down one pixel left of and one pixel above the
                    // bottom-left corner of linearlayout.
                    showPopView(linearlayout, containView, -1, -1);
                }
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }


    /**
     * Toggles the pop-up: a showing one is dismissed, otherwise a new window sized to match its
     * parent in both directions wraps view and drops down from v. A new window is built each time,
     * but view is always the same inflated content.
     */
    private void showPopView(View v, View view, int x, int y) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new NewPopWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreImg.setImageResource(R.drawable.img_change);
                }
            });
            popupWindow.showAsDropDown(v, x, y);
        }
    }

    /**
     * Filled in getBuySell with one TextView per first-level category and handed to the tab strip.
     */
    private List<TextView> textList;

    //显示加载的第一类
    @Override
    public void onBack(final int position) {
        // Handles a first-level tab selection at position, an index into findGoodsFirDatas, which
        // must already be loaded. The banner shows only on the first tab. With second-level
        // categories present, up to three labels are filled and the first is selected; without
        // them the label row is hidden and tabPosition2 becomes -1 so requests use an empty catid.
        if (position == 0) {
            rollHeaderView.setVisibility(View.VISIBLE);
        } else {
            rollHeaderView.setVisibility(View.GONE);
        }
        page = 1;
        tabPosition = position;
        final List<FindGoodsFirData> datas = findGoodsFirDatas;
        // Switched before the checks below, so the next pop-up lists this category's second level.
        findGoodsSecDatas = datas.get(position).getData();
        //加载页面
        if (datas != null && datas.size() != 0 && (datas.get(position).getData() != null && datas.get(position).getData().size() != 0)) {
            textView1.setTextColor(getResources().getColor(R.color.theme_red));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
            textView3.setTextColor(getResources().getColor(R.color.content_gray));
            // Labels past the category count are made INVISIBLE rather than GONE, so the three
            // labels keep their places; example: two categories fill textView1 and textView2 and
            // hide textView3.
            if (datas.get(position).getData().size() == 1) {
                textView1.setText(datas.get(position).getData().get(0).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
            } else if (datas.get(position).getData().size() == 2) {
                textView1.setText(datas.get(position).getData().get(0).getName());
                textView2.setText(datas.get(position).getData().get(1).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.INVISIBLE);
            } else if (datas.get(position).getData().size() >= 3) {
                textView1.setText(datas.get(position).getData().get(0).getName());
                textView2.setText(datas.get(position).getData().get(1).getName());
                textView3.setText(datas.get(position).getData().get(2).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
            }
            linearlayout.setVisibility(View.VISIBLE);
            // The grid is cleared before deciding, so it stays empty while a request for this
            // category runs.
            buySellListDatas.clear();
            buySellAdapter.notifyDataSetChanged();
            tabPosition2 = 0;

            // tabPosition2 was just reset to 0, so this checks the first second-level category;
            // empty means request page one, otherwise restore its listings.
            if (findGoodsFirDatas.get(position).getData().get(tabPosition2).getFindGoodsDataList().size() == 0) {
                //请求数据
                getBuySellList(type, datas.get(position).getId(), datas.get(position).getData().get(0)
                        .getId(), 0);
            } else {
                buySellListDatas.clear();
                // Restores the page number saved on the category so a later pull-up continues from
                // there instead of page 1.
                page = datas.get(position).getData().get(0).getPage();
                buySellListDatas.addAll(datas.get(position).getData().get(0).getFindGoodsDataList());
                buySellAdapter.notifyDataSetChanged();
                ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                buySellAdapter.notifyDataSetChanged();
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
        } else if ((datas != null && datas.size() != 0) || datas.get(position).getData() == null || datas.get(position).getData().size() == 0) {
            // Reached when the category has no second-level list; listings are then keyed on the
            // first-level category alone, with its own held list and saved page.
            linearlayout.setVisibility(View.GONE);
            buySellListDatas.clear();
            buySellAdapter.notifyDataSetChanged();
            // Marks that no second-level category is selected; the pull handlers take the
            // empty-catid path for such a category rather than indexing with this value.
            tabPosition2 = -1;

            if (findGoodsFirDatas.get(position).getFindGoodsDataList().size() == 0) {
                //请求数据
                getBuySellList(type, datas.get(position).getId(), "", 0);
            } else {
                buySellListDatas.clear();
                page = datas.get(position).getPage();
                buySellListDatas.addAll(datas.get(position).getFindGoodsDataList());
                buySellAdapter.notifyDataSetChanged();
                ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                buySellAdapter.notifyDataSetChanged();
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
        } else {
            buySellListDatas.clear();
            buySellAdapter.notifyDataSetChanged();
            ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
            buySellAdapter.notifyDataSetChanged();
            showMessage(getString(R.string.no_more_messages));
            linearlayout.setVisibility(View.GONE);
        }
    }

    //tab 分类点击
    @OnClick({R.id.textView1, R.id.textView2, R.id.textView3})
    void tabClick(View view) {
        // Selects second-level category 0, 1 or 2 from the tapped label within the current
        // first-level tab, recolours the labels and loads that pair the same way onBack does. It
        // relies on the current category having more second-level entries than the tapped label's
        // index; hidden labels are INVISIBLE and so take no taps.
        switch (view.getId()) {
            case R.id.textView1:
                // Reset before the check so a request starts at page one; the restore branch
                // overwrites it with the category's saved page.
                page = 1;
                tabPosition2 = 0;
                textView1.setTextColor(getResources().getColor(R.color.theme_red));
                textView2.setTextColor(getResources().getColor(R.color.content_gray));
                textView3.setTextColor(getResources().getColor(R.color.content_gray));
                buySellListDatas.clear();
                buySellAdapter.notifyDataSetChanged();
                if (findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getFindGoodsDataList().size() == 0) {
                    //请求数据
                    getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 0);
                } else {
                    buySellListDatas.clear();
                    page = findGoodsFirDatas.get(tabPosition).getData().get(0).getPage();
                    buySellListDatas.addAll(findGoodsFirDatas.get(tabPosition).getData().get(0).getFindGoodsDataList());
                    buySellAdapter.notifyDataSetChanged();
                    ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                    buySellAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textView2:
                page = 1;
                tabPosition2 = 1;
                textView1.setTextColor(getResources().getColor(R.color.content_gray));
                textView2.setTextColor(getResources().getColor(R.color.theme_red));
                textView3.setTextColor(getResources().getColor(R.color.content_gray));
                buySellListDatas.clear();
                buySellAdapter.notifyDataSetChanged();
                if (findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getFindGoodsDataList().size() == 0) {
                    //请求数据
                    getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 0);
                } else {
                    buySellListDatas.clear();
                    page = findGoodsFirDatas.get(tabPosition).getData().get(1).getPage();
                    buySellListDatas.addAll(findGoodsFirDatas.get(tabPosition).getData().get(1).getFindGoodsDataList());
                    buySellAdapter.notifyDataSetChanged();
                    ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                    buySellAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.textView3:
                page = 1;
                tabPosition2 = 2;
                buySellListDatas.clear();
                buySellAdapter.notifyDataSetChanged();
                textView1.setTextColor(getResources().getColor(R.color.content_gray));
                textView2.setTextColor(getResources().getColor(R.color.content_gray));
                textView3.setTextColor(getResources().getColor(R.color.theme_red));
                if (findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getFindGoodsDataList().size() == 0) {
                    //请求数据
                    getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 0);
                } else {
                    buySellListDatas.clear();
                    page = findGoodsFirDatas.get(tabPosition).getData().get(2).getPage();
                    buySellListDatas.addAll(findGoodsFirDatas.get(tabPosition).getData().get(2).getFindGoodsDataList());
                    buySellAdapter.notifyDataSetChanged();
                    ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                    buySellAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private View containView;
    private GridView container;
    private FindGoodsPopAdapter buySellPopAdapter;
    /**
     * The second-level list shown in the pop-up, switched whenever the first-level tab changes.
     */
    private List<FindGoodsSecData> findGoodsSecDatas;
    /**
     * The first-level list delivered to getBuySell; it stays null until that response arrives,
     * which the pull handlers check before indexing it.
     */
    private List<FindGoodsFirData> findGoodsFirDatas;

    /**
     * Requests the first-level categories for type, builds the tab strip and loads listings for
     * the chosen pair. The subscription goes into mCompositeSubscription, shared with the other
     * requests of this screen.
     */
    void getBuySell() {
        mCompositeSubscription.add(sShopApi.getFindGoods(type)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<FindGoodsFirData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(final List<FindGoodsFirData> datas) {
                        // These locals shadow the fields and start at 0 for each response, so
                        // without preselection the first tab and first second-level category are
                        // chosen; they reach the fields only after the preselection below.
                        int tabPosition = 0;
                        int tabPosition2 = 0;
                        textList.clear();
                        findGoodsFirDatas = datas;
                        // One TextView per category, in response order, so a tab index equals an
                        // index into findGoodsFirDatas.
                        for (int i = 0; i < datas.size(); i++) {
                            TextView tv = new TextView(context);
                            tv.setText(datas.get(i).getName());
                            textList.add(tv);
                        }
                        pluginScrollView.setTextList(textList);
                        allLl.setVisibility(View.VISIBLE);
                        // Preselection from the DATA extra: the tab whose id equals its partid,
                        // then the second-level entry whose id equals its catid, are chosen. If
                        // several match, the last one wins; if none match, index 0 stays.
                        if (buySellBannerData != null) {
                            soloData = true;
                            if (soloData) {
                                for (int i = 0; i < datas.size(); i++) {
                                    if (buySellBannerData.getPartid().equals(datas.get(i).getId())) {
                                        pluginScrollView.buttonSelected(i);
                                        tabPosition = i;
                                    }
                                }
                                // The loop condition stops the catid search for an empty response
                                // or a category with no second level.
                                for (int i = 0; datas.size() != 0 && datas.get(tabPosition).getData() != null && i < datas.get(tabPosition).getData().size(); i++) {
                                    if (buySellBannerData.getCatid().equals(datas.get(tabPosition).getData().get(i).getId())) {
                                        tabPosition2 = i;
                                    }
                                }
                                soloData = false;
                                // Cleared so the preselection is applied only once.
                                buySellBannerData = null;
                                if (tabPosition == 0) {
                                    rollHeaderView.setVisibility(View.VISIBLE);
                                } else {
                                    rollHeaderView.setVisibility(View.GONE);
                                }
                                if (tabPosition2 == 0) {
                                    textView1.setTextColor(getResources().getColor(R.color.theme_red));
                                    textView2.setTextColor(getResources().getColor(R.color.content_gray));
                                    textView3.setTextColor(getResources().getColor(R.color.content_gray));
                                } else if (tabPosition2 == 1) {
                                    textView1.setTextColor(getResources().getColor(R.color.content_gray));
                                    textView2.setTextColor(getResources().getColor(R.color.theme_red));
                                    textView3.setTextColor(getResources().getColor(R.color.content_gray));
                                } else if (tabPosition2 == 2) {
                                    textView1.setTextColor(getResources().getColor(R.color.content_gray));
                                    textView2.setTextColor(getResources().getColor(R.color.content_gray));
                                    textView3.setTextColor(getResources().getColor(R.color.theme_red));
                                }
                            }
                        }
                        // Copies the chosen indices into the fields read by tabClick, the pop-up
                        // callback and the pull handlers.
                        FindGoodsActivity.this.tabPosition = tabPosition;
                        FindGoodsActivity.this.tabPosition2 = tabPosition2;
                        //加载页面
                        if (datas != null && datas.size() != 0 && (datas.get(tabPosition).getData() != null && datas.get(tabPosition).getData().size() != 0)) {
                            findGoodsSecDatas = datas.get(tabPosition).getData();
                            linearlayout.setVisibility(View.VISIBLE);
                            if (datas.get(tabPosition).getData().size() == 1) {
                                // These locals are read from linearlayout's children at positions
                                // 1 and 2 and shadow the bound fields inside this block.
                                TextView textView2 = (TextView) linearlayout.getChildAt(1);
                                TextView textView3 = (TextView) linearlayout.getChildAt(2);

                                textView1.setText(datas.get(tabPosition).getData().get(0).getName());
                                textView2.setVisibility(View.INVISIBLE);
                                textView3.setVisibility(View.INVISIBLE);
                            } else if (datas.get(tabPosition).getData().size() == 2) {
                                TextView textView3 = (TextView) linearlayout.getChildAt(2);

                                textView1.setText(datas.get(tabPosition).getData().get(0).getName());
                                textView2.setText(datas.get(tabPosition).getData().get(1).getName());
                                textView3.setVisibility(View.INVISIBLE);
                            } else if (datas.get(tabPosition).getData().size() >= 3) {
                                textView1.setText(datas.get(tabPosition).getData().get(0).getName());
                                textView2.setText(datas.get(tabPosition).getData().get(1).getName());
                                textView3.setText(datas.get(tabPosition).getData().get(2).getName());
                            }
                            // Requests the chosen pair with flag 0; at startup page still holds
                            // its initial 1.
                            getBuySellList(type, datas.get(tabPosition).getId(), datas.get(tabPosition).getData().get(tabPosition2)
                                    .getId(), 0);
                        } else if ((datas != null && datas.size() != 0) && (datas.get(tabPosition).getData() == null || datas.get(tabPosition).getData().size() == 0)) {
                            FindGoodsActivity.this.tabPosition2 = -1;
                            getBuySellList(type, datas.get(tabPosition).getId(), "", 0);
                            linearlayout.setVisibility(View.GONE);
                        } else {
                            linearlayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Requests one page of listings for type, first-level partid and second-level catid, sending
     * page, the fixed "10" and the last known longitude and latitude. flag 1 makes the response
     * replace the grid's contents; any other value appends, as pull-down and pull-up need. A
     * non-empty response increments page; an empty one leaves page as it is and shows the
     * no-more-messages text.
     */
    void getBuySellList(String type, String partid, String catid, int flag) {
        // Only the parameter is remapped: "0" becomes "2", "2" becomes "3", and any other value is
        // sent unchanged, while the type field keeps its own value. Example: a field value of "0"
        // sends "2".
        if (type.equals("0")) {
            type = "2";
        } else if (type.equals("2")) {
            type = "3";
        }
        mCompositeSubscription.add(sShopApi.getFindGoods(type, partid, catid, String.valueOf(page), "10", String.valueOf(longitude), String.valueOf(latitude))
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<FindGoodsData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the pull indicator is closed so the scroll view accepts
                        // another pull, and page keeps its value so the same page is requested
                        // next time.
                        buySellAdapter.notifyDataSetChanged();
                        scrollView.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(final List<FindGoodsData> datas) {
                        if (datas != null && datas.size() != 0) {
                            if (flag == 1) {
                                buySellListDatas.clear();
                            }
                            buySellListDatas.addAll(datas);
                            // A new adapter over the same list is set on each non-empty page, and
                            // the grid's height is recomputed for it afterwards.
                            buySellAdapter = new FindGoodsAdapter(context, buySellListDatas);
                            pullToRefreshListView.setAdapter(buySellAdapter);
                            ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                            buySellAdapter.notifyDataSetChanged();
                            scrollView.onRefreshComplete();
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                            // Example: after page 1 arrives page becomes 2, so the next pull-up
                            // asks for page 2; pull-down resets it to 1 first.
                            page++;
                        } else {
                            scrollView.onRefreshComplete();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        }
                    }
                }));
    }


    /**
     * Loads banner images for the carousel with the fixed arguments "2" and 1, then continues to
     * getBuySell from onNext and from onError, so the categories load whether the banner request
     * succeeds or fails.
     */
    void getBanner() {
        mCompositeSubscription.add(sShopApi.getBanner("2", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        rollHeaderView.setVisibility(View.GONE);
                        getBuySell();
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {
                        buySellBannerDataList = datas;
                        if (datas != null && datas.size() != 0) {
                            rollHeaderView.setIsNet(true);
                            List<String> imgs = new ArrayList<>();
                            // The loop variable shadows the buySellBannerData field; image
                            // addresses are collected in banner order, so carousel position i
                            // matches datas.get(i) in the click listener.
                            for (BuySellBannerData buySellBannerData : datas) {
                                imgs.add(buySellBannerData.getImg());
                            }
                            rollHeaderView.setImgUrlData(imgs);
                            rollHeaderView.setVisibility(View.VISIBLE);
                        } else {
                            rollHeaderView.setVisibility(View.GONE);
                        }
                        // The listener is set even when the list is empty; a tapped banner opens
                        // NewsDetailsActivity only when ValidationUtils.isNull returns false for
                        // its link.
                        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int position) {
                                Intent intent = new Intent(context, NewsDetailsActivity.class);
                                intent.putExtra("link_url", datas.get(position).getLink());
                                intent.putExtra("title", "");
                                intent.putExtra("isBanner", true);

                                if (!ValidationUtils.isNull(datas.get(position).getLink()))
                                    startActivity(intent);

                            }
                        });
                        getBuySell();
                    }
                }));
    }

    /**
     * Reloads page one of the current pair with flag 1 so the response replaces the grid. Before
     * the categories arrive there is nothing to reload, so only the pull indicator is closed.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (findGoodsFirDatas == null || findGoodsFirDatas.size() == 0) {
            scrollView.onRefreshComplete();
            return;
        }
        page = 1;
        if (findGoodsFirDatas.get(tabPosition).getData() != null && findGoodsFirDatas.get(tabPosition).getData().size() != 0) {
            getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 1);
        } else {
            getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), "", 1);
        }
    }

    /**
     * Requests the next page, the current value of page, with flag 0 so results are appended; like
     * pull-down, a category without second level is requested with an empty catid.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (findGoodsFirDatas == null || findGoodsFirDatas.size() == 0) {
            scrollView.onRefreshComplete();
            return;
        }

        if (findGoodsFirDatas.get(tabPosition).getData() != null && findGoodsFirDatas.get(tabPosition).getData().size() != 0) {
            getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), findGoodsFirDatas.get(tabPosition).getData().get(tabPosition2).getId(), 0);
        } else {
            getBuySellList(type, findGoodsFirDatas.get(tabPosition).getId(), "", 0);
        }
    }

    /**
     * position indexes buySellListDatas directly, since that list backs the grid in order; the
     * detail screen receives the item's id and a purchaseType of 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, NewGoodsDetailsActivity.class);
        intent.putExtra("goodsId", buySellListDatas.get(position).getId());
        intent.putExtra("purchaseType", 1);
        startActivity(intent);
    }
    /**
     * 获取当前位置定位信息
     */
    public void getLocation() {

        // Configures the location client and starts it. The scan span of 5000 ms asks for repeated
        // results, but the listener stops the client after its first non-null result.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标

        option.setScanSpan(5000);//设置发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//需要地址信息

        option.setNeedDeviceDirect(true);//需要设备方向

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
    /**
     * Writes a non-null location result into the activity's latitude and longitude fields and then
     * stops the client, so later listing requests keep sending that first result unless
     * getLocation runs again.
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                //获取纬度信息
                 latitude = location.getLatitude();
                //获取经度信息
                 longitude = location.getLongitude();

                String address = location.getAddrStr();

                // TAG is declared further down; as an instance field it is set when the activity
                // is constructed, before any callback can run.
                Log.i(TAG, "address:" + address + " latitude:" + latitude + " longitude:" + longitude + "---");
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }
    private final String TAG = "LogisticsMainActivity";
    /**
     * The null check covers an activity destroyed before the location client was created.
     */
    @Override
    protected void onDestroy() {
        // The listener is removed and the client is stopped if no fix has stopped it yet.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;

    /**
     * Builds the App Indexing client after the base class's onCreate; onStart and onStop connect
     * and disconnect it, so it has to exist before onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a completed view action for this page; onStart and onStop each build a fresh one to
     * start and end the indexing session.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("BuySell Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The indexing start pairs with the end in onStop, so each visible period of the activity
        // is reported as one view session.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // end is sent before disconnect so the client is still connected when the call is made.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
