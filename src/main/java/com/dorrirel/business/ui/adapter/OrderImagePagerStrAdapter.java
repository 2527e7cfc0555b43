package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per picture address. A tap on a page triggers the back callback.
 */
public class OrderImagePagerStrAdapter extends PagerAdapter {
    private final List<String> imgs;
    private final Context context;
    private final OnBackInterface onBackInterface;

    public OrderImagePagerStrAdapter(List<String> imgs, Context context, OnBackInterface onBackInterface) {
        this.imgs = imgs;
        this.context = context;
        this.onBackInterface = onBackInterface;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(new ViewPager.LayoutParams());
        Picasso.with(context).load(imgs.get(position))
                .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackInterface.setonBackPress();
            }
        });
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
