/*
 * Shows a paged, searchable list of agents fetched from the shared API, with pull-down to reload
 * from the first page and pull-up to append the next one. onInitLayoutAfter binds the views, wires
 * the header, search bar and list, then starts the first load. Every load goes through
 * getAgentList, which reads and advances the shared page counter. refreshData resets page to 1 and
 * empties agentList before loading, while pull-up loads the current page, so results pile up in
 * agentList for the adapter to display. The search term kept in content is reused by every later
 * pull.
 */
package com.dorrirel.business.ui.module.homemore;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.fragment.model.AgentData;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.ui.module.homemore.adapter.AgentListAdapter;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AgentListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.ll_show_no_content)
    LinearLayout ll_show_no_content;

    /**
     * Handed to the adapter at setup and changed only in place (addAll, clear), each time followed
     * by notifyDataSetChanged.
     */
    private List<Agent> agentList = new ArrayList<>();
    private AgentListAdapter adapter;
    /**
     * The next page to request, starting at 1. It advances only after a non-empty successful page,
     * so with pageSize 10 a first load of 10 agents leaves it at 2, and the next pull-up asks for
     * page 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * The trimmed search term sent with every request; the first load sends the empty string.
     */
    private String content = "";//搜索的内容

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_agent_list);
        ButterKnife.bind(this);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.getHx_id_header_title().setText("找代理");
        headerView.setRightIcon(R.drawable.icon_new_home_search);
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_title.setVisibility(View.VISIBLE);
            }
        });
        // Hiding the bar neither clears content nor reloads, so the list stays filtered by the
        // last search.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_title.setVisibility(View.GONE);
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search_content.setText("");
            }
        });
        adapter = new AgentListAdapter(this, agentList);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the clicked item from the list view's own adapter instead of indexing
                // agentList, so the position is resolved by whatever adapter the view holds. The
                // agent is passed on as an extra together with type 1.
                Agent agent = (Agent) parent.getAdapter().getItem(position);
                Intent intent = new Intent(AgentListActivity.this, HomeDetailsActivity.class);
                intent.putExtra("agent", agent);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        getAgentList(true, content);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isDone = false;
                // Reacts to the keyboard search action or to a hardware Enter key; event can be
                // null for soft-keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // content is overwritten before validation, so a rejected blank search still
                    // changes the term that later pulls send.
                    content = et_search_content.getText().toString().trim();
                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        refreshData();
                        isDone = true;
                    }
                }
                // Returning false, for other actions or for a rejected search, leaves the action
                // to its default handling.
                return isDone;
            }
        });
    }

    /**
     * 代理列表
     **/
    private void getAgentList(final boolean isShowDialog, String content) {
        // Requests one page, with the fixed second argument "1" and the paging numbers sent as
        // strings. The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so the loading dialog, run on the main
        // thread, and results arrive on the main thread.
        Subscription subscription = sSharedApi.leagueList(content, "1", page + "", pageSize + "")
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
                        // On failure page is not advanced, so the next pull retries the same page;
                        // onRefreshComplete stops the pull indicator.
                        showOnError(e);
                        hideLoadingDialog();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onNext(AgentData baseData) {
                        if (baseData.code == 200) {
                            // An empty first page hides the list and shows the no-content view,
                            // and page stays 1.
                            if (baseData.data.size() == 0 && page == 1) {//没有数据
                                listview.setVisibility(View.INVISIBLE);
                                ll_show_no_content.setVisibility(View.VISIBLE);
                                listview.onRefreshComplete();
                                return;
                            }
                            // An empty later page shows a no-more-data toast and leaves page
                            // unchanged, so another pull-up asks for the same page again.
                            if (page != 1 && baseData.data.size() == 0) {
                                ToastUtils.showShort(getString(R.string.no_more_data));
                                listview.onRefreshComplete();
                                return;
                            }
                            // A non-empty page re-shows the list, which an earlier empty result
                            // may have hidden, then appends the rows and advances page.
                            listview.setVisibility(View.VISIBLE);
                            ll_show_no_content.setVisibility(View.GONE);
                            agentList.addAll(baseData.data);
                            page++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code only shows the server message; the list and page stay
                            // unchanged.
                            ToastUtils.showShort(baseData.msg);
                        }
                        listview.onRefreshComplete();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    /**
     * Used by both pull-down and search. Clearing agentList and notifying first removes the old
     * rows before the new first page arrives.
     */
    private void refreshData() {
        page = 1;
        agentList.clear();
        adapter.notifyDataSetChanged();
        getAgentList(true, content);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAgentList(true, content);
    }

}
