/*
 * Shows a two-tab screen for choosing how to place an order, with one MakeOrderWayFragments page
 * per title in mTitles. The fragments are built first by initView and then served by MyAdapter to
 * the pager. Tapping a tab recolors the labels, shows the tapped tab's underline and selects the
 * matching page by index.
 */
package com.dorrirel.business.ui.module.order;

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
import com.dorrirel.business.ui.module.order.fragment.MakeOrderWayFragments;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MutiViewPager;

public class MakeOrderWayActivity extends BaseFragmentActivity {


    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.viewPager)
    MutiViewPager viewPager;
    /**
     * 合同下单，商友下单的布局
     */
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
    //页面集合
    private Fragment[] mFragments;
    //页面标题
    public static String[] mTitles = new String[]{"合同下单", "商友下单"};

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_make_order_way);
        ButterKnife.bind(this);

        //标题
        headerView.getHx_id_header_title().setText(getString(R.string.go_make_order));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //页面的初始化
        initView();
        fm = getSupportFragmentManager();
        MyAdapter myAdapter = new MyAdapter(fm);
        //设置适配器和默认选中的页面
        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(0);
        // setNoScroll(true) is called on the pager, which leaves page changes to click setting the
        // current item directly.
        viewPager.setNoScroll(true);
    }

    /**
     * 初始化想看的界面
     */
    public void initView() {
        //实例页面对象
        mFragments = new MakeOrderWayFragments[mTitles.length];
        for (int i = 0; i < mTitles.length; i++) {
            mFragments[i] = MakeOrderWayFragments.newInstance(mTitles[i]);
        }
    }

    @OnClick({R.id.ll_identification_five, R.id.ll_identification_three})
    public void click(View v) {
        switch (v.getId()) {

            // The "five" tab selects page 0 and the "three" tab selects page 1. Each case marks
            // its own label red_title with a visible underline and turns the other tab graydown2
            // with its underline gone.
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

    //设置适配器
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initView, so position 0 is the page for the first
            // title and position 1 the page for the second.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            // Matches mTitles.length, so the pager has as many pages as there are titles.
            return mFragments.length;
        }
    }

    /**
     * Hands the system bar configuration to the header.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

}
