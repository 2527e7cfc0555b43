/*
 * Shows a paged, pull-to-refresh news list for one type picked from a type list passed in the
 * arguments. onCreateView inflates the layout once, attaches a NewsAdapter over newList and loads
 * page 1. Pull down calls refreshData, which clears the items and resets page before loading. Pull
 * up calls intData, which requests the current page and appends it. Only the request callback
 * advances page and fills newList.
 */
package com.dorrirel.business.ui.module.homemore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.News;
import com.dorrirel.business.model.NewsType;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.fragment.adapter.NewsAdapter;
import com.dorrirel.business.ui.module.homemore.model.NewsData;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ContentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private String mTitle = "Defaut Value";

    public static final String LIST = "list";
    public static final String ID = "id";

    private String typeIndex = "";
    /**
     * Replaced in onCreateView by the list from the arguments; intData indexes into it to get the
     * type id it sends.
     */
    private List<NewsType> list = new ArrayList<>();
    /**
     * Backing list of the adapter. It is only changed in place with clear and addAll and never
     * reassigned, so the adapter keeps seeing the same items.
     */
    private List<News> newList = new ArrayList<>();

    private View view;
    private NewsAdapter adapter;


    @Bind(R.id.myListView)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Next page to request. It starts at 1 and advances only in the success branch of the request
     * callback.
     */
    private int page = 1;
    private int pageSize = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // typeIndex is an index into list, not a type id. intData parses it with Integer.parseInt, so it
        // must be a decimal string within list's range; for example "2" selects list.get(2).
        typeIndex = getArguments().getString(ID);
        // The inflated view is kept across onCreateView calls. Binding, adapter setup and the
        // first load therefore happen once per fragment instance, not on each view recreation.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_more, null);
            ButterKnife.bind(this, view);

            if (getArguments() != null) {
                list = (List<NewsType>) getArguments().getSerializable(LIST);
            }
            adapter = new NewsAdapter(getActivity(), newList, 0);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshListView.setOnRefreshListener(this);
            pullToRefreshListView.setAdapter(adapter);
            refreshData();
        }


        return view;
    }

    //刷新数据
    private void refreshData() {
        // Clearing and notifying before the request empties the list on screen at once, so old
        // items are not shown while the refresh is pending.
        newList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        intData();
    }

    private void intData() {
        Subscription subscription = BaseActivity.sShopApi.getNewsById(list.get(Integer.parseInt(typeIndex)).id, "" + page, "" + pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because of the later subscribeOn(mainThread), this dialog is shown on
                        // the main thread, while the request itself runs on the io scheduler
                        // chosen first.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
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
                        pullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(NewsData baseData) {
                        if (baseData.code == 200) {
                            // An empty later page means the end was reached: the user gets a toast
                            // and page is not advanced, so the next pull-up asks for the same page
                            // again. An empty first page still moves page to 2.
                            if (page > 1 && baseData.data.size() <= 0) {
                                ToastUtils.showShort("没有更多数据!");
                                pullToRefreshListView.onRefreshComplete();
                                return;
                            } else {
                                newList.addAll(baseData.data);//加上请求的数据
                                adapter.notifyDataSetChanged();
                                pullToRefreshListView.onRefreshComplete();
                                // Example: with pageSize 30, a first success appends up to 30
                                // items and moves page from 1 to 2, so the next pull-up asks for
                                // page 2.
                                page++;
                            }

                        } else {
                            // Any code other than 200 only stops the refresh indicator; items and
                            // page stay unchanged.
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }
                });

        addSubscription(subscription);
    }

    @Override
    protected int getLayoutResouesId() {
        return 0;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    /**
     * The list is stored as Serializable through a cast. typeIndex is the index string that onCreateView
     * later parses.
     */
    public static ContentFragment newInstance(List<NewsType> list, String typeIndex) {
        ContentFragment tabFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST, (Serializable) list);
        bundle.putString(ID, typeIndex);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is reset here; the current page is requested and appended after the existing
        // items.
        intData();
    }
}
