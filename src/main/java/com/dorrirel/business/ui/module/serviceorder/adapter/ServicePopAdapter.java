/*
 * Adapter that shows each PayTypeData of the given list as one text row, reusing recycled rows
 * through a ViewHolder.
 */
package com.dorrirel.business.ui.module.serviceorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.serviceorder.entity.data.PayTypeData;

import java.util.List;

/**
 * Pay-type chooser rows: each pay type's name, and last the cancel row the popup appends.
 */
public class ServicePopAdapter extends BaseAdapter {

    /**
     * Held by reference rather than copied, so later changes the caller makes to the list show
     * after notifyDataSetChanged.
     */
    private List<PayTypeData> list;
    private LayoutInflater inflater;

    public ServicePopAdapter(Context context, List<PayTypeData> list) {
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
        // Row ids are simply the positions, so they carry no meaning of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params of the layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_new_text_cell, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds the text on every call, since a recycled row still shows the previous pay type's
        // name.
        holder.tv_name.setText(list.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
