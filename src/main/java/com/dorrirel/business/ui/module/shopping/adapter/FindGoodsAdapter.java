/*
 * Binds FindGoodsData rows: title and company name as text, and the company logo loaded with
 * Picasso. Rows are recycled through a ViewHolder kept in the view's tag, so each bind sets every
 * field again.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.shopping.entity.data.FindGoodsData;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 找货源: one row per goods entry with the seller's logo, the goods title and the seller's name.
 */
public class FindGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<FindGoodsData> list;
    private LayoutInflater inflater;

    public FindGoodsAdapter(Context context, List<FindGoodsData> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null. Entries added to it appear once the
        // adapter is told its data changed.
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
            convertView = inflater.inflate(R.layout.item_new_find_goods, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindGoodsData data = list.get(position);
        // Text is set on every bind, so a recycled row never keeps the earlier entry's title or
        // company.
        holder.tv_title.setText(data.getTitle());
        holder.tv_company_name.setText(data.getCompanyname());
        // When there is a logo URL, Picasso shows empty_photo while loading and when the load
        // fails.
        if (!ValidationUtils.isNull(data.getCompanylogo())) {
            Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_logo);
        } else {
            // Without a logo, any load still pending from the row's earlier entry is cancelled
            // before the placeholder is set, so that load can't overwrite it.
            Picasso.with(context).cancelRequest(holder.iv_logo);
            holder.iv_logo.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_logo;
        public TextView tv_title, tv_company_name;
    }
}
