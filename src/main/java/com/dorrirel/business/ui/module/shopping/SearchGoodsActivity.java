/*
 * Search entry screen: shows hot keywords from the server in a grid, past searches from the local
 * database in a list, and a category chooser. Tapping a keyword or history row, or submitting from
 * the keyboard, opens a result screen with the text, area and category, then finishes this screen.
 * onInitLayoutAfter binds the views, reads the caller's extras, starts the hot-keyword and
 * category requests and loads history. supplyScopeId, curAreaName and cateid are shared state read
 * whenever an outgoing intent is built. When isServiceProvider is set, the hot grid and category
 * label are hidden, and history and keyboard searches go to ServiceProviderSearchActivity.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Business;
import com.dorrirel.business.model.CateId;
import com.dorrirel.business.model.CateIdData;
import com.dorrirel.business.model.SearchHotData;
import com.dorrirel.business.model.SearchHotKey;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.serviceprovider.ServiceProviderSearchActivity;
import com.dorrirel.business.ui.module.shopping.adapter.HistoryGoodsAdapter;
import com.dorrirel.business.ui.module.shopping.adapter.HotGoodsAdapter;
import com.dorrirel.business.ui.view.CateidSelectPopView;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SearchGoodsActivity extends BaseActivity {
    @Bind(R.id.myGridView)
    MyGridView myGridView;//热门搜索表格
    @Bind(R.id.myListView)
    MyListView myListView;//历史搜索列表
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    @Bind(R.id.tv_cateid)
    TextView tv_cateid;
    @Bind(R.id.tv_clear_record)
    TextView tv_clear_record;
    @Bind(R.id.ll_hot_search)
    LinearLayout ll_hot_search;
    /**
     * hotGoodsAdapter is built on this same list, so getHotSearchKey refills it in place instead
     * of replacing it. Otherwise the adapter would keep showing the old list.
     */
    private List<SearchHotKey> searchHotList = new ArrayList<>();
    /**
     * Empty until selectCateid's response arrives; the category pop-up shows whatever it holds at
     * the time of the tap.
     */
    private List<CateId> cateIdList = new ArrayList<>();
    private HotGoodsAdapter hotGoodsAdapter;
    /**
     * Replaced by the list the database helper returns each time getHistorySearch runs, and a new
     * adapter is built around it.
     */
    private List<String> historySearchList = new ArrayList<>();
    private HistoryGoodsAdapter historyGoodsAdapter;
    private String curAreaName, supplyScopeId, cateid;
    private String content;
    /**
     * Read when a click or editor action happens, not when the listeners are set, so assigning it
     * at the end of onInitLayoutAfter still takes effect.
     */
    private boolean isServiceProvider;
    private List<Business> busiSearchList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        // Keeps the keyboard closed when the screen opens, even when the edit text is prefilled
        // from the content extra.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_goods);
        // Must follow setContentView, because the views are looked up in the layout it has just
        // set.
        ButterKnife.bind(this);
        hotGoodsAdapter = new HotGoodsAdapter(this, searchHotList);
        myGridView.setAdapter(hotGoodsAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the grid's adapter returning SearchHotKey items.
                SearchHotKey searchHotKey = (SearchHotKey) parent.getAdapter().getItem(position);
                et_search_content.setText("");
                et_search_content.setText(searchHotKey.name);
                // A hot keyword always opens SearchResultActivity. That is consistent, because the
                // grid is hidden in service-provider mode.
                Intent intent = new Intent(SearchGoodsActivity.this, SearchResultActivity.class);
                intent.putExtra("content", et_search_content.getText().toString().trim());
                intent.putExtra("supplyScopeId", supplyScopeId);
                intent.putExtra("supplyScopeName", curAreaName);
                intent.putExtra("cateid", cateid);
                intent.putExtra("cateName", tv_cateid.getText().toString().trim());
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the result
                // screen skips it.
                finish();
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search_content.setText("");
                // History rows are plain strings. Unlike a keyboard search, picking one does not
                // save it to history again.
                et_search_content.setText((String) parent.getAdapter().getItem(position));
                Intent intent;
                if (isServiceProvider)
                    intent = new Intent(SearchGoodsActivity.this, ServiceProviderSearchActivity.class);
                else
                    intent = new Intent(SearchGoodsActivity.this, SearchResultActivity.class);
                intent.putExtra("content", et_search_content.getText().toString().trim());
                intent.putExtra("supplyScopeId", supplyScopeId);
                intent.putExtra("supplyScopeName", curAreaName);
                intent.putExtra("cateid", cateid);
                intent.putExtra("cateName", tv_cateid.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOk = false;
                // Fires on the IME search action or on an Enter key event. event is null for IME
                // actions, which is why it is checked before use.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = et_search_content.getText().toString().trim();
                    // For blank input it shows a toast saying the search text cannot be empty and
                    // returns false, so the action is not consumed.
                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        //保存搜索历史记录
                        Application.dbHelper.saveHistorySearch(content);
                        Intent intent;
                        if (isServiceProvider)
                            intent = new Intent(SearchGoodsActivity.this, ServiceProviderSearchActivity.class);
                        else
                            intent = new Intent(SearchGoodsActivity.this, SearchResultActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("supplyScopeId", supplyScopeId);
                        intent.putExtra("supplyScopeName", curAreaName);
                        intent.putExtra("cateid", cateid);
                        intent.putExtra("cateName", tv_cateid.getText().toString().trim());
                        startActivity(intent);
                        finish();
                        // true tells the editor the action was handled.
                        isOk = true;
                    }
                }
                return isOk;

            }
        });
        // Area name and id come from the caller. When ValidationUtils.isNull reports them empty,
        // they fall back to "中国" and "0".
        curAreaName = getIntent().getStringExtra("aeraName");
        supplyScopeId = getIntent().getStringExtra("aeraId");
        cateid = getIntent().getStringExtra("cateid");
        // Shows the caller's category name until selectCateid's response replaces it with the
        // first category.
        tv_cateid.setText(getIntent().getStringExtra("cateName"));
        content = getIntent().getStringExtra("content");
        if (ValidationUtils.isNull(curAreaName))
            curAreaName = "中国";
        if (ValidationUtils.isNull(supplyScopeId))
            supplyScopeId = "0";
        et_search_content.setText(content);
        // Both requests start here and show the loading dialog. History is read from the database
        // right away.
        getHotSearchKey();
        selectCateid();
        getHistorySearch();

        // The hot-keyword and category requests above still run in service-provider mode; only
        // their views are hidden.
        isServiceProvider = getIntent().getBooleanExtra("isServiceProvider", false);
        if (isServiceProvider) {
            ll_hot_search.setVisibility(View.GONE);
            tv_cateid.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the current list, lets the database helper fill it and return the list to show, then
     * reverses that order. A new adapter is set each call, so after the history is deleted the
     * list view is rebuilt from scratch.
     */
    private void getHistorySearch() {
        historySearchList.clear();
        historySearchList = Application.dbHelper.getHistorySearch(historySearchList);
        Collections.reverse(historySearchList);
        historyGoodsAdapter = new HistoryGoodsAdapter(this, historySearchList);
        myListView.setAdapter(historyGoodsAdapter);
    }

    /**
     * Requests the industry-type categories. The first subscribeOn runs the request on the io
     * scheduler. The later subscribeOn(mainThread) applies to doOnSubscribe, so the loading dialog
     * is shown on the main thread. Results are delivered on the main thread too.
     */
    private void selectCateid() {
        Subscription subscription = sShopApi.getIndustryType()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CateIdData>() {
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
                    public void onNext(CateIdData baseData) {
                        // Only a 200 code applies the data. The first category becomes the
                        // default, overriding the cateid and name that came from the intent. For
                        // any other code nothing changes, and onCompleted still hides the dialog.
                        if (baseData.code == 200) {
                            cateIdList.clear();
                            cateIdList.addAll(baseData.data);
                            tv_cateid.setText(cateIdList.get(0).name);
                            cateid = cateIdList.get(0).id;
                        }
                    }
                });
        // Handed to BaseActivity's addSubscription along with the hot-keyword request.
        addSubscription(subscription);
    }

    /**
     * Same thread setup as selectCateid, for the hot keyword list.
     */
    private void getHotSearchKey() {
        Subscription subscription = sShopApi.getSearchHotList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchHotData>() {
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
                    public void onNext(SearchHotData baseData) {
                        if (baseData.code == 200) {
                            // The list is refilled in place and the adapter is notified, because
                            // the adapter holds this list.
                            searchHotList.clear();
                            searchHotList.addAll(baseData.data);
                            hotGoodsAdapter.notifyDataSetChanged();
                        }

                    }
                });
        addSubscription(subscription);
    }

    /**
     * One handler for the four bound ids, told apart by view id.
     */
    @OnClick({R.id.iv_clear, R.id.tv_cancle, R.id.tv_cateid, R.id.tv_clear_record})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et_search_content.setText("");
                break;
            case R.id.tv_cateid:
                // Picking an entry updates both the label and cateid, which the next outgoing
                // intent reads.
                new CateidSelectPopView(this, cateIdList, new CateidSelectPopView.Callback() {
                    @Override
                    public void click(CateId cateId) {
                        tv_cateid.setText(cateId.name);
                        cateid = cateId.id;
                    }
                }).show(view);
                break;
            case R.id.tv_cancle:
                // Cancel behaves like the back key.
                onBackPressed();
                break;
            case R.id.tv_clear_record:
                // Asks for confirmation first. Only on confirm is the database history deleted and
                // the list reloaded through getHistorySearch; cancelling leaves both unchanged.
                new CommonPopView(this, "提示", "确定", "取消", "您是否确认清除历史搜索？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isConfirm) {
                        if (isConfirm) {
                            Application.dbHelper.deleteSearchHistory();
                            getHistorySearch();
                        }
                    }
                }).show(view);
                break;
        }
    }

    /**
     * Left empty, so nothing is done with the system bar config on this screen.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }
}
