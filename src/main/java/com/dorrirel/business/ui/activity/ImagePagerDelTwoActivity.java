/*
 * Pages through two image sources at once: the order's remote images passed in the intent, and the
 * local images in the shared Bimp.drr list. The user can delete either kind. Remote entries take
 * pager indices 0 to imageUrlList.size()-1 and local entries follow, so onDel maps mPosition onto
 * one list or the other. Each deletion rebuilds the pager and sets a result carrying the trimmed
 * remote list, and the back button sets the same result.
 */
package com.dorrirel.business.ui.activity;

import android.content.Intent;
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
import com.dorrirel.business.ui.adapter.ImagePagerTwoAdapter;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;
import com.dorrirel.business.ui.view.ScaleInTransformer;
import com.dorrirel.business.utils.DMUtils;

import java.util.List;

/**
 * @描述：        预览图片(既能查看也能删除)
 */

public class ImagePagerDelTwoActivity extends BaseActivity {

    /**
     * Result code that returnData passes to setResult.
     */
    public static int imgResult = 100;
    public static int imgRequest = 101;

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.page_tv)
    TextView pageTv;
    @Bind(R.id.img_ll)
    LinearLayout imgLl;

    /**
     * Pager index of the visible page. It is seeded before the listener is added and updated on
     * each selection, and onDel reads it to choose both the list and the entry.
     */
    private int mPosition = 0;

    private ImagePagerTwoAdapter imagePagerAdapter;
    /**
     * The order's remote image list, taken from the intent extra. onDel edits it in place and
     * returnData sends it back.
     */
    private List<ImageUrl> imageUrlList;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_imagepager_del);
        ButterKnife.bind(this);

        // The caller must supply a NewOrderDetailData under "data" whose image list is non-null,
        // since its size is read right away.
        NewOrderDetailData newOrderDetailData = (NewOrderDetailData) getIntent()
                .getSerializableExtra("data");
        imageUrlList = newOrderDetailData.getImgUrl();

        imagePagerAdapter = new ImagePagerTwoAdapter(Bimp.drr, imageUrlList, this,
                new OnBackInterface() {
                    @Override
                    public void setonBackPress() {
                        onBackPressed();
                    }
                });
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        int page = DMUtils.getPage(this);
        mPosition = page;
        viewPager.setCurrentItem(page);
        // The total counts both lists: opening index 0 with 2 remote and 3 local images reads
        // "1/5".
        pageTv.setText((page + 1) + "/" + (Bimp.drr.size() + imageUrlList.size()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Each branch gives the same total, because an empty list adds zero to the sum.
                if (Bimp.drr.size() == 0){
                    pageTv.setText((position + 1) + "/" + imageUrlList.size());
                }else if (imageUrlList.size() == 0){
                    pageTv.setText((position + 1) + "/" + Bimp.drr.size());
                }else {
                    pageTv.setText((position + 1) + "/" + (Bimp.drr.size() + imageUrlList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Deletes the shown image from whichever list holds it, rebuilds the pager with a new adapter
     * and sets the result, so the caller sees the deletion however the screen is left.
     */
    @OnClick(R.id.del_tv)
    void onDel() {

        // Only local images are present, so the shown entry is deleted from Bimp.drr at the same
        // index.
        if (imageUrlList.size() == 0){
            Bimp.drr.remove(mPosition);

            if (Bimp.drr.size() == 0){
                // setResult must come before finish for the caller to receive the result. finish
                // does not return here, so the rebuild below still runs on an empty list.
                returnData();
                finish();
            }

            imagePagerAdapter = new ImagePagerTwoAdapter(Bimp.drr, imageUrlList, this,
                    new OnBackInterface() {
                        // Unlike the adapter built at start, this back callback also sets the
                        // result before leaving.
                        @Override
                        public void setonBackPress() {
                            returnData();
                            onBackPressed();
                        }
                    });
            viewPager.setAdapter(imagePagerAdapter);
            viewPager.setPageTransformer(true, new ScaleInTransformer());
            // Same step-back rule as the other branches: deleting index 2 of 3 shows index 1,
            // labelled "2/2".
            int page = mPosition == 0 ? 0 : mPosition - 1;
            viewPager.setCurrentItem(page);
            mPosition = page;
            pageTv.setText((page + 1) + "/" + Bimp.drr.size());
        }else{
            // Only remote images are present, so the entry is deleted from imageUrlList at the
            // same index.
            if (Bimp.drr.size() == 0){
                imageUrlList.remove(mPosition);

                if (imageUrlList.size() == 0){
                    returnData();
                    finish();
                }

                imagePagerAdapter = new ImagePagerTwoAdapter(Bimp.drr, imageUrlList, this,
                        new OnBackInterface() {
                            @Override
                            public void setonBackPress() {
                                returnData();
                                onBackPressed();
                            }
                        });
                viewPager.setAdapter(imagePagerAdapter);
                viewPager.setPageTransformer(true, new ScaleInTransformer());
                int page = mPosition == 0 ? 0 : mPosition - 1;
                viewPager.setCurrentItem(page);
                mPosition = page;
                pageTv.setText((page + 1) + "/" + imageUrlList.size());
            }else {
                // Remote images come first in the pager, local ones follow
                if (imageUrlList.size() - 1 >= mPosition){
                    imageUrlList.remove(mPosition);
                }else{
                    // Local part of the pager: with 2 remote images, pager index 3 maps to
                    // Bimp.drr index 1. The total then drops from 5 to 4, and page 2 reads "3/4".
                    Bimp.drr.remove(mPosition - imageUrlList.size());
                }

                imagePagerAdapter = new ImagePagerTwoAdapter(Bimp.drr, imageUrlList, this,
                        new OnBackInterface() {
                            @Override
                            public void setonBackPress() {
                                returnData();
                                onBackPressed();
                            }
                        });
                viewPager.setAdapter(imagePagerAdapter);
                viewPager.setPageTransformer(true, new ScaleInTransformer());
                int page = mPosition == 0 ? 0 : mPosition - 1;
                viewPager.setCurrentItem(page);
                mPosition = page;
                pageTv.setText((page + 1) + "/" + (Bimp.drr.size() + imageUrlList.size()));
            }
        }
        // Sets the result again after whichever branch ran, so the latest list replaces any
        // earlier result.
        returnData();
    }

    @OnClick(R.id.back_tv)
    void onBack() {
        // The result is set before onBackPressed, so it is in place when the activity finishes.
        returnData();
        onBackPressed();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        // Hands the status-bar config and the top bar layout to DMUtils.setKitkat.
        DMUtils.setKitkat(config, imgLl);
    }

    /**
     * Packs only the remote list into a new NewOrderDetailData under the same "data" key used for
     * input. Local deletions reach other code through the shared Bimp.drr rather than the intent,
     * and the new object's other fields keep their constructor values.
     */
    void returnData(){
        Intent intent = new Intent();
        NewOrderDetailData orderDetailData = new NewOrderDetailData();
        orderDetailData.setImgUrl(imageUrlList);
        intent.putExtra("data", orderDetailData);
        setResult(imgResult, intent);
    }
}
