/*
 * Pager adapter that shows remote images first and local files after them. Each page is a
 * fit-center ImageView that closes the screen through OnBackInterface when tapped. getCount adds
 * the sizes of imageUrlList and data. instantiateItem picks a source by position: positions below
 * imageUrlList.size() load that ImageUrl's download url, and later ones load a path from the
 * static list Bimp.drr, offset by imageUrlList.size(). Picasso shows empty_photo while loading and
 * on failure.
 */
package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ImagePagerTwoAdapter extends PagerAdapter {
    private Context context;
    private OnBackInterface onBackInterface;
    private List<ImageUrl> imageUrlList;
    private List<String> data;

    public ImagePagerTwoAdapter(List<String> data, List<ImageUrl> imageUrlList, Context context
            , OnBackInterface onBackInterface) {
        this.onBackInterface = onBackInterface;
        this.imageUrlList = imageUrlList;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrlList.size() + data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(new ViewPager.LayoutParams());

        // With no urls, each position indexes Bimp.drr directly.
        if (imageUrlList.size() == 0) {
            Picasso.with(container.getContext()).load(new File(Bimp.drr.get(position)))
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(img);
        } else if (data.size() == 0) {
            Picasso.with(container.getContext()).load(imageUrlList.get(position).getDownurl())
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(img);
        } else if (imageUrlList.size() - 1 >= position) {
            Picasso.with(container.getContext()).load(imageUrlList.get(position).getDownurl())
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(img);
        } else {
            Picasso.with(container.getContext()).load(new File(Bimp.drr.get(position - imageUrlList.size())))
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(img);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackInterface.setonBackPress();
            }
        });
        // The view must be in the container before it is returned; destroyItem later removes this
        // same object.
        container.addView(img);

        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
