/*
 * Shows a view-only pager over the image URLs of an AuthData object obtained from DMUtils.getAuth,
 * opening at the page that object records. Unlike the Bimp-based previews it uses no shared list.
 * authData is kept as a field, so the page listener reads the same list the adapter was built
 * from. The label is rebuilt from that list's size on each page change, and both back paths call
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
import com.dorrirel.business.ui.adapter.OrderImagePagerAdapter;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.view.ScaleInTransformer;
import com.dorrirel.business.utils.DMUtils;

/**
 * @描述：        预览图片(只能查看)
 */

public class OrderImagePagerActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.img_ll)
    LinearLayout imgLl;

    private OrderImagePagerAdapter orderImagePagerAdapter;
    private AuthData authData;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_imagepager);
        ButterKnife.bind(this);

        // getAuth must return a non-null AuthData with a non-null image list, because both are
        // used below without checks.
        authData = DMUtils.getAuth(this);
        orderImagePagerAdapter = new OrderImagePagerAdapter(authData.getImageUrlList(), this,
                new OnBackInterface() {
            @Override
            public void setonBackPress() {
                onBackPressed();
            }
        });
        viewPager.setAdapter(orderImagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        // The start index comes from authData rather than DMUtils.getPage. The label shows page+1,
        // so page 0 of 4 reads "1/4".
        int page = authData.getPage();
        viewPager.setCurrentItem(page);
        pageTv.setText((page + 1) + "/" + authData.getImageUrlList().size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageTv.setText((position + 1) + "/" + authData.getImageUrlList().size());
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
        // Hands the status-bar config and the top bar layout to DMUtils.setKitkat.
        DMUtils.setKitkat(config, imgLl);
    }
}
