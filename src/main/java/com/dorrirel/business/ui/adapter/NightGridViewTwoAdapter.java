/*
 * Grid adapter that shows the remote images of imageUrlList first, then the local file paths held
 * in the static list Bimp.drr. getCount reads Bimp.drr.size() on every call, so the count reflects
 * that list's contents at the time of each refresh. getView reuses row views through ViewHolder
 * and routes each position to a url or a file path with the same split as the pager adapter.
 * Picasso fills each cell, showing empty_photo while loading and on failure.
 */
package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class NightGridViewTwoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ImageUrl> imageUrlList;

    public NightGridViewTwoAdapter(Context context, List<ImageUrl> imageUrlList) {
        this.imageUrlList = imageUrlList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return imageUrlList.size() + Bimp.drr.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is none to recycle; otherwise the holder stored in
        // the tag is reused, saving findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_pic_item, parent, false);
            holder = new ViewHolder();
            holder.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no urls, the position indexes Bimp.drr directly.
        if (imageUrlList.size() == 0) {
            Picasso.with(parent.getContext()).load(new File(Bimp.drr.get(position)))
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);

        } else if (Bimp.drr.size() == 0) {
            Picasso.with(parent.getContext()).load(imageUrlList.get(position).getDownurl())
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        } else if (position <= imageUrlList.size() - 1) {
            Picasso.with(parent.getContext()).load(imageUrlList.get(position).getDownurl())
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        } else {
            Picasso.with(parent.getContext()).load(new File(Bimp.drr.get(position - imageUrlList.size())))
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        }
        return convertView;
    }


    public class ViewHolder {
        public ImageView iv_order_pic;
    }

}
