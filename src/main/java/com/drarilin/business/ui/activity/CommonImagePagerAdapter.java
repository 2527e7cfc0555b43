/*
 * Feeds the image viewer one ImageView per ImageUrl, loading each picture with Picasso from its
 * download URL. Each page's view is its own key: instantiateItem adds it to the container,
 * isViewFromObject compares by identity and destroyItem removes it. A tap opens a video URL in an
 * external player and passes any other page to the OnBackInterface callback.
 */
package com.drarilin.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.drarilin.business.model.ImageUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommonImagePagerAdapter extends PagerAdapter {

    private OnBackInterface onBackInterface;

    private List<ImageUrl> imageUrlList;

    private Context context;

    public CommonImagePagerAdapter(List<ImageUrl> imageUrlList, Context context,OnBackInterface onBackInterface) {
        this.onBackInterface = onBackInterface;
        this.imageUrlList = imageUrlList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list yields a pager with no pages.
        return imageUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        img.setLayoutParams(layoutParams);
        // The load runs asynchronously; empty_photo shows while loading and stays if the download
        // fails.
        Picasso.with(container.getContext())
                .load(imageUrlList.get(position).getDownurl())
                .placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo)
                .into(img);
        // The tag carries the position so the click handler can look up the tapped entry.
        img.setTag(position);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPositon = (int) v.getTag();
                // A plain case-sensitive substring test: a URL ending in a.mp4?x=1 counts as
                // video, but one ending in A.MP4 does not.
                if (imageUrlList.get(curPositon).getDownurl().contains(".mp4")||imageUrlList.get(curPositon).getDownurl().contains(".3gp")){
                    Uri uri = Uri.parse(imageUrlList.get(curPositon).getDownurl());
                    Intent palyIntent = new Intent(Intent.ACTION_VIEW);
                    palyIntent.setDataAndType(uri, "video/*");
                    context.startActivity(palyIntent);
                }else {
                    onBackInterface.setonBackPress();
                }

            }
        });
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
