/*
 * Shows a swipeable pager of order images with a "current/total" counter. onInitLayoutAfter sets
 * the layout, binds views, and reads an AuthData from DMUtils.getAuth. It builds the adapter from
 * authData.getImgs() and opens the pager at authData.getPage(). A tap on an image and a tap on the
 * back view both route to onBackPressed. The counter is written once for the starting page and
 * then rewritten by the page-change listener.
 */
package com.dorrirel.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.adapter.OrderImagePagerStrAdapter;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.view.ScaleInTransformer;
import com.dorrirel.business.utils.DMUtils;

/**
 * Describe:order图片浏览(字符串)
 */
public class OrderImagePagerStrActivity extends BaseActivity {
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.img_ll)
    LinearLayout imgLl;
    private OrderImagePagerStrAdapter orderImagePagerAdapter;
    private AuthData authData;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_imagepager);
        // Binding must follow setContentView so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);

        authData = DMUtils.getAuth(this);
        orderImagePagerAdapter = new OrderImagePagerStrAdapter(authData.getImgs(), this, new OnBackInterface() {
            @Override
            public void setonBackPress() {
                onBackPressed();
            }
        });

        viewPager.setAdapter(orderImagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());

        int page = authData.getPage();
        // The page is zero-based but shown one-based: page 2 of 5 images displays "3/5".
        viewPager.setCurrentItem(page);
        // The counter is set by hand here because the listener is added only after setCurrentItem,
        // so it never sees the starting page.
        pageTv.setText((page + 1) + "/" + authData.getImgs().size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each settled page rewrites the counter against the current size of the image
                // list.
                pageTv.setText((i + 1) + "/" + authData.getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.back_tv)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        DMUtils.setKitkat(systemBarConfig, imgLl);
    }
}
