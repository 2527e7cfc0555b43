/*
 * Lists drivers from sShopApi in pages of ten inside a pull-to-refresh scroll view, with a banner
 * carousel above. The shared state is the page counter, the search text in content and the
 * findDriverDatas list the adapter reads; getDriver requests the current page and advances it only
 * on a non-empty reply. Pulling down resets to page 1 and replaces the list, while pulling up
 * appends the next page. A search returned from SearchPreviewActivity resets everything and
 * reloads with the new keyword. Banner images come from getBanner and open a news page when
 * tapped.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.shopping.adapter.FindDriverAdapter;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellBannerData;
import com.dorrirel.business.ui.module.shopping.entity.data.FindDriverData;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.RollHeaderView;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ScrollViewUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 找司机
 */
public class FindDriverActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.rollHeaderView)
    RollHeaderView rollHeaderView;
    @Bind(R.id.pulltorefresh_scroll_view)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.buy_sell_empty_ll)
    LinearLayout buySellEmptyLl;
    /**
     * Kept as a field because inside the anonymous listeners this would refer to the listener, not
     * the activity.
     */
    private Context context = this;
    private FindDriverAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place, each time followed
     * by notifyDataSetChanged.
     */
    private List<FindDriverData> findDriverDatas = new ArrayList<>();
    /**
     * Search keyword sent with every list request; empty until a search result arrives.
     */
    private String content = "";
    /**
     * Next page to request; it starts at 1 and grows by one after each non-empty page.
     */
    private int page = 1;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_find_driver);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.setRightIcon(R.drawable.icon_new_home_search);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索界面
                Intent i = new Intent(context, SearchPreviewActivity.class);
                i.putExtra("type", 3);
                // REQUEST pairs with RESULT in onActivityResult.
                startActivityForResult(i, SearchPreviewActivity.REQUEST);
            }
        });

        // BOTH enables pull-down (onPullDownToRefresh) as well as pull-up (onPullUpToRefresh).
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(this);
        // The empty layout shows whenever the adapter has no rows, including right after a search
        // clears the list.
        listView.setEmptyView(buySellEmptyLl);

        adapter = new FindDriverAdapter(context, findDriverDatas);
        listView.setAdapter(adapter);
        // The first page and the banner are fetched independently; neither waits for the other.
        getDriver(1);
        getBanner();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SearchPreviewActivity.REQUEST == requestCode && SearchPreviewActivity.RESULT == resultCode) {
            content = data.getStringExtra("content");
            // The list is emptied before the request because an empty reply never clears it;
            // without this, old rows would stay under a search that finds nothing.
            page = 1;
            findDriverDatas.clear();
            adapter.notifyDataSetChanged();
            getDriver(1);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig mStatusBarConfig) {
        headerView.setKitkat(mStatusBarConfig);
    }

    /**
     * 获取轮播图
     */
    void getBanner() {
        mCompositeSubscription.add(sShopApi.getBanner("4", 1)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<BuySellBannerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, as on an empty reply, the banner is hidden instead of being
                        // left blank.
                        showOnError(e);
                        rollHeaderView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onNext(final List<BuySellBannerData> datas) {
                        if (datas == null || datas.size() == 0) {
                            rollHeaderView.setVisibility(View.GONE);
                        }
                        else {
                            rollHeaderView.setIsNet(true);
                            // imgs is built in the order of datas, so a click position on the
                            // banner indexes the matching entry of datas.
                            List<String> imgs = new ArrayList<>();
                            for (BuySellBannerData buySellBannerData : datas) {
                                imgs.add(buySellBannerData.getImg());
                            }
                            rollHeaderView.setImgUrlData(imgs);
                            rollHeaderView.setVisibility(View.VISIBLE);
                        }

                        // The listener is set even when the banner is hidden; click positions
                        // refer to the datas list captured here.
                        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                            @Override
                            public void HeaderViewClick(int position) {
                                Intent intent = new Intent(context, NewsDetailsActivity.class);
                                intent.putExtra("link_url", datas.get(position).getLink());
                                intent.putExtra("title", "");
                                intent.putExtra("isBanner", true);
                                // The intent is always built but only started when
                                // ValidationUtils.isNull reports the link as not null, so a banner
                                // with no link opens nothing.
                                if (!ValidationUtils.isNull(datas.get(position).getLink())) {
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }));
    }

    /**
     * 获取列表
     *
     * @param change 1 下拉刷新（清空列表）   0 上拉加载更多
     */
    void getDriver(final int change) {
        // Example: page is 1 at start, so the request asks for page 1 with size 10 and the current
        // keyword; a non-empty reply moves page to 2, and the next pull-up asks for page 2.
        mCompositeSubscription.add(sShopApi.getFindDriver(String.valueOf(page), "10", content)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<FindDriverData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);
                        pullToRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<FindDriverData> datas) {
                        // An empty reply neither clears the list nor advances page, so repeated
                        // pull-ups keep asking for the same page and show the no-more message.
                        if (datas == null || datas.size() == 0) {
                            pullToRefreshScrollView.onRefreshComplete();
                            showMessage(getResources().getString(R.string.no_more_messages));
                        } else {
                            // Clearing waits until the new page has arrived, so a failed refresh
                            // keeps the old rows on screen.
                            if (change == 1) {
                                findDriverDatas.clear();
                            }

                            page++;
                            pullToRefreshScrollView.onRefreshComplete();
                            findDriverDatas.addAll(datas);
                            adapter.notifyDataSetChanged();
                            // ScrollViewUtils gets the list only after the adapter has been told
                            // about the new rows, and the adapter is notified again afterward.
                            ScrollViewUtils.setListViewHeightBasedOnChildren(listView);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting page first makes the refresh ask for page 1; getDriver(1) then replaces the
        // list once that page arrives.
        page = 1;
        getDriver(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Load more reuses the current page, which already points past the last page received.
        getDriver(0);
    }

}
