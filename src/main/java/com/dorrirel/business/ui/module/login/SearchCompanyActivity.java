/*
 * Searches companies by name and hands the chosen one back to the screen that opened it. Each edit
 * to the name field cancels the running request, empties the list and fetches page 1. Stopping a
 * scroll on the last row fetches the next page and appends it. The page counter, scrollFlag and
 * the shared list are changed by the text watcher, the scroll listener and the request callbacks.
 * Tapping a row returns that row's data and closes the screen.
 */
package com.dorrirel.business.ui.module.login;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.MyOnItemListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.adapter.SearchCompanyAdapter;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;
import com.dorrirel.business.ui.view.ClearEditText;
import android.support.v7.widget.DividerItemDecoration;
import com.dorrirel.business.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SearchCompanyActivity extends BaseActivity {

    @Bind(R.id.company_name_edt)
    ClearEditText companyNameEdt;
    @Bind(R.id.search_list_view)
    RecyclerView searchListView;

    private SearchCompanyAdapter adapter;
    /**
     * Given to the adapter at setup; this class only clears it or appends to it, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<SearchCompanyData> searchCompanyDatas;
    private LinearLayoutManager linearLayoutManager;
    private MyOnItemListener onItemListener = new MyOnItemListener() {
        @Override
        public void onItemListener(int position) {
            Intent intent = new Intent();
            // position is used directly as an index into searchCompanyDatas, so it must come from
            // the adapter built over this same list.
            intent.putExtra(SonLoginActivity.DATA, searchCompanyDatas.get(position));
            setResult(SonLoginActivity.LOGIN_RESULT, intent);
            // setResult has to come before closing, or the caller will not receive the result.
            onBackPressed();
        }
    };
    private int page = 1;
    private int pageSize = 25;
    /**
     * True while more pages may exist. An empty page or an error sets it false, which stops scroll
     * loads until the next edit resets it.
     */
    private boolean scrollFlag = true;
    private Subscription companySubscription;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //最后一个可见的ITEM
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // 得到总的item的个数
            int totalItemCount = linearLayoutManager.getItemCount();

            // Example: with 25 rows loaded, coming to rest with position 24 visible moves page
            // from 1 to 2 and loads that page. Type 1 marks a follow-up page, so an empty answer
            // keeps the rows already shown.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && scrollFlag) {
                // 滑动到最后一个了
                page++;
                getCompanyList(companyNameEdt.getText().toString(), 1);
            }
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_search_company);
        ButterKnife.bind(this);

        searchCompanyDatas = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        searchListView.setLayoutManager(linearLayoutManager);
        searchListView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        searchListView.addOnScrollListener(onScrollListener);
        adapter = new SearchCompanyAdapter(this, searchCompanyDatas, onItemListener);
        searchListView.setAdapter(adapter);

        companyNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling first stops a late answer for the old text from being appended to the
                // new search.
                if (companySubscription != null) {
                    companySubscription.unsubscribe();
                }
                searchCompanyDatas.clear();
                adapter.notifyDataSetChanged();
                // 新的搜索从第一页开始
                page = 1;
                scrollFlag = true;
                getCompanyList(companyNameEdt.getText().toString(), 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    /**
     * Sends the current page and pageSize. The subscription is kept in companySubscription so the
     * next edit can cancel it, and it is also added to mCompositeSubscription. Type 0 means a
     * fresh search and 1 means a next page.
     */
    void getCompanyList(String content, final int type) {
        companySubscription = sonLoginApi.getLikeCompany(content, page, pageSize)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .subscribe((new Subscriber<List<SearchCompanyData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the list and stops paging until the next edit.
                        searchListView.setVisibility(View.GONE);
                        scrollFlag = false;
                        showOnError(e);
                    }

                    @Override
                    public void onNext(List<SearchCompanyData> datas) {
                        if (datas == null || datas.size() == 0) {
                            scrollFlag = false;
                            // Only a fresh search with no hits hides the list; an empty later page
                            // leaves the loaded rows visible.
                            if (type==0){
                                searchListView.setVisibility(View.GONE);
                            }
                            return;
                        }
                        searchListView.setVisibility(View.VISIBLE);
                        searchCompanyDatas.addAll(datas);
                        adapter.notifyDataSetChanged();
                    }
                }));
        mCompositeSubscription.add(companySubscription);
    }

    @OnClick(R.id.iv_back)
    void setClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
