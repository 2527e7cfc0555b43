/*
 * Shows forum posts page by page in a pull-to-refresh list. getForumList fetches the page held in
 * page, appends what arrives to forumList (which the adapter shows), and advances page only when
 * posts came back. refreshData resets page and the list before fetching again. Pulling down, or a
 * RESULT_OK from the post screen, reloads from the first page; pulling up fetches the next page.
 * Each request's Subscription is handed to addSubscription.
 */
package com.dorrirel.business.ui.module.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Forum;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 论坛列表: paged forum posts. A row opens BBSDetailActivity; the header button opens
 * BBSSendForumActivity for a new post and the list reloads when it reports RESULT_OK.
 */
public class BBSActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Request code that picks out the post screen's result in onActivityResult.
     */
    private static final int REQUEST_SEND = 101;

    private HeaderView headerView;
    private PullToRefreshListView listview;
    private TextView tv_empty;

    private List<Forum> forumList = new ArrayList<>();
    private BBSAdapter adapter;
    /**
     * The next page to request, starting at 1. Only a non-empty answer advances it, so a failed or
     * empty load asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_bbs_list);
        headerView = (HeaderView) findViewById(R.id.headerView);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        headerView.getHx_id_header_title().setText("论坛");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightText("发帖");
        headerView.setRightIsVisible(true);
        headerView.setRightTextIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BBSActivity.this, BBSSendForumActivity.class), REQUEST_SEND);
            }
        });

        adapter = new BBSAdapter(this, forumList);
        // BOTH enables pull-down for a reload and pull-up for the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item from parent's adapter keeps the position and the element
                // matched even when the list wraps its adapter with header rows.
                Forum forum = (Forum) parent.getAdapter().getItem(position);
                Intent intent = new Intent(BBSActivity.this, BBSDetailActivity.class);
                intent.putExtra("forum", forum);
                startActivity(intent);
            }
        });
        getForumList();
    }

    private void getForumList() {
        // The subscribeOn nearest the source decides where the request runs, which is the io
        // scheduler. The later subscribeOn(mainThread) governs doOnSubscribe, so the loading
        // dialog is shown on the main thread, and observeOn delivers the results there as well.
        Subscription subscription = bbsApi.getForumList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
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
                        // After an error neither onNext nor onCompleted runs, so the dialog and
                        // the refresh indicator are closed here too.
                        showOnError(e);
                        hideLoadingDialog();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(BaseEntity<List<Forum>> baseData) {
                        if (baseData.code == 200) {
                            // An empty first page shows the empty text; an empty later page only
                            // reports that there is nothing more.
                            if (baseData.data == null || baseData.data.size() == 0) {
                                if (page == 1) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtils.showShort("没有更多数据");
                                }
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                forumList.addAll(baseData.data);
                                // page moves on only after posts were appended. For example, once
                                // pages 1 and 2 have loaded, page is 3 and a pull-up asks for page
                                // 3.
                                page++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A code other than 200 shows the server's message and leaves the list
                            // and page as they were.
                            ToastUtils.showShort(baseData.msg);
                        }
                        // Reached in every branch of onNext, so the pull indicator stops whatever
                        // the answer.
                        listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    private void refreshData() {
        // Empties the list and notifies the adapter at once, so the old rows are gone while the
        // first page loads again.
        page = 1;
        forumList.clear();
        adapter.notifyDataSetChanged();
        getForumList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND && resultCode == RESULT_OK) {
            refreshData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Fetches the page held in page without clearing, adding its posts below the rows already
        // shown.
        getForumList();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
