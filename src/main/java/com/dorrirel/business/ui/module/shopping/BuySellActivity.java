/*
 * Shows a category browser with a paged result list, used for finding things or finding companies
 * depending on the "type" extra. Loading is chained. onInitLayoutAfter starts a location request,
 * and the first fix calls getBanner. Whether the banner succeeds or fails, it then calls
 * getBuySell, which loads the first-level categories, fills the horizontal strip and up to three
 * second-level tabs, and fetches the first list page through getBuySellList. After that, strip
 * callbacks (onBack), tab clicks, popup picks and pull gestures all set tabPosition, tabPosition2
 * and page. Each then either reuses a list already stored on the selected category entry or calls
 * getBuySellList, which appends to the shared buySellListDatas. Tapping a list item opens the
 * company info page.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.shopping.adapter.BuySellAdapter;
import com.dorrirel.business.ui.module.shopping.adapter.BuySellPopAdapter;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellFirData;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellListData;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellSecData;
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

/**
 * 找东西 找公司.
 */

public class BuySellActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnRefreshInterface,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.horizontalScrollView)
    PluginScrollView pluginScrollView;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.all_ll)
    LinearLayout allLl;
    @Bind(R.id.buy_sell_empty_ll)
    LinearLayout buySellEmptyLl;
    /**
     * Points to the activity itself. It is used as the context for intents, adapters and the label
     * TextViews built in getBuySell.
     */
    private Context context = this;
    private BuySellAdapter buySellAdapter;
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    /**
     * Index into buySellFirDatas of the selected first-level category. It starts at 0, matching
     * the category getBuySell loads first, and onBack changes it.
     */
    private int tabPosition = 0;
    /**
     * Index of the selected second-level entry within getData() of the current category. It is 0
     * to 2 after a tab click, any index after a popup pick, and -1 when the category has no second
     * level.
     */
    private int tabPosition2 = 0;
    /**
     * Intent extra key. A value of "0" selects the find-thing title; any other value selects the
     * find-company title.
     */
    public static final String TYPE = "type";
    private String type;
    /**
     * Backing list passed to buySellAdapter once, at setup. Every refresh clears it, fills it in
     * place and calls notifyDataSetChanged; it is never reassigned. onItemClick also indexes into
     * it.
     */
    private List<BuySellListData> buySellListDatas = new ArrayList<>();
    @Bind(R.id.more_img)
    ImageView moreImg;
    private int tabPostion = -1;
    /**
     * Page number that the next getBuySellList call will request. It is reset to 1 on each new
     * selection, restored from an entry's getPage() when a stored list is reused, and incremented
     * after each non-empty response.
     */
    private int page = 1;
    private BuySellPopAdapter buySellPopAdapter;
    /**
     * Null until the popup is first opened. showPopView builds a new window each time it opens.
     */
    private NewPopWindow popupWindow;
    private GridView container;
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    /**
     * Both coordinates stay 0 until the first location fix. Because the client is stopped after
     * that fix, later requests keep sending the same values.
     */
    private double latitude;
    private double longitude;
    /**
     * Popup content inflated once in onInitLayoutAfter. It holds the grid (container) and the
     * other_ll area that closes the popup.
     */
    private View containView;
    private List<BuySellBannerData> buySellBannerDataList = new ArrayList<>();
    /**
     * Second-level entries shown in the popup grid. The list starts empty and is replaced by the
     * current category's getData() in getBuySell and onBack.
     */
    private List<BuySellSecData> buySellSecDatas;
    /**
     * Null until getBuySell succeeds. Most handlers index into it with tabPosition and
     * tabPosition2.
     */
    private List<BuySellFirData> buySellFirDatas;
    @Bind(R.id.list_view)
    ListView pullToRefreshListView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_buy_sell);
        ButterKnife.bind(this);
        // The raw extra is kept in the field. Only the local copy inside getBuySellList is
        // remapped before it is sent.
        type = getIntent().getStringExtra(TYPE);
        if (type.equals("0")) {
            headerView.setTitle(getResources().getString(R.string.find_thing));
        } else {
            headerView.setTitle(getResources().getString(R.string.find_company));
        }
        headerView.setRightIcon(R.drawable.icon_new_home_search);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        // The search button opens SearchPreviewActivity with fixed area name and area id extras.
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SearchPreviewActivity.class);
                i.putExtra("aeraName", "中国");
                i.putExtra("aeraId", "0");
                startActivity(i);
            }
        });
        // The listener is registered before getLocation starts the client, so the first fix
        // reaches MyBDLocationListener.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);    //注册监听函数
        // All data loading starts from the first location fix. The listener calls getBanner, and
        // getBanner is the only caller of getBuySell, so without a fix no categories load.
        getLocation();
        // The view is inflated with no parent because it becomes PopupWindow content rather than
        // part of the activity layout.
        containView = LayoutInflater.from(this).inflate(R.layout.pop_buy_viewgroup, null);
        container = (GridView) containView.findViewById(R.id.view_group);

        // Tapping other_ll closes the popup if it is showing. onDismiss then restores the more
        // icon.
        LinearLayout otherLl = (LinearLayout) containView.findViewById(R.id.other_ll);
        otherLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        buySellSecDatas = new ArrayList<>();
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Holds the label views that getBuySell builds for the horizontal strip.
        textList = new ArrayList<>();

        // The strip reports the chosen first-level index back through this activity's onBack.
        pluginScrollView.setInterface(this);
        // BOTH enables both gestures. Pulling down reloads page 1 and replaces the list; pulling
        // up fetches the current page and appends it.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);
        // The ListView shows buySellEmptyLl whenever the adapter has no rows.
        pullToRefreshListView.setEmptyView(buySellEmptyLl);
        buySellAdapter = new BuySellAdapter(context, buySellListDatas);
        pullToRefreshListView.setAdapter(buySellAdapter);
        pullToRefreshListView.setOnItemClickListener(this);

    }

    @OnClick({R.id.more_img})
    void click(View view) {
        switch (view.getId()) {
            case R.id.more_img:
                // Acts as a toggle. A second tap on the icon closes an open popup instead of
                // rebuilding it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // A new adapter is built over buySellSecDatas on every open, so the grid
                    // always lists the second-level entries of the category last chosen in onBack
                    // or getBuySell.
                    buySellPopAdapter
                            = new BuySellPopAdapter(context, buySellSecDatas, new OnRefreshInterface() {
                        @Override
                        public void onBack(int position) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            // Recolours the three visible tab labels. Only the label at the picked
                            // index turns red; a pick of 3 or more greys all three, because it
                            // lies past the visible tabs. For example, position 1 reds child 1 and
                            // greys children 0 and 2, while position 4 greys all of them.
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

                            // The picked grid index becomes the second-level selection. Tab clicks
                            // and pull gestures later use tabPosition2 to choose the sid.
                            tabPosition2 = position;
                            // 直接切换到二级列表
                            buySellListDatas.clear();
                            buySellAdapter.notifyDataSetChanged();
                            page = 1;
                            // An empty stored list means nothing is held for this entry, so page 1
                            // is fetched with change 0. Appending is enough here because the list
                            // was already cleared above.
                            if (buySellFirDatas.get(tabPosition).getData()
                                    .get(tabPosition2).getbuySellListDataList().size() == 0) {
                                getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                                        , buySellFirDatas.get(tabPosition).getData()
                                                .get(tabPosition2).getId(), 0);
                            } else {
                                // Reuse path: restore the entry's saved page and items, have
                                // ScrollViewUtils size the ListView from its rows, then notify
                                // again and show the list.
                                buySellListDatas.clear();
                                page = buySellFirDatas.get(tabPosition).getData().get(tabPosition2).getPage();
                                buySellListDatas.addAll(buySellFirDatas.get(tabPosition).getData()
                                        .get(tabPosition2).getbuySellListDataList());
                                buySellAdapter.notifyDataSetChanged();
                            ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                                buySellAdapter.notifyDataSetChanged();
                                pullToRefreshListView.setVisibility(View.VISIBLE);

                            }


                        }
                    });
                    // The grid is filled before the window is shown, and the icon switches to its
                    // open state. onDismiss in showPopView switches it back.
                    container.setAdapter(buySellPopAdapter);
                    buySellPopAdapter.notifyDataSetChanged();
                    moreImg.setImageResource(R.drawable.image_chage2);
                    showPopView(linearlayout, containView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }

                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // On KitKat and later, the header receives the system bar tint configuration.
        headerView.setKitkat(config);
    }

    /**
     * 展开popWindowView,筛选框属性设置.
     *
     * @param anchor 展示控制器
     * @param popup  窗内容view
     * @param w      宽
     * @param h      高
     */
    private void showPopView(View anchor, View popup, int w, int h) {
        // Closes the window if it is already showing; otherwise builds and shows a fresh one
        // anchored below the given view.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new NewPopWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background drawable is what lets a PopupWindow close on outside touches
            // and the back key. Without it, setOutsideTouchable has no visible effect on older
            // Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs however the popup closes: an outside tap, the other_ll area, a grid
                    // pick or the more icon. The icon is therefore always restored.
                    moreImg.setImageResource(R.drawable.img_change);
                }
            });
            popupWindow.showAsDropDown(anchor, -1, -1);
        }
    }

    /**
     * 横向滚动后的回调（显示二级列表）.
     */
    @Override
    public void onBack(int position) {
        // The banner is shown only while the first category is selected.
        if (position == 0) {
            rollHeaderView.setVisibility(View.VISIBLE);
        } else {
            rollHeaderView.setVisibility(View.GONE);
        }

        // Every category switch restarts at page 1. buySellSecDatas is then pointed at the new
        // category's second level so the popup grid matches it.
        page = 1;
        tabPosition = position;
        List<BuySellFirData> buySellFirDatas = this.buySellFirDatas;

        buySellSecDatas = buySellFirDatas.get(position).getData();
        if (buySellFirDatas == null || buySellFirDatas.size() == 0
                || buySellFirDatas.get(position).getData() == null
                || buySellFirDatas.get(position).getData().size() == 0) {

            if (buySellFirDatas == null || buySellFirDatas.size() == 0
                    || buySellFirDatas.get(position).getData() == null
                    || buySellFirDatas.get(position).getData().size() == 0) {
                // This category has no second level: hide the tab row and set tabPosition2 to -1.
                // The list is then requested with an empty sid or taken from the category's own
                // stored list.
                linearlayout.setVisibility(View.GONE);
                buySellListDatas.clear();
                buySellAdapter.notifyDataSetChanged();
                tabPosition2 = -1;
                if (this.buySellFirDatas.get(position).getBuySellListDataList()
                        .size() == 0) {
                    // An empty sid requests results for the first-level category as a whole.
                    getBuySellList(type, buySellFirDatas.get(position).getId(), "", 0);

                } else {
                    buySellListDatas.clear();
                    page = buySellFirDatas.get(position).getPage();
                    buySellListDatas.addAll(buySellFirDatas.get(position).getBuySellListDataList());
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

        } else {
            // This category has a second level: the first tab is preselected red. Labels are
            // filled for up to three entries; any further entries are reachable only through the
            // popup grid.
            textView1.setTextColor(getResources().getColor(R.color.theme_red));
            textView2.setTextColor(getResources().getColor(R.color.content_gray));
            textView3.setTextColor(getResources().getColor(R.color.content_gray));

            // Unused labels are made INVISIBLE rather than GONE, so the labels still shown keep
            // their positions in the row. For example, two entries leave textView1 and textView2
            // visible and textView3 invisible.
            if (buySellFirDatas.get(position).getData().size() == 1) {
                textView1.setText(buySellFirDatas.get(position).getData().get(0).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.INVISIBLE);
                textView3.setVisibility(View.INVISIBLE);
            } else if (buySellFirDatas.get(position).getData().size() == 2) {
                textView1.setText(buySellFirDatas.get(position).getData().get(0).getName());
                textView2.setText(buySellFirDatas.get(position).getData().get(1).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.INVISIBLE);
            } else if (buySellFirDatas.get(position).getData().size() >= 3) {
                textView1.setText(buySellFirDatas.get(position).getData().get(0).getName());
                textView2.setText(buySellFirDatas.get(position).getData().get(1).getName());
                textView3.setText(buySellFirDatas.get(position).getData().get(2).getName());
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);
            }

            linearlayout.setVisibility(View.VISIBLE);
            buySellListDatas.clear();
            buySellAdapter.notifyDataSetChanged();

            // Selects the first entry, then uses its stored list or fetches page 1 of it.
            tabPosition2 = 0;
            if (this.buySellFirDatas.get(position).getData().get(tabPosition2)
                    .getbuySellListDataList().size() == 0) {
                getBuySellList(type, buySellFirDatas.get(position).getId(), this.buySellFirDatas.get(position)
                        .getData().get(0).getId(), 0);
            } else {
                buySellListDatas.clear();
                page = buySellFirDatas.get(position).getData().get(0).getPage();
                buySellListDatas.addAll(this.buySellFirDatas.get(position)
                        .getData().get(0).getbuySellListDataList());
                buySellAdapter.notifyDataSetChanged();
                ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                buySellAdapter.notifyDataSetChanged();

                pullToRefreshListView.setVisibility(View.VISIBLE);

            }


        }
    }

    /**
     * TAB切换.
     */
    @OnClick({R.id.textView1, R.id.textView2, R.id.textView3})
    void tabClick(View view) {
        // Every case follows the same steps. It sets page to 1 and tabPosition2 to the tab's
        // index, recolours the labels and clears the list. It then reuses the entry's stored list
        // with its saved page, or fetches page 1 when that stored list is empty.
        switch (view.getId()) {
            case R.id.textView1:
                page = 1;
                tabPosition2 = 0;
                textView1.setTextColor(getResources().getColor(R.color.theme_red));
                textView2.setTextColor(getResources().getColor(R.color.content_gray));
                textView3.setTextColor(getResources().getColor(R.color.content_gray));
                buySellListDatas.clear();
                buySellAdapter.notifyDataSetChanged();

                // For the first tab, tabPosition2 is 0, so the reads below with index 0 refer to
                // the same entry.
                if (buySellFirDatas.get(tabPosition).getData()
                        .get(tabPosition2).getbuySellListDataList().size() == 0) {
                    getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                            , buySellFirDatas.get(tabPosition).getData()
                                    .get(tabPosition2).getId(), 0);

                } else {
                    buySellListDatas.clear();
                    page = buySellFirDatas.get(tabPosition).getData().get(0).getPage();
                    buySellListDatas.addAll(buySellFirDatas.get(tabPosition).getData()
                            .get(0).getbuySellListDataList());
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
                // The second tab reads entry 1 of the current category's second level.
                if (buySellFirDatas.get(tabPosition).getData()
                        .get(tabPosition2).getbuySellListDataList().size() == 0) {
                    getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                            , buySellFirDatas.get(tabPosition).getData()
                                    .get(tabPosition2).getId(), 0);

                } else {

                    buySellListDatas.clear();
                    page = buySellFirDatas.get(tabPosition).getData().get(tabPosition2).getPage();
                    buySellListDatas.addAll(buySellFirDatas.get(tabPosition).getData()
                            .get(tabPosition2).getbuySellListDataList());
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
                // The third tab reads entry 2 of the current category's second level.
                if (buySellFirDatas.get(tabPosition).getData()
                        .get(tabPosition2).getbuySellListDataList().size() == 0) {
                    getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                            , buySellFirDatas.get(tabPosition).getData()
                                    .get(tabPosition2).getId(), 0);

                } else {


                    buySellListDatas.clear();
                    page = buySellFirDatas.get(tabPosition).getData().get(tabPosition2).getPage();
                    buySellListDatas.addAll(buySellFirDatas.get(tabPosition).getData()
                            .get(tabPosition2).getbuySellListDataList());
                    buySellAdapter.notifyDataSetChanged();
                    ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                    buySellAdapter.notifyDataSetChanged();
                    pullToRefreshListView.setVisibility(View.VISIBLE);


                }
                break;
        }
    }

    /**
     * Filled with one label per first-level category in getBuySell and handed to the strip.
     */
    private List<TextView> textList;

    /**
     * 获取一、二级列表数据.
     */
    void getBuySell() {
        // The request passes through the same RxUtils transformers as the other two requests. Its
        // subscription is added to mCompositeSubscription.
        mCompositeSubscription.add(sShopApi.getBuySell(type)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<BuySellFirData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<BuySellFirData> buySellFirDatas) {

                        // textList is cleared before it is rebuilt, so a repeated load does not
                        // duplicate strip labels. One TextView is created per first-level
                        // category, in server order.
                        textList.clear();
                        BuySellActivity.this.buySellFirDatas = buySellFirDatas;
                        for (int i = 0; i < buySellFirDatas.size(); i++) {
                            TextView tv = new TextView(context);
                            tv.setText(buySellFirDatas.get(i).getName());
                            textList.add(tv);
                        }


                        // There are three outcomes. With no categories, the tab row is hidden and
                        // no list is requested. If the first category has no second level,
                        // tabPosition2 becomes -1 and the list is fetched with an empty sid.
                        // Otherwise the tabs are filled and the first entry's list is fetched.
                        if (buySellFirDatas == null || buySellFirDatas.size() == 0
                                || buySellFirDatas.get(0).getData() == null
                                || buySellFirDatas.get(0).getData().size() == 0) {
                            if (buySellFirDatas != null && buySellFirDatas.size() != 0
                                    && (buySellFirDatas.get(0).getData() == null
                                    || buySellFirDatas.get(0).getData().size() == 0)) {
                                tabPosition2 = -1;
                                getBuySellList(type, buySellFirDatas.get(0).getId(), "", 0);

                                linearlayout.setVisibility(View.GONE);
                            } else {
                                linearlayout.setVisibility(View.GONE);
                            }
                        } else {
                            tabPosition2 = 0;
                            buySellSecDatas = buySellFirDatas.get(0).getData();
                            linearlayout.setVisibility(View.VISIBLE);
                            // The label text is filled for as many entries as exist, up to three.
                            // Labels beyond the entry count are set INVISIBLE, reached as children
                            // 1 and 2 of the tab row.
                            if (buySellFirDatas.get(0).getData().size() == 1) {
                                TextView tv2 = ((TextView) linearlayout.getChildAt(1));
                                TextView tv3 = ((TextView) linearlayout.getChildAt(2));
                                textView1.setText(buySellFirDatas.get(0).getData().get(0).getName());
                                tv2.setVisibility(View.INVISIBLE);
                                tv3.setVisibility(View.INVISIBLE);
                            } else if (buySellFirDatas.get(0).getData().size() == 2) {
                                TextView tv3 = ((TextView) linearlayout.getChildAt(2));
                                textView1.setText(buySellFirDatas.get(0).getData().get(0).getName());
                                textView2.setText(buySellFirDatas.get(0).getData().get(1).getName());
                                tv3.setVisibility(View.INVISIBLE);
                            } else if (buySellFirDatas.get(0).getData().size() >= 3) {
                                textView1.setText(buySellFirDatas.get(0).getData().get(0).getName());
                                textView2.setText(buySellFirDatas.get(0).getData().get(1).getName());
                                textView3.setText(buySellFirDatas.get(0).getData().get(2).getName());
                            }
                            // The first page of the first second-level entry is loaded. This
                            // matches tabPosition and tabPosition2, which are both 0 at this
                            // point.
                            getBuySellList(type, buySellFirDatas.get(0).getId(), buySellFirDatas.get(0).getData().get(0).getId(), 0);

                        }
                        // The strip receives its labels only after the tab row has been prepared,
                        // and the content area is shown once the categories are processed.
                        pluginScrollView.setTextList(textList);
                        allLl.setVisibility(View.VISIBLE);

                    }
                })
        );
    }

    /**
     * 获取四级列表.
     *
     * @param id     一级id
     * @param sid    二级id
     * @param change 是否下啦刷新（需要清空之前数据）
     */
    void getBuySellList(String type, String id, String sid, final int change) {
        // Only the local parameter is remapped: "0" becomes "2", "2" becomes "3", and other values
        // pass through unchanged. For example, an activity opened with type "0" sends "2".
        if (type.equals("0")) {
            type = "2";
        } else if (type.equals("2")) {
            type = "3";
        }
        // The page size is fixed at 10, and page is read from the field at call time, so callers
        // must set page before calling. Coordinates are sent as decimal strings.
        mCompositeSubscription.add(sShopApi.getBuySellList(type, id, sid, page + "", 10 + "", longitude + "", latitude + "")
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<BuySellListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the pull indicator on failure so a refresh gesture does not stay
                        // stuck. The existing list is left as it was.
                        buySellAdapter.notifyDataSetChanged();
                        scrollView.onRefreshComplete();
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<BuySellListData> buySellListDatas) {
                        // An empty response leaves both the list and page unchanged. The next
                        // pull-up therefore asks for the same page again.
                        if (buySellListDatas == null || buySellListDatas.size() == 0) {
                            scrollView.onRefreshComplete();
                            showMessage(getResources().getString(R.string.no_more_messages));

                        } else {
                            // For a pull-down (change 1), the old items are cleared only once new
                            // data has arrived. A refresh that comes back empty or fails keeps
                            // what was shown.
                            if (change == 1) {
                                BuySellActivity.this.buySellListDatas.clear();
                            }
                            BuySellActivity.this.buySellListDatas.addAll(buySellListDatas);
                            buySellAdapter.notifyDataSetChanged();

                            ScrollViewUtils.setListViewHeightBasedOnChildren(pullToRefreshListView);
                            buySellAdapter.notifyDataSetChanged();
                            scrollView.onRefreshComplete();
                            pullToRefreshListView.setVisibility(View.VISIBLE);

                            // page advances only after a non-empty page. For example, page 1
                            // returning 10 items sets page to 2, so the next pull-up requests page
                            // 2.
                            page++;
                        }
                    }
                })
        );
    }

    /**
     * 获顶部图片.
     */
    void getBanner() {
        // Both onNext and onError continue to getBuySell, so categories load whether or not the
        // banner request succeeds.
        mCompositeSubscription.add(sShopApi.getBanner("3", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getBuySell();
                        showOnError(e);
                        rollHeaderView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(final List<BuySellBannerData> buySellBannerData) {
                        // The click listener captures this list. A banner index i therefore maps
                        // to the link of the i-th item received here.
                        buySellBannerDataList = buySellBannerData;
                        if (buySellBannerData == null || buySellBannerData.size() == 0) {
                            rollHeaderView.setVisibility(View.GONE);
                        } else {
                            rollHeaderView.setIsNet(true);
                            List<String> imgs = new ArrayList<>();
                            for (BuySellBannerData data : buySellBannerData) {
                                imgs.add(data.getImg());
                            }
                            rollHeaderView.setImgUrlData(imgs);
                            rollHeaderView.setVisibility(View.VISIBLE);
                        }
                        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int i) {
                                Intent intent = new Intent(context, NewsDetailsActivity.class);
                                intent.putExtra("link_url", buySellBannerData.get(i).getLink());
                                intent.putExtra("title", "");
                                intent.putExtra("isBanner", true);
                                // NewsDetailsActivity is started only when the item's link passes
                                // ValidationUtils.isNull. Otherwise the tap does nothing.
                                if (!ValidationUtils.isNull(buySellBannerData.get(i).getLink())) {
                                    startActivity(intent);
                                }
                            }
                        });
                        getBuySell();
                    }
                })
        );
    }

    /**
     * 下拉刷新 回调.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // With no categories loaded, no request would be made to end the refresh, so the indicator
        // is stopped here.
        if (buySellFirDatas == null || buySellFirDatas.size() == 0) {
            scrollView.onRefreshComplete();
            return;
        }
        // Pull-down restarts at page 1 with change 1, so the response replaces the list. The sid
        // comes from tabPosition2 only when the category has a second level; otherwise it is
        // empty.
        page = 1;
        if (buySellFirDatas.get(tabPosition).getData() != null
                && buySellFirDatas.get(tabPosition).getData().size() != 0) {
            getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                    , buySellFirDatas.get(tabPosition).getData()
                            .get(tabPosition2).getId(), 1);
        } else {
            getBuySellList(type, buySellFirDatas.get(tabPosition).getId(), "", 1);
        }
    }

    /**
     * 上拉加载回调.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (buySellFirDatas == null || buySellFirDatas.size() == 0) {
            scrollView.onRefreshComplete();
            return;
        }
        // Pull-up keeps the current page and passes change 0, so the next page is appended to the
        // list.
        if (buySellFirDatas.get(tabPosition).getData() != null
                && buySellFirDatas.get(tabPosition).getData().size() != 0) {
            getBuySellList(type, buySellFirDatas.get(tabPosition).getId()
                    , buySellFirDatas.get(tabPosition).getData()
                            .get(tabPosition2).getId(), 0);
        } else {
            getBuySellList(type, buySellFirDatas.get(tabPosition).getId(), "", 0);
        }
    }

    /**
     * 四级列表item点击事件.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes buySellListDatas directly. The item's userid and company name are
        // passed on together with a fixed source tag.
        Intent intent = new Intent(this, NewCompanyInfoActivity.class);
        intent.putExtra("friendId", buySellListDatas.get(position).getUserid());
        intent.putExtra("companyname", buySellListDatas.get(position).getCompanyname());
        intent.putExtra("source", "businessArea");
        startActivity(intent);
    }

    /**
     * Handles location fixes: it stores the coordinates and stops the client after the first
     * non-null fix, even though the scan span would otherwise repeat every 5000 ms.
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            location.getAddrStr();
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();

            }
            // flagLocation makes sure getBanner runs only once, even if another fix arrives before
            // the client has stopped.
            if (flagLocation) {
                getBanner();
                flagLocation = false;
            }


        }
    }

    private final String TAG = "LogisticsMainActivity";
    /**
     * Stays true until the first fix starts the banner and category loading.
     */
    private boolean flagLocation = true;

    /**
     * The client is configured here and started. MyBDLocationListener receives the results and
     * stops the client after the first fix.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("bd09ll");            // 返回国测局经纬度坐标系:gcj02 返回百度墨卡托坐标系:bd09 返回百度经纬度坐标系:bd09ll
        option.setScanSpan(5000);                // 多久定位一次
        option.setIsNeedAddress(true);          // 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);        //设置定位结果包含手机机头的方向

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // The listener is unregistered here. The client is also stopped if no fix has stopped
            // it yet.
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * Created in onCreate, connected in onStart and disconnected in onStop. The app-indexing view
     * action is reported between those last two calls.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * A new Action is built for each start and end call. Both describe the same completed view of
     * this page.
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
        client.connect();
        // The client is connected before indexing starts, because AppIndexApi calls need a
        // connected client.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Indexing ends before disconnecting, for the same reason: the end call needs a live
        // client.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
