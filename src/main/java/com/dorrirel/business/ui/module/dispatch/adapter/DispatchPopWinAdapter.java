/*
 * Binds each DispatchListInforData of the given list to an item_new_dispatch_pop row showing the
 * company logo, company name and order title. Rows are reused through a ViewHolder kept in the
 * row's tag.
 */
package com.dorrirel.business.ui.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListInforData;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Orders to dispatch from, in the bottom popup: company logo, company name and order title.
 */
public class DispatchPopWinAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself; changes show after notifyDataSetChanged.
     */
    private List<DispatchListInforData> list;
    private LayoutInflater inflater;

    public DispatchPopWinAdapter(Context context, List<DispatchListInforData> list) {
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
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_dispatch_pop, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_order_title = (TextView) convertView.findViewById(R.id.tv_order_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DispatchListInforData data = list.get(position);
        holder.tv_company_name.setText(data.getCompanyname());
        holder.tv_order_title.setText(data.getOrdertitle());
        // A logo that isNull accepts is loaded by Picasso, with work_logo while loading and on
        // failure. Otherwise work_logo is set directly, so a recycled row does not keep the
        // previous order's logo.
        if (!ValidationUtils.isNull(data.getCompanylogo())) {
            Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo).into(holder.iv_logo);
        } else {
            holder.iv_logo.setImageResource(R.drawable.work_logo);
        }
        return convertView;
    }

    /**
     * Holds a row's views so getView skips findViewById on reuse.
     */
    class ViewHolder {
        public ImageView iv_logo;
        public TextView tv_company_name, tv_order_title;
    }
}
