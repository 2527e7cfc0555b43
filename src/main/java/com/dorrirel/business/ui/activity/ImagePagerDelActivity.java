/*
 * Previews the shared Bimp.drr images in a pager and lets the user delete the one on screen.
 * mPosition tracks the visible index. It is seeded from DMUtils.getPage, updated on every page
 * selection and read by onDel to pick the entry to remove. Deletion edits Bimp.drr itself, so any
 * other code reading that list sees the change after this screen closes.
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
 * @描述：        预览图片(可删除)
 */

public class ImagePagerDelActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.img_ll)
    LinearLayout imgLl;

    private ImagePagerAdapter imagePagerAdapter;

    /**
     * Index into Bimp.drr of the page now shown. It must stay below Bimp.drr.size() for onDel's
     * removal to hit a real entry.
     */
    private int mPosition = 0;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_imagepager_del);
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
        // The listener is added only after setCurrentItem, so without this line mPosition would
        // stay 0. A delete would then remove the first image instead of the one opened.
        mPosition = page;
        viewPager.setCurrentItem(page);
        pageTv.setText((page + 1) + "/" + Bimp.drr.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                pageTv.setText((position + 1) + "/" + Bimp.drr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.del_tv)
    void onDel() {
        // Removes the entry at the shown index from the shared list.
        Bimp.drr.remove(mPosition);

        if (Bimp.drr.size() == 0){
            // finish() does not leave this method, so the rebuild below still runs on the
            // now-empty list before the screen closes.
            finish();
        }

        // A fresh adapter is set rather than updating the old one, so the pager rebuilds every
        // page from the shortened list.
        imagePagerAdapter = new ImagePagerAdapter(Bimp.drr, this, new OnBackInterface() {
            @Override
            public void setonBackPress() {
                onBackPressed();
            }
        });
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        // Steps back one page so the view lands on the image before the deleted one. Deleting
        // index 3 of 5 shows index 2 with the label "3/4". Deleting index 0 stays at 0, which now
        // holds the former second image.
        int page = mPosition == 0 ? 0 : mPosition - 1;
        viewPager.setCurrentItem(page);
        mPosition = page;
        pageTv.setText((page + 1) + "/" + Bimp.drr.size());

    }

    @OnClick(R.id.back_tv)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        DMUtils.setKitkat(config, imgLl);
    }
}
