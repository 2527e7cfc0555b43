/*
 * Shows one swipeable page of recommended products per category, with a tab strip above it, both
 * built from the shared static MainActivity.recommandCategoryList. onInitLayoutAfter sets the
 * layout, binds the views, sets the header title and back action, and then builds the tabs and
 * pages. Titles and fragments come from the same list in the same order, so tab i and page i
 * always match. Tapping a tab moves the pager, and pager scrolling and selection move the tab
 * highlight.
 */
package com.dorrirel.business.ui.module.homemore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrirel.business.BaseFragmentActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.Callback;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.fragment.ProductMoreFragment;
import com.dorrirel.business.ui.module.homemore.model.entity.RecommandCategory;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.ui.view.NoPreloadViewPager;
import com.dorrirel.business.ui.view.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommandMoreActivity extends BaseFragmentActivity{

    /**
     * These fields are package-private, not private, so the binder class in the same package can
     * assign them.
     */
    @Bind(R.id.headerView)HeaderView headerView;
    @Bind(R.id.viewPager) MutiViewPager viewPager;
    @Bind(R.id.viewpager_indicator) SimpleViewPagerIndicator mIndicator;

    private List<String> titleList = new ArrayList<>();
    private FragmentManager fm;
    private Fragment[] mFragments;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_product_recommand_more);
        // Binding must come after setContentView; until then the header, pager and indicator
        // fields are null.
        ButterKnife.bind(this);

        //初始化头部
        headerView.getHx_id_header_title().setText("产品推优");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initRecommandCategory();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    private void initRecommandCategory() {
        titleList.clear();
        // MainActivity.recommandCategoryList must already be filled when this screen opens; its
        // size sets how many tabs and pages there are.
        for(RecommandCategory recommandCategory:MainActivity.recommandCategoryList){
            titleList.add(recommandCategory.name);
        }

        mFragments = new ProductMoreFragment[MainActivity.recommandCategoryList.size()];
        for(int i=0;i<MainActivity.recommandCategoryList.size();i++){
            // Unlike the news screen, each fragment receives only the id of its own category, not
            // the whole list.
            mFragments[i] = ProductMoreFragment.newInstance(MainActivity.recommandCategoryList.get(i).id);
        }

        // 设置指示器 设置点击item的监听
        mIndicator.setIndicatorColor(getResources().getColor(R.color.red_title));
        mIndicator.setTitles(this,titleList.toArray(new String[titleList.size()]), new Callback() {

            @Override
            public void click(int position) {
                // The callback gets the tapped tab's position, which is also the page index
                // because both come from the same list order.
                viewPager.setCurrentItem(position);
            }
        });

        fm = getSupportFragmentManager();
        MyAdapter adapter = new MyAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Passes the page index and the scroll fraction so the indicator can slide between
                // tabs while the user drags.
                mIndicator.scroll(i,v);
            }

            @Override
            public void onPageSelected(int i) {
                mIndicator.generateTitleView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragment built in initRecommandCategory rather than making a new one, so
            // mFragments must be filled before the adapter is set.
            return mFragments[i];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

}
