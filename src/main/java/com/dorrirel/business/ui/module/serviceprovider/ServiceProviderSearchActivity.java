/*
 * Search results screen with two fragment pages, switched only by tapping two header tabs because
 * swiping is disabled. onInitLayoutAfter builds the fragments, attaches them to the pager and
 * fills the header from the intent's keyword, category name and supply area. Tapping the area
 * label opens an area picker; its result updates the stored area and is announced by broadcast.
 * Tapping the search box hands the keyword and area to a preview screen and closes this one.
 */
package com.dorrirel.business.ui.module.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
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
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.shopping.AreaSelectActivity;
import com.dorrirel.business.ui.module.shopping.SearchPreviewActivity;
import com.dorrirel.business.ui.view.MutiViewPager;

public class ServiceProviderSearchActivity extends BaseFragmentActivity {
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
    //文本搜索
    @Bind(R.id.tv_search_content)
    TextView tv_search_content;
    //    头部选择框
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_go_search)
    RelativeLayout rl_go_search;
    @Bind(R.id.tv_cateId)
    TextView tv_cateId;
    @Bind(R.id.tv_supplyScope)
    TextView tv_supplyScope;

    /**
     * One entry per page: the array length sets the page count, and each title is passed to its
     * page's fragment, with index 0 reached from the five tab and index 1 from the three tab.
     */
    public static String[] mTitles = {"服务商", "服务"};

    private FragmentManager fm;
    private ServiceProviderFragment[] mFragments;
    private String content;
    /**
     * Area id and name start from the intent and are replaced when the area picker returns; both
     * are forwarded by the search button.
     */
    private String supplyScopeId;
    private String supplyScopeName;

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
    }

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_service_search);
        ButterKnife.bind(this);

        // initView must run before the adapter is created, because getItem and getCount read
        // mFragments and would fail on a null array.
        initView();

        fm = getSupportFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
//        设置viewPager不能左右滑动
        viewPager.setNoScroll(true);
//       得到搜索关键字
        content = getIntent().getStringExtra("content");
        tv_search_content.setText(content);
        tv_cateId.setText(getIntent().getStringExtra("cateName"));
        supplyScopeId = getIntent().getStringExtra("supplyScopeId");
        supplyScopeName = getIntent().getStringExtra("supplyScopeName");
        tv_supplyScope.setText(supplyScopeName);
    }

    @OnClick({R.id.iv_back, R.id.ll_identification_three, R.id.ll_identification_five, R.id.tv_supplyScope, R.id.rl_go_search})
    public void click(View view) {
        // Each tab case highlights its own label and underline, greys and hides the other tab's,
        // then shows the matching page, so the two cases must stay mirror images for the tab state
        // to stay consistent.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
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
                // The current label text goes out under the key aeraName, and the 102 request code
                // must match the case in onActivityResult for the picked area to be applied.
                Intent i = new Intent(ServiceProviderSearchActivity.this, AreaSelectActivity.class);
                i.putExtra("aeraName", tv_supplyScope.getText().toString().trim());
                ServiceProviderSearchActivity.this.startActivityForResult(i, 102);
                break;
            case R.id.rl_go_search:
                Intent intent = new Intent(ServiceProviderSearchActivity.this, SearchPreviewActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("aeraId", supplyScopeId);
                intent.putExtra("aeraName", supplyScopeName);
                intent.putExtra("isServiceProvider", true);
                ServiceProviderSearchActivity.this.startActivity(intent);
                // finish closes this screen after the preview is launched, so going back from the
                // preview does not return here.
                ServiceProviderSearchActivity.this.finish();
                break;
        }
    }

    /**
     * 接收地区
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; a cancelled picker leaves the area unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // Expects the picker to return a Serializable CateId under the key data; its
                    // name updates the label and both stored fields, so a later search tap
                    // forwards the new area.
                    CateId areaData = (CateId) data.getExtras().getSerializable("data");
                    tv_supplyScope.setText(areaData.name);
                    supplyScopeId = areaData.id;
                    supplyScopeName = areaData.name;
                    //发送刷新数据的广播
                    Intent intent = new Intent("refreshServiceSearch");
                    // Only the new area id travels with the refreshServiceSearch action; the name
                    // stays in this activity.
                    intent.putExtra("supplyScopeId", supplyScopeId);
                    sendBroadcast(intent);
                    break;
                default:
                    break;
            }
        }
    }

    public void initView() {
        // The fragments are created once per layout build and kept here, so the adapter hands back
        // the same instances.
        mFragments = new ServiceProviderFragment[mTitles.length];
        for (int i = 0; i < mTitles.length; i++)
            mFragments[i] = ServiceProviderFragment.newInstance(mTitles[i]);
    }

    /**
     * An inner class, so getItem and getCount can read the enclosing activity's mFragments;
     * FragmentPagerAdapter calls getItem only when it has no fragment already stored for a
     * position.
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
}
