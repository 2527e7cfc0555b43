/*
 * Runs the search entry screen in one of two modes, chosen by the TYPE extra. For types 2, 3 and 4
 * it only collects a query and hands it back to the caller as a result. Otherwise it loads hot
 * keywords from the shop API and past queries from the local database, shows both as tappable
 * chips, and opens a result screen chosen by the service-provider flag and the type selector. The
 * text field is the shared state: chips write into it, and goToResult and the editor action read
 * it.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.dorrirel.business.model.SearchHotData;
import com.dorrirel.business.model.SearchHotKey;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.cityview.utils.DensityUtil;
import com.dorrirel.business.ui.module.serviceprovider.ServiceProviderSearchActivity;
import com.dorrirel.business.ui.view.CateidSelectPopView;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.fynn.fluidlayout.FluidLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SearchPreviewActivity extends BaseActivity {


    @Bind(R.id.fluid_layout_hot)
    FluidLayout fluid_layout_hot;
    @Bind(R.id.fluid_layout_history)
    FluidLayout fluid_layout_history;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    /**
     * tv_cateid's text also picks the search target: goToResult compares it with the first option
     * the click handler offers to choose between company and product results.
     */
    @Bind(R.id.tv_cateid)//选择类型
            TextView tv_cateid;
    @Bind(R.id.iv_clear_record)
    ImageView iv_clear_record;
    @Bind(R.id.ll_hot_search)
    LinearLayout ll_hot_search;
    @Bind(R.id.history_ll)
    LinearLayout historyLl;
    /**
     * supplyScopeId and curAreaName get their defaults in onInitLayoutAfter only when nothing has
     * set them.
     */
    private String supplyScopeId;
    /**
     * Read from the intent only outside types 2–4; when true it hides the hot keywords and the
     * type selector and sends results to the service-provider screen.
     */
    private boolean isServiceProvider;
    private String curAreaName;


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    @Override
    protected void onInitLayoutAfter() {
        // Keeps the keyboard hidden when the screen opens; it shows only once the user focuses the
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.bind(this);
        // The listener is attached before type is read, which works because it reads type only
        // when an editor action arrives.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = et_search_content.getText().toString().trim();

                    if (ValidationUtils.isNull(content)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        // Types 2–4 return the text to the caller under CONTENT with result code
                        // RESULT and close without saving history; other types save the query and
                        // go to the results screen.
                        if (type == 2 || type == 3 || type == 4) {
                            Intent intent = new Intent();
                            intent.putExtra(CONTENT, content);
                            setResult(RESULT, intent);
                            finish();
                        } else {
                            Application.dbHelper.saveHistorySearch(content);
                            goToResult();
                        }
                        return true;
                    }

                }
                return false;
            }
        });
        // A missing extra gives -1, which falls into the full mode with hot keywords and history.
        type = getIntent().getIntExtra(TYPE, -1);
        if (type == 2 || type == 3 || type == 4) {
            historyLl.setVisibility(View.GONE);
            tv_cateid.setVisibility(View.GONE);
        } else {
            if (ValidationUtils.isNull(curAreaName)) {
                curAreaName = "中国";
            }
            if (ValidationUtils.isNull(supplyScopeId)) {
                supplyScopeId = "0";
            }
            // Each load fills its own chip row: hot keywords arrive later from the network, while
            // history is read and drawn within this call.
            getHotSearchKey();
            getHistorySearch();
            isServiceProvider = getIntent().getBooleanExtra("isServiceProvider", false);
            if (isServiceProvider) {
                ll_hot_search.setVisibility(View.GONE);
                tv_cateid.setVisibility(View.GONE);
            }
        }

    }

    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final int REQUEST = 10;
    /**
     * Result code set when types 2–4 hand the query back; CONTENT is the extra key that holds it.
     */
    public static final int RESULT = 11;
    /**
     * Stays -1 until onInitLayoutAfter reads TYPE.
     */
    int type = -1;

    private List<SearchHotKey> searchHotList = new ArrayList<SearchHotKey>();
    private List<String> historySearchList = new ArrayList<String>();
    private List<String> searchTypeList = new ArrayList<String>();

    //跳转到搜索结果界面
    private void goToResult() {
        Intent intent;
        if (isServiceProvider) {
            intent = new Intent(SearchPreviewActivity.this, ServiceProviderSearchActivity.class);
        } else {
            // Example: after the selector sets tv_cateid to "企业", results open in
            // SearchCompanyActivity; any other text opens SearchProductActivity.
            if (tv_cateid.getText().toString().trim().equals("企业")) {
                intent = new Intent(SearchPreviewActivity.this, SearchCompanyActivity.class);
            } else {
                intent = new Intent(SearchPreviewActivity.this, SearchProductActivity.class);
            }
        }
        // The key "content" matches the one SearchCompanyActivity reads for its first search.
        intent.putExtra("content", et_search_content.getText().toString().trim());
        startActivity(intent);
        // Because this screen finishes, going back from the results screen does not return here.
        finish();
    }

    /**
     * Rebuilds the hot chip row from searchHotList. Each chip's tag is its index, so a tap reads
     * the list entry at that index when it happens. Here it is called only with hasBg true.
     */
    private void getHotTag(boolean hasBg) {
        fluid_layout_hot.removeAllViews();
        fluid_layout_hot.setGravity(Gravity.CENTER);
        for (int i = 0; i < searchHotList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(searchHotList.get(i).name);
            tv.setTextSize(12);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip fills the field and goes straight to results; unlike the
                    // editor action, it does not save the query to history.
                    int position = (int) v.getTag();
                    et_search_content.setText("");
                    et_search_content.setText(searchHotList.get(position).name);
                    goToResult();
                }
            });
            if (hasBg) {
                tv.setBackgroundResource(R.drawable.text_bg);
            }
            tv.setTextColor(Color.parseColor("#666666"));
            FluidLayout.LayoutParams lp =
                    new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // 8 is in dp; DensityUtil converts it to pixels, and the result is used as the margin
            // on every side.
            int margin = DensityUtil.dip2px(this, 8);
            lp.setMargins(margin, margin, margin, margin);
            fluid_layout_hot.addView(tv, lp);
        }
    }

    /**
     * Builds chips the same way as getHotTag, but over historySearchList.
     */
    private void getHistoryTag(boolean hasBg) {
        fluid_layout_history.removeAllViews();
        fluid_layout_history.setGravity(Gravity.CENTER);
        for (int i = 0; i < historySearchList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(historySearchList.get(i));
            tv.setTextSize(12);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    et_search_content.setText("");
                    et_search_content.setText(historySearchList.get(position));
                    goToResult();
                }
            });
            if (hasBg) {
                tv.setBackgroundResource(R.drawable.text_bg);
            }
            tv.setTextColor(Color.parseColor("#666666"));
            FluidLayout.LayoutParams lp =
                    new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil.dip2px(this, 8);
            lp.setMargins(margin, margin, margin, margin);
            fluid_layout_history.addView(tv, lp);
        }
    }

    private void getHistorySearch() {
        historySearchList.clear();
        // The list is replaced by what dbHelper returns and then reversed, so chips appear in the
        // opposite order to the database result.
        historySearchList = Application.dbHelper.getHistorySearch(historySearchList);
        Collections.reverse(historySearchList);
        // Called at startup and again after the history is deleted, so the row is redrawn from the
        // database each time.
        getHistoryTag(true);
    }

    private void getHotSearchKey() {
        // Same threading as the company search: the loading dialog is shown on the main thread,
        // the request runs on io, and results arrive on the main thread.
        Subscription subscription = sShopApi.getSearchHotList().subscribeOn(Schedulers.io())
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
                        // Only a 200 response replaces the keywords; any other code leaves the
                        // previous chips in place.
                        if (baseData.code == 200) {
                            searchHotList.clear();
                            searchHotList.addAll(baseData.data);
                            getHotTag(true);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.iv_clear, R.id.tv_cancle,R.id.tv_cateid,R.id.iv_clear_record})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_record:
                // History is deleted only when the popup reports confirmation, and it is then
                // reloaded so its chips disappear.
                new CommonPopView(this, "提示", "确定", "取消","您是否确认清除历史搜索？", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isConfirm) {
                        if(isConfirm){
                            Application.dbHelper.deleteSearchHistory();
                            getHistorySearch();
                        }
                    }
                }).show(v);
                break;
            case R.id.tv_cancle:
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Only clears the text; no search runs.
                et_search_content.setText("");
                break;
            case R.id.tv_cateid:
                // Clearing first keeps the two options from piling up on repeated taps.
                searchTypeList.clear();
                searchTypeList.add("企业");
                searchTypeList.add("产品");
                new CateidSelectPopView(this, searchTypeList, new CateidSelectPopView.Callback() {
                    @Override
                    public void click(String cateid) {
                        // The chosen option becomes tv_cateid's text, which goToResult reads to
                        // pick the result screen.
                        tv_cateid.setText(cateid);
                    }
                }).show(v);
        }
    }
}
