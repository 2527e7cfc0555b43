/*
 * Shows search results under two tabs, one GoodsFragment per title, inside a pager whose page is
 * changed by the tab headers. The query, category and supply scope come in as intent extras and
 * are shown in the header. The industry-type list is fetched into cateIdList at start. Picking a
 * new supply scope through AreaSelectActivity updates supplyScopeId and broadcasts it under the
 * action "refreshSearch". Tapping the query text opens SearchPreviewActivity with the current
 * filters and closes this screen.
 */
package com.dorrirel.business.ui.module.shopping;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.CateId;
import com.dorrirel.business.model.CateIdData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.MutiViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SearchResultActivity extends BaseFragmentActivity {
    @Bind(R.id.viewPager)
    MutiViewPager viewPager;
    @Bind(R.id.ll_identification_five)
    LinearLayout ll_identification_five;
    @Bind(R.id.tv_identification_five)
    TextView tv_identification_five;
    @Bind(R.id.vw_identification_five)
    View vw_identification_five;
    @Bind(R.id.ll_identification_three)
    LinearLayout ll_identification_three;
    @Bind(R.id.tv_identification_three)
    TextView tv_identification_three;
    @Bind(R.id.vw_identification_three)
    View vw_identification_three;
    @Bind(R.id.tv_search_content)
    TextView tv_search_content;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_go_search)
    RelativeLayout rl_go_search;
    @Bind(R.id.tv_cateId)
    TextView tv_cateId;
    @Bind(R.id.tv_supplyScope)
    TextView tv_supplyScope;

    private FragmentManager fm;
    /**
     * Gives both the tab count and the fragment titles. Index 0 is the page chosen by
     * ll_identification_five, and index 1 the page chosen by ll_identification_three.
     */
    public static String[] mTitles = {"企业", "产品"};
    /**
     * Filled by initView. MyAdapter's getCount reads its length, so it must exist before the
     * adapter is set.
     */
    private GoodsFragment[] mFragments;
    /**
     * Replaced in full on each successful industry-type response.
     */
    private List<CateId> cateIdList = new ArrayList<>();
    public String supplyScopeName;

    @Override
    protected void onInitLayoutAfter() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏软键盘
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Must run before setAdapter so that mFragments is built when the pager first asks for a
        // count.
        initView();
        fm = getSupportFragmentManager();
        MyAdapter myAdapter = new MyAdapter(fm);
        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
        // Stored in a field so click can forward it to SearchPreviewActivity.
        content = getIntent().getStringExtra("content");
        tv_search_content.setText(content);
        tv_cateId.setText(getIntent().getStringExtra("cateName"));
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults of
        // cateid and supplyScopeId.
        cateid = getIntent().getStringExtra("cateid");
        supplyScopeId = getIntent().getStringExtra("supplyScopeId");
        supplyScopeName = getIntent().getStringExtra("supplyScopeName");
        tv_supplyScope.setText(supplyScopeName);
        selectCateid();
    }

    private void selectCateid() {
        // Uses the same scheduler arrangement as the other screens: the dialog is shown on the
        // main thread, the request is subscribed on io, and results are observed on the main
        // thread.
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
                        // A code other than 200 keeps the previous list and shows no message.
                        if (baseData.code == 200) {
                            cateIdList.clear();
                            cateIdList.addAll(baseData.data);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    public String content;

    /**
     * A single handler for six views, each chosen by its view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_identification_three, R.id.ll_identification_five, R.id.tv_search_content, R.id.tv_cateId, R.id.tv_supplyScope})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Highlights this tab with red_title and shows its indicator, greys the other tab with
            // graydown2 and hides its indicator, then shows page 0.
            case R.id.ll_identification_five:
                tv_identification_five.setTextColor(getResources().getColor(R.color.red_title));
                vw_identification_five.setVisibility(View.VISIBLE);
                tv_identification_three.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_three.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_identification_three:
                tv_identification_three.setTextColor(getResources().getColor(R.color.red_title));
                vw_identification_three.setVisibility(View.VISIBLE);
                tv_identification_five.setTextColor(getResources().getColor(R.color.graydown2));
                vw_identification_five.setVisibility(View.GONE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_supplyScope:
                // The current scope label is passed under "aeraName". Request code 102 is matched
                // in onActivityResult.
                Intent i = new Intent(this, AreaSelectActivity.class);
                i.putExtra("aeraName",tv_supplyScope.getText().toString().trim());
                startActivityForResult(i, 102);
                break;
            case R.id.tv_search_content:
                // Carries the query, scope and category forward. finish makes the preview screen
                // replace this one instead of stacking on top of it.
                Intent intent = new Intent(this, SearchPreviewActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("aeraId", supplyScopeId);
                intent.putExtra("aeraName", tv_supplyScope.getText().toString().trim());
                intent.putExtra("cateid", cateid);
                intent.putExtra("cateName", tv_cateId.getText().toString().trim());
                startActivity(intent);
                finish();
                break;
        }
    }

    private void refreshCateId() {
        Intent intent = new Intent("refreshSearch");
        intent.putExtra("cateid",cateid);
        sendBroadcast(intent);
    }

    public String cateid = "";
    public String supplyScopeId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the scope unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // 设置范围
                    CateId areaData = (CateId) data.getExtras().getSerializable("data");
                    tv_supplyScope.setText(areaData.name);
                    supplyScopeId=areaData.id;
                    refreshSupplyScopeId();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the "refreshSearch" action carrying only the supplyScopeId extra.
     */
    private void refreshSupplyScopeId() {
        Intent intent = new Intent("refreshSearch");
        intent.putExtra("supplyScopeId", supplyScopeId);
        sendBroadcast(intent);
    }

    /**
     * Returns the fragments prebuilt in mFragments by position. FragmentPagerAdapter calls getItem
     * only for a position whose fragment is not already held by the manager.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * Builds one GoodsFragment per title, so the two titles give pages 0 and 1.
     */
    public void initView() {
        mFragments = new GoodsFragment[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = GoodsFragment.newInstance(mTitles[i]);
        }
    }

}
