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

import java.io.File;
import java.util.List;

/**
 * One page per picture path: an address containing "http" is loaded from the server, anything
 * else as a local file. A tap on a page triggers the back callback.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> data;
    private final Context context;
    private final OnBackInterface onBackInterface;

    public ImagePagerAdapter(List<String> data, Context context, OnBackInterface onBackInterface) {
        this.data = data;
        this.context = context;
        this.onBackInterface = onBackInterface;
    }

    @Override
    public int getCount() {
        return data.size();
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
        String path = data.get(position);
        if (path.contains("http")) {
            Picasso.with(context).load(path).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(img);
        } else {
            Picasso.with(context).load(new File(path)).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(img);
        }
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
