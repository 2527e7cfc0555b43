/*
 * Shows the images in the shared Bimp.drr list as a swipeable, view-only pager with a
 * "current/total" label and a back button. onInitLayoutAfter inflates the layout and binds the
 * views. It then builds the adapter, opens at the index from DMUtils.getPage and keeps the label
 * in step with each page change. Both the back button and the adapter's back callback end in
 * onBackPressed.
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
import com.dorrirel.business.ui.adapter.ImagePagerAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.view.ScaleInTransformer;
import com.dorrirel.business.utils.DMUtils;

/**
 * @描述：        预览图片(只能查看)
 */

public class ImagePagerActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.img_ll)
    LinearLayout imgLl;

    private ImagePagerAdapter imagePagerAdapter;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_imagepager);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        imagePagerAdapter = new ImagePagerAdapter(Bimp.drr, this, new OnBackInterface() {
            @Override
            public void setonBackPress() {
                onBackPressed();
            }
        });
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        int page = DMUtils.getPage(this);
        viewPager.setCurrentItem(page);
        // Pager indices start at zero, so the label adds one: opening index 2 of 5 images shows
        // "3/5".
        pageTv.setText((page + 1) + "/" + Bimp.drr.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageTv.setText((position + 1) + "/" + Bimp.drr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.back_tv)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Overrides the BaseActivity hook and hands the status-bar config and the top bar layout
        // to DMUtils.setKitkat.
        DMUtils.setKitkat(config, imgLl);
    }
}
