/*
 * Feeds a ListView with one row per Friend, showing the company name and a logo. getView inflates
 * a row only when no recycled one is passed in and caches that row's views in a ViewHolder stored
 * as its tag. It then binds the friend at the given position on every call.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商友下单: the business friends to order from, each with logo and company name. Uses the friend
 * row of the friend search without its add button, since these are friends already.
 */
public class BusinessAreaBaseAdapter extends BaseAdapter {

    private Context context;
    private List<Friend> list;
    private LayoutInflater inflater;

    public BusinessAreaBaseAdapter(Context context, List<Friend> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.business_friend_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            // Hidden once at inflation; nothing shows it again, so every recycled row keeps it
            // hidden.
            holder.iv_add.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Friend friend = list.get(position);
        holder.tv_company_name.setText(friend.companyname);
        // Picasso loads the first logo address, showing empty_photo while loading and on failure;
        // a null or empty logo list falls back to the bundled logo_work image. Both branches set
        // the image, so it is replaced on every bind, recycled rows included.
        if (friend.companylogo != null && friend.companylogo.size() > 0) {
            Picasso.with(context).load(friend.companylogo.get(0)).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_logo);
        } else {
            holder.iv_logo.setImageResource(R.drawable.logo_work);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_company_name;
        public ImageView iv_logo, iv_add;
    }
}
