/*
 * Presents company identification as two tabs over a pager. There is one fragment per entry in
 * mTitles, and it is created with that title. onInitLayoutAfter must set the layout, bind the
 * views, fill mFragments through initView and only then attach MyAdapter, because the adapter
 * reads mFragments. Clicking a tab header highlights that tab, hides the other tab's indicator and
 * moves the pager to the matching page. The pager is also set with setNoScroll(true).
 */
package com.dorrirel.business.ui.module.authentication;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;

public class CompanyIdentificationActivity extends BaseFragmentActivity {

    @Bind(R.id.headerView)
    HeaderView headerView;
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

    private FragmentManager fm;

    /**
     * The number of titles sets the number of pages. Index 0 is the page the five tab selects and
     * index 1 the page the three tab selects.
     */
    public static String[] mTitles = {
            "五证",
            "三证合一",
    };
    /**
     * initView fills this array, and MyAdapter returns these same instances.
     */
    private Fragment[] mFragments;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_company_identification);
        // Binding has to follow setContentView, since the views are looked up in that layout.
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.company_identification_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // initView must run before setAdapter, because the adapter's getCount reads mFragments,
        // which is null until initView runs.
        initView();
        fm = getSupportFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for a page only when the FragmentManager has none stored for
         * that position, and then receives the instance held in the array.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }


    @OnClick({R.id.ll_identification_five, R.id.ll_identification_three})
    public void click(View view) {
        // Each branch makes its own text red and shows its indicator, greys the other text and
        // hides the other indicator, then shows page 0 for the five tab or page 1 for the three
        // tab.
        switch (view.getId()) {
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
        }
    }

    public void initView() {
        // There is one fragment per title, so position i shows the fragment created with
        // mTitles[i].
        mFragments = new Fragments[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = Fragments.newInstance(mTitles[i]);
        }
    }


}
