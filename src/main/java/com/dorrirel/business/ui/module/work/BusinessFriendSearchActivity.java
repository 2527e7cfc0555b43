/*
 * Searches business friends by keyword and shows the results in a list that loads more when pulled
 * up. A keyboard search empties the shared list, stores the trimmed query and requests page one;
 * pulling up requests the next page for the stored query. Each request runs on an IO thread behind
 * a loading dialog and delivers on the main thread, where a successful response appends friends
 * and advances curPage. Tapping a row opens that friend's company page.
 */
package com.dorrirel.business.ui.module.work;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.work.adapter.BusinessFriendSearchAdapter;
import com.dorrirel.business.ui.module.work.model.BusinessFriend;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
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

public class BusinessFriendSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.lv_business_friend)
    PullToRefreshListView lv_business_friend;

    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is what changes the rows on screen.
     */
    List<Friend> list = new ArrayList<>();
    private BusinessFriendSearchAdapter adapter;
    /**
     * Query of the last submitted search; load-more reuses it instead of rereading the box, so
     * text typed afterwards does not change which results are paged.
     */
    private String content;


    @Override protected void onInitLayoutAfter() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bussiness_friend);
        // Must run before the lines below, since the bound view fields stay null until then.
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.business_frid_add_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new BusinessFriendSearchAdapter(this, list);
        lv_business_friend.setOnItemClickListener(this);
        // Only pulling up from the end of the list triggers a refresh, so the empty pull-down
        // handler is not called while this mode is set.
        lv_business_friend.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lv_business_friend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1 has loaded, curPage is 1 and this asks for page 2 of the
                // stored query.
                search(content, curPage + 1);
            }
        });
        lv_business_friend.setAdapter(adapter);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard search action and an Enter key; event is null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Old results are dropped before the request so they do not mix with the first
                    // page of the new query.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    content = et_search_content.getText().toString().trim();
                    // a new search starts again from the first page
                    curPage = 1;
                    search(content, curPage);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Last page that loaded with code 200; reset to 1 on each new search and otherwise changed
     * only in onNext.
     */
    private int curPage = 1;

    /**
     * Requests one page for the query and appends its friends to the list. The parameter shadows
     * the field; the field is set to the requested page only once the server reports success.
     */
    private void search(String content, final int curPage) {
        // The token argument is built from the stored user id and the current time in whole
        // seconds via JsonUtils and AES2; the page number is sent as a string.
        final Subscription subscription = sSharedApi.searchFriend(AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000)), content, curPage +
                                                                                                                                                                              "")
                                                    .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) placed
                        // after doOnSubscribe, while the earlier subscribeOn(io) decides where the
                        // request itself runs.
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Subscriber<BusinessFriend>() {
                                                        @Override
                                                        public void onCompleted() {
                                                            hideLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            showOnError(e);
                                                            lv_business_friend.onRefreshComplete();
                                                            hideLoadingDialog();
                                                        }

                                                        @Override
                                                        public void onNext(BusinessFriend baseData) {
                                                            // Example: with curPage 1 a pull-up asks for page 2;
                                                            // if code is not 200 the field stays 1, so the next
                                                            // pull-up asks for page 2 again.
                                                            if (baseData.code == 200) {
                                                                BusinessFriendSearchActivity.this.curPage = curPage;
                                                                if (baseData.data != null) {
                                                                    list.addAll(baseData.data);
                                                                    adapter.notifyDataSetChanged();
                                                                }
                                                            } else
                                                                ToastUtils.showShort(baseData.msg);
                                                            lv_business_friend.onRefreshComplete();
                                                        }
                                                    });
        addSubscription(subscription);
    }

    @OnClick(R.id.iv_clear)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Only empties the box; the listed results and the stored query stay until the
                // next search.
                et_search_content.setText("");
                break;
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the list view's own adapter with the position it was given,
        // rather than indexing list directly.
        Friend friend = (Friend) parent.getAdapter().getItem(position);
        Intent intent = new Intent(BusinessFriendSearchActivity.this, NewCompanyInfoActivity.class);
        intent.putExtra("friendId", friend.userid);
        intent.putExtra("companyname", friend.companyname);
        startActivity(intent);
    }
}
