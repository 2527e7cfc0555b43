/*
 * Shows a full-screen, swipeable image viewer over the list and start page read from
 * DMUtils.getAuth, with a counter such as 2/5 that follows each page change. Tapping a non-video
 * image or the back view closes the screen through onBackPressed.
 */
package com.drarilin.business.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.R;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.implement.OnBackInterface;
import com.drarilin.business.model.AuthData;
import com.dorrirel.business.ui.view.ScaleInTransformer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.drarilin.business.utils.DMUtils;

public class CommonImagePagerActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.page_tv)
    TextView pageTv;


    @Bind(R.id.img_ll)
    LinearLayout imgLl;

    private CommonImagePagerAdapter imagePagerAdapter;

    private AuthData authData;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_imagepager);
        ButterKnife.bind(this);
        authData = DMUtils.getAuth(this);
        imagePagerAdapter = new CommonImagePagerAdapter(authData.getImageUrlList(), this, new OnBackInterface() {
            @Override
            public void setonBackPress() {
                onBackPressed();
            }
        });
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        int page = authData.getPage();
        viewPager.setCurrentItem(page);
        // page+1 is summed before the string is joined, so page 0 of five images shows 1/5, not
        // 01/5.
        pageTv.setText(page+1 + "/" + authData.getImageUrlList().size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five pages reads 3/5.
                pageTv.setText(position + 1 + "/" + authData.getImageUrlList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

            DMUtils.setKitkat(systemBarConfig, imgLl);

    }

    /**
     * Package-private so the generated ViewBinder in this package can call it from the back_tv
     * click.
     */
    @OnClick(R.id.back_tv)
    void onBack() {
        onBackPressed();
    }
}
