/*
 * List adapter for an order's images. Each row loads the ImageUrl download url through Picasso, or
 * shows empty_photo when ValidationUtils.isNull reports the url as null. Tapping an image builds
 * an AuthData with the whole url list and the tapped position. It then opens
 * OrderImagePagerActivity through DMUtils.startAuth, so the viewer starts on the tapped image.
 */
package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ImageUrl> urls;
    private Context context;

    public OrderDetailListViewAdapter(Context context, List<ImageUrl> urls) {
        this.context = context;
        this.urls = urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, matching the index used by getItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_pic_item, parent, false);
            holder = new ViewHolder();
            holder.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!ValidationUtils.isNull(urls.get(position).getDownurl())) {
            Picasso.with(parent.getContext()).load(urls.get(position).getDownurl())
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        } else {
            // On a recycled row, the pending Picasso load is cancelled so an earlier row's image
            // cannot land after the placeholder is set.
            Picasso.with(parent.getContext()).cancelRequest(holder.iv_order_pic);
            holder.iv_order_pic.setImageResource(R.drawable.empty_photo);
        }

        // The listener is replaced on each bind so the captured position belongs to the row now
        // shown, not the row the recycled view first held.
        holder.iv_order_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AuthData shares the adapter's own list rather than a copy, so the viewer
                // sees these same entries.
                AuthData authData = new AuthData();
                authData.setImageUrlList(urls);
                authData.setPage(position);

                DMUtils.startAuth(OrderImagePagerActivity.class, context, authData);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_order_pic;
    }
}
