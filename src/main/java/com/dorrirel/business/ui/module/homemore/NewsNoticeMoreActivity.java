/*
 * Shows one swipeable page per news type, with a tab strip above it, both built from the shared
 * static MainActivity.newsTypeList. onInitLayoutAfter sets the layout, binds the views, sets up
 * the header and then builds the tabs and pages. Titles and fragments are filled in the same list
 * order, so tab i and page i always belong to the same type. The tab strip and the pager drive
 * each other: tapping a tab moves the pager, and scrolling or selecting a page moves the tab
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
import com.dorrirel.business.model.NewsType;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.homemore.fragment.ContentFragment;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;
import com.dorrirel.business.ui.view.NoPreloadViewPager;
import com.dorrirel.business.ui.view.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsNoticeMoreActivity extends BaseFragmentActivity{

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
        setContentView(R.layout.activity_news_notice_more);
        // Binding must come after setContentView; until then the header, pager and indicator
        // fields are null.
        ButterKnife.bind(this);

        //初始化头部
        headerView.getHx_id_header_title().setText("更多");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initNewsType();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    private void initNewsType() {
        titleList.clear();
        // MainActivity.newsTypeList must already be filled when this screen opens; its size sets
        // how many tabs and pages there are.
        for(NewsType newsType:MainActivity.newsTypeList){
            titleList.add(newsType.typename);
        }

        mFragments = new ContentFragment[MainActivity.newsTypeList.size()];
        for(int i=0;i<MainActivity.newsTypeList.size();i++){
            // Each fragment receives the whole type list plus its own index as a string, e.g. "2"
            // for the third tab.
            mFragments[i] = ContentFragment.newInstance(MainActivity.newsTypeList,""+i);
        }

        // 设置指示器 设置点击item的监听
        mIndicator.setIndicatorColor(getResources().getColor(R.color.red_title));
        mIndicator.setTitles(this,titleList.toArray(new String[titleList.size()]), new Callback() {

            @Override
            public void click(int position) {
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
            // Returns the fragment built in initNewsType rather than making a new one, so
            // mFragments must be filled before the adapter is set.
            return mFragments[i];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

}
